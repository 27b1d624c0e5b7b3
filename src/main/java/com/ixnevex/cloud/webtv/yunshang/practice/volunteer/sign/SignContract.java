/*
 * Declares the three roles of the volunteer sign-up screen: a data source that starts requests, a
 * presenter that accepts the same requests plus every result callback, and a view that only
 * receives results. The presenter interface repeats each data-source method and each view method.
 * A request therefore travels view to presenter to data source, and its outcome travels back data
 * source to presenter to view. Requests return nothing, and every result arrives later through a
 * show method.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeSignBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeSignTagBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

import java.util.List;

public interface SignContract {

    /**
     * Request side: each method starts work and reports back only through the presenter's show
     * methods, never through a return value.
     */
    interface SignDataSource{
        void loadStreets(String instId);
        void submitSignUp(String name,String phone,String birth,String act_id);
        /**
         * Fourteen positional String parameters that the presenter and data source pass along by
         * position, so callers must keep this exact order.
         */
        void submitVolunteerJoin(String birth,String permanentAddress,String politicalFace,String name,String phone,String logo,String simpleTagIds,String simpleMarkList,String orgName,String orgDes,String publicityImage,String orgType,String address,String workAddress);
        void loadUpToken(boolean fromAlbum);
        void loadPracticeTags();
        void loadOrgTags();
    }

    interface SignPresenterContract{
        void loadPracticeTags();
        void showTags(List<PracticeSignTagBean> list);
        void showTagError(String message);
        void loadOrgTags();
        void showOrgTagError(String message);
        /**
         * A successful loadPracticeTags arrives here, not through showTags, which carries the
         * organization tags from loadOrgTags.
         */
        void showSignInfo(PracticeSignBean bean);
        void loadStreets(String instId);
        void showStreets(List<PracticeListBean> list);
        void showStreetError(String message);
        void submitSignUp(String name,String phone,String birth,String act_id);
        void showSubmitResult(String result);
        /**
         * Carries a contract list with a message, and with a null list it is also the failure
         * report of either submission, so receivers must accept null.
         */
        void showContracts(List<PracticeVolunteerSignActivity.ContractBean> list,String error);
        void submitVolunteerJoin(String birth,String permanentAddress,String politicalFace,String name,String phone,String logo,String simpleTagIds,String simpleMarkList,String orgName,String orgDes,String publicityImage,String orgType,String address,String workAddress);
        void loadUpToken(boolean fromAlbum);
        /**
         * fromAlbum comes back unchanged so the receiver knows which token request this answers.
         */
        void showUpToken(UpTokenBean upToken,boolean fromAlbum);
        void showLoading(boolean userAvatar);
    }


    interface SignViewContract{
        void showTags(List<PracticeSignTagBean> list);
        void showTagError(String message);
        void showSignInfo(PracticeSignBean bean);
        void showStreets(List<PracticeListBean> list);
        void showStreetError(String message);
        void showContracts(List<PracticeVolunteerSignActivity.ContractBean> list,String error);
        void showSubmitResult(String result);
        void showUpToken(UpTokenBean upToken,boolean fromAlbum);
        void showLoading(boolean userAvatar);
        void showOrgTagError(String message);
    }
}
