/*
 * Passes ticket queries from the activity to a TicketsModel it creates itself and maps the model's
 * results back onto view calls. The numbered status from the model picks one view method, and the
 * message is passed through unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

public class TicketsPresenterImpl implements LuckDrawTicketsContract.TicketsPresenter {

    private LuckDrawTicketsInfoActivity view;
    private TicketsModel model;
    TicketsPresenterImpl (LuckDrawTicketsInfoActivity view) {
        this.view = view;
        // Passing this gives the model its only route back, so presenter and model hold references
        // to each other.
        this.model = new TicketsModel(this);
    }

    @Override
    public void queryTickets(String phoneNum, String lastId) {
        model.queryTickets(phoneNum, lastId);
    }

    @Override
    public void onTicketsLoaded(List<LuckDrawInfoBean> list, boolean isLastId) {
        view.showTickets(list,isLastId);
    }

    @Override
    public void showStatus(int status, String msg) {
        // Statuses 1 and 5 both end in showLoadMoreError, so a failed later page looks the same
        // whether the network or the reply code failed. Numbers outside 0 to 5 are ignored.
        switch (status){
            case 0:
                view.showFirstPageError(msg);
                break;
            case 1:
                view.showLoadMoreError(msg);
                break;
            case 2:
                view.showNoTickets(msg);
                break;
            case 3:
                view.showNoMoreTickets(msg);
                break;
            case 4:
                view.showQueryFailed(msg);
                break;
            case 5:
                view.showLoadMoreError(msg);
                break;
            default:
                break;
        }
    }
}
