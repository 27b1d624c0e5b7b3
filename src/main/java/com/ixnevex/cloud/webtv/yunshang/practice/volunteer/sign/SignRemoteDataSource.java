/*
 * Performs the sign-up screen's network calls through OkHttpUtils and turns each reply into at
 * most one presenter callback. Every method builds a request with a fixed endpoint and parameters,
 * parses the reply with GsonJsonParser into a response bean, and branches on its code. Code 200
 * usually means success, while other codes and transport errors map to an error callback, mostly
 * with an empty message. Nothing is returned or cached, and the only state is the presenter given
 * to the constructor. The upload-token request differs: its body goes through CryptoUtils.encrypt
 * and its reply through DecryptingCallback.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.BaseStringBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeTag;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPracticeTeamTag;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonStreetListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign.SignContract.SignDataSource;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class SignRemoteDataSource implements SignDataSource {

    /**
     * Receiver of every result, set once in the constructor and never replaced.
     */
    private SignPresenter presenter;

    SignRemoteDataSource(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadPracticeTags() {
        // siteId is a fixed value, the same one every other request here sends.
        OkHttpUtils.get().url("https://volunteer-api.example/vol/option").addParams("siteId", "137").build().execute(new JsonCallback<JsonPracticeTag>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeTag response, int id) {
                handleTagsResponse(response,id);
            }

            // A failed call and a non-200 code both end in showTagError with an empty message, so
            // the view cannot tell them apart.
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showTagError("");
            }

            public void handleTagsResponse(JsonPracticeTag jsonPracticeTag,int id){
                // On code 200 the whole data bean goes to showSignInfo rather than showTags.
                if (jsonPracticeTag.getCode()==200){
                    presenter.showSignInfo(jsonPracticeTag.getData());
                }else{
                    presenter.showTagError("");
                }
            }
        });
    }

    @Override
    public void loadStreets(String instId) {
        OkHttpUtils.get().url("https://volunteer-api.example/street/simpleList").addParams("instId", instId)
                .build().execute(new JsonCallback<JsonStreetListBean>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonStreetListBean response, int id) {
                handleStreetsResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showStreetError("");
            }

            public void handleStreetsResponse(JsonStreetListBean jsonStreetListBean,int id){
                // Trace: code 200 with three streets shows all three, while code 200 with a null
                // or empty list and code 202 each give their own fixed message. Any other code
                // gives an empty message.
                if (jsonStreetListBean.getCode() == 200) {
                    if (jsonStreetListBean.getData()!=null && jsonStreetListBean.getData().size()>0){
                        // The raw cast lets the list be passed on as List<PracticeListBean>
                        // whatever element type getData declares.
                        presenter.showStreets((List) jsonStreetListBean.getData());
                    }else{
                        presenter.showStreetError("暂无任何机构！");
                    }

                } else if (jsonStreetListBean.getCode() == 202) {
                    presenter.showStreetError("暂无任何内容！");
                } else {
                    presenter.showStreetError("");
                }
            }
        });

    }

    @Override
    public void submitSignUp(String name,String phone,String birth,String act_id) {
        OkHttpUtils.post().url("https://volunteer-api.example/vol/mass").addParams("name",name).addParams("phone",phone).addParams("",birth).addParams("actId",act_id).addParams("siteId","137").build().execute(new JsonCallback<BaseBean>(new GsonJsonParser()) {
            @Override
            public void onResponse(BaseBean response, int id) {
                handleSignUpResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures of this submission go through showContracts with a null list, not
                // through a separate error callback.
                presenter.showContracts(null,"");
            }

            public void handleSignUpResponse(BaseBean baseBean,int id){
                // Only code 200 counts as success, and any other code takes the same path as a
                // transport error.
                if (baseBean.getCode()==200){
                    presenter.showSubmitResult("");
                }else{
                    presenter.showContracts(null,"");
                }
            }
        });
    }


    @Override
    public void submitVolunteerJoin(String birth,String permanentAddress,String politicalFace,String name,String phone,String logo,String simpleTagIds,String simpleMarkList,String orgName,String orgDes,String publicityImage,String orgType,String address,String workAddress) {
        OkHttpUtils.post().url("https://volunteer-api.example/vol/join").addParams("siteId","137").addParams("",birth).addParams("permanentAddress",permanentAddress).addParams("politicalFace",politicalFace).addParams("name",name).addParams("phone",phone).addParams("logo",logo).addParams("tagIds",simpleTagIds).addParams("orgIds",simpleMarkList).addParams("orgName",orgName).addParams("orgDes",orgDes).addParams("",publicityImage).addParams("orgType",orgType).addParams("",address).addParams("workAddress",workAddress).build().execute(new JsonCallback<BaseStringBean>(new GsonJsonParser()) {
            @Override
            public void onResponse(BaseStringBean response, int id) {
                handleJoinResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showContracts(null,"");
            }

            public void handleJoinResponse(BaseStringBean baseIntegerBean,int id){
                // A 200 reply branches on its string data: "0" yields the fixed success message,
                // and any other value gives an empty result.
                if (baseIntegerBean.getCode() == 200) {
                    if (baseIntegerBean.getData().equals("0")){
                        presenter.showSubmitResult("恭喜你，已成功注册成为志愿者！");
                    }else{
                        presenter.showSubmitResult("");
                    }

                } else if (baseIntegerBean.getCode() == 305||baseIntegerBean.getCode() == 306) {
                    Type type = new TypeToken<List<PracticeVolunteerSignActivity.ContractBean>>() {}.getType();
                    List<PracticeVolunteerSignActivity.ContractBean> contractBeanList = new Gson().fromJson(baseIntegerBean.getData(), type);
                    presenter.showContracts(contractBeanList,baseIntegerBean.getMessage());
                } else {
                    // Every other code ends in showContracts with a null list, like a transport
                    // error.
                    presenter.showContracts(null,"");
                }
            }
        });
    }

    @Override
    public void loadUpToken(boolean fromAlbum) {
        // The same timestamp string goes into the URL and into jsonStr. jsonStr is both passed to
        // CryptoUtils.encrypt to form the body and handed to DecryptingCallback.
        String timestamp = new SimpleDateFormat("").format(new Date());
        String jsonStr = "" + timestamp + "";
        String url = "https://token-api.example/api?timestamp=" + timestamp;
        // The request is tagged with the context from ContextHolder, so it can be cancelled
        // through that tag.
        OkHttpUtils.postByte().url(url).tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(jsonStr, "siteId=137&method=getUpToken&type=3"))// 明文
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonUpToken>(new GsonJsonParser(), jsonStr) {
                    @Override
                    public void onResponse(JsonUpToken response, int id) {
                        handleUpTokenResponse(response,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, while any other failure calls
                        // showLoading with the original flag.
                        if (!call.isCanceled()){
                            presenter.showLoading(fromAlbum);
                        }
                    }

                    public void handleUpTokenResponse(JsonUpToken upToken,int id){
                        // On code 200 the token bean and the unchanged fromAlbum flag go to the
                        // presenter, and any other code is handled like a failed call.
                        if (upToken.getCode()==200){
                            presenter.showUpToken(upToken.getData(), fromAlbum);
                        }else{
                            presenter.showLoading(fromAlbum);
                        }
                    }
                });
    }

    @Override
    public void loadOrgTags() {
        OkHttpUtils.get().url("https://volunteer-api.example/org/tags").addParams("siteId", "137").build().execute(new JsonCallback<JsonPracticeTeamTag>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonPracticeTeamTag response, int id) {
                handleOrgTagsResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.showOrgTagError("");
            }

            public void handleOrgTagsResponse(JsonPracticeTeamTag jsonPracticeTeamTag,int id){
                // On code 200 the data list goes to showTags through a raw cast, and any other
                // code, like a failed call, gives showOrgTagError with an empty message.
                if (jsonPracticeTeamTag.getCode()==200){
                    presenter.showTags((List) jsonPracticeTeamTag.getData());
                }else{
                    presenter.showOrgTagError("");
                }
            }
        });
    }
}
