package com.ixnevex.cloud.webtv.yunshang.practice.newhome;

public class HomePresenterImpl implements PracticeNewHomeContract.HomePresenter {

    private PracticeNewHomeContract.HomeModel model;

    HomePresenterImpl(PracticeNewHomeContract.HomeView view) {
        model = new HomeModelImpl(view);
    }

    @Override
    public void loadHomeDetail(String instId, String userName) {
        model.loadHomeDetail(instId, userName);
    }

    @Override
    public void checkVolunteer(String userName) {
        model.checkVolunteer(userName);
    }

    @Override
    public void sendCoin(String userName, String flag) {
        model.sendCoin(userName, flag);
    }
}
