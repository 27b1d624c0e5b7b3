/*
 * Relays calls in both directions between the sign-up activity and its remote data source without
 * changing any argument. Request methods go straight to the data source, which the constructor
 * creates and hands this presenter so results have somewhere to go. Show methods pass each result
 * straight on to the activity. The presenter keeps the concrete activity for its whole life and
 * does no null check, so every result the data source reports reaches that activity.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeSignBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeSignTagBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign.SignContract.SignPresenterContract;

import java.util.List;

public class SignPresenter implements SignPresenterContract {

    private PracticeVolunteerSignActivity view;
    private SignRemoteDataSource dataSource;

    /**
     * Package-private. The data source is built here, so each presenter owns exactly one, and this
     * is the only place the two are linked.
     */
    SignPresenter(PracticeVolunteerSignActivity view) {
        this.view = view;
        dataSource = new SignRemoteDataSource(this);
    }

    @Override
    public void loadPracticeTags() {
        dataSource.loadPracticeTags();
    }

    @Override
    public void loadStreets(String instId) {
        dataSource.loadStreets(instId);
    }

    @Override
    public void loadOrgTags() {
        dataSource.loadOrgTags();
    }

    @Override
    public void loadUpToken(boolean fromAlbum) {
        dataSource.loadUpToken(fromAlbum);
    }

    @Override
    public void submitSignUp(String name,String phone,String birth,String act_id) {
        dataSource.submitSignUp(name,phone,birth,act_id);
    }

    /**
     * Arguments are forwarded in declaration order, and swapping two of these Strings would still
     * compile but send the wrong fields.
     */
    @Override
    public void submitVolunteerJoin(String birth,String permanentAddress,String politicalFace,String name,String phone,String logo,String simpleTagIds,String simpleMarkList,String orgName,String orgDes,String publicityImage,String orgType,String address,String workAddress) {
        dataSource.submitVolunteerJoin(birth,permanentAddress,politicalFace,name,phone,logo,simpleTagIds,simpleMarkList,orgName,orgDes,publicityImage,orgType,address,workAddress);
    }

    @Override
    public void showSignInfo(PracticeSignBean bean) {
        view.showSignInfo(bean);
    }

    @Override
    public void showTagError(String message) {
        view.showTagError(message);
    }

    @Override
    public void showSubmitResult(String s) {
        view.showSubmitResult(s);
    }

    /**
     * A null list with an empty error string is how the data source reports failed submissions.
     */
    @Override
    public void showContracts(List<PracticeVolunteerSignActivity.ContractBean> contractBeanList, String error) {
        view.showContracts(contractBeanList,error);
    }

    @Override
    public void showUpToken(UpTokenBean upToken,boolean fromAlbum) {
        view.showUpToken(upToken,fromAlbum);
    }

    /**
     * Named fromAlbum here and userAvatar in the contract, this is the same boolean the
     * upload-token request started with, passed on unchanged.
     */
    @Override
    public void showLoading(boolean fromAlbum) {
        view.showLoading(fromAlbum);
    }

    @Override
    public void showStreets(List<PracticeListBean> streets) {
        view.showStreets(streets);
    }

    @Override
    public void showStreetError(String message) {
        view.showStreetError(message);
    }

    /**
     * Receives the organization tag list, while practice tag data comes in through showSignInfo.
     */
    @Override
    public void showTags(List<PracticeSignTagBean> bean) {
        view.showTags(bean);
    }

    @Override
    public void showOrgTagError(String message) {
        view.showOrgTagError(message);
    }
}
