/*
 * Declares the three roles of the street-rank screen. The model loads a page for an instId and
 * rank type, the presenter passes calls both ways, and the view receives a list or an error, each
 * flagged as load-more or first page.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.rank.street;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;

import java.util.List;

public interface StreetRankContract {
    interface StreetRankModel{
        void loadList(String instId,String page,int type);
    }

    interface StreetRankView{
        void showList(List<PracticeListBean> list,boolean isLoadMore);
        void showError(String message,boolean isLoadMore);
    }

    interface StreetRankPresenter{
        void loadList(String instId,String page,int type);
        void showList(List<PracticeListBean> list,boolean isLoadMore);
        void showError(String message,boolean isLoadMore);

    }
}
