/*
 * Declares the three roles of the ticket lookup screen: a requester that fetches tickets by phone
 * number, a presenter that passes on results and numbered statuses, and a view that shows each
 * outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

public interface LuckDrawTicketsContract {
    interface TicketsRequester{
        void queryTickets(String phoneNum, String lastId);
    }
    interface TicketsPresenter{
        void queryTickets(String phoneNum, String lastId);
        /**
         * isLastId is false for the first page and true for later pages.
         */
        void onTicketsLoaded(List<LuckDrawInfoBean> list,boolean isLastId);
        void showStatus(int status,String msg);
    }
    interface TicketsView{
        void showTickets(List<LuckDrawInfoBean> list,boolean isLastId);
        void showQueryFailed(String msg);
        void showNoTickets(String msg);
        void showNoMoreTickets(String msg);
        void showFirstPageError(String msg);
        void showLoadMoreError(String msg);
    }
}
