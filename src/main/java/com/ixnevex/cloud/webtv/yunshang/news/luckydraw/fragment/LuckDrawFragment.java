/*
 * Builds the lottery front page from a menu id and optional section ids. onCreateView wires the
 * receipt form and the tickets button, nests a news list when section ids are given, and calls
 * loadActivity. loadActivity fires two independent GETs: one fills the title and period and stores
 * activityId, the other appends winner rows. addReceipt checks the phone number, posts the receipt
 * with the stored activityId and reports the result as a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawActivityBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawQueryInfo;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.DecimalInputFilter;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo.LuckDrawTicketsInfoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * The lottery's front page: the menu's current activity, a form that enters a receipt for it, the
 * menu's winners, the way to the tickets entered under a phone number, and the news of its sections.
 */
public class LuckDrawFragment extends BaseFragment {
    private View root;
    /**
     * Stays empty until the current-activity request succeeds; addReceipt posts whatever value it
     * holds at the moment of submission.
     */
    private String activityId = "";

    /**
     * sectionIds may be empty, in which case no news list is added; menuId selects which activity
     * and winners are loaded.
     */
    public static LuckDrawFragment newInstance(String sectionIds, String menuId, boolean isHome) {
        LuckDrawFragment fragment = new LuckDrawFragment();
        Bundle args = new Bundle();
        args.putString("sectionIds", sectionIds);
        args.putString("menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_luck_draw, container, false);
        ((EditText) root.findViewById(R.id.luck_draw_money)).setFilters(new InputFilter[]{new DecimalInputFilter()});
        root.findViewById(R.id.tickets_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the route that LuckDrawTicketsInfoActivity is registered under, started
                // from this fragment.
                Router.build("luck_draw_tickets").go(LuckDrawFragment.this);
            }
        });
        root.findViewById(R.id.luck_draw_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addReceipt();
            }
        });
        String sectionIds = getArguments().getString("sectionIds");
        // The news list is a child fragment added into luck_draw_news, so this fragment's child
        // FragmentManager handles it. The whole sectionIds string is passed as its section id.
        if (StringUtils.isNotEmpty(sectionIds)) {
            getChildFragmentManager().beginTransaction().add(R.id.luck_draw_news, NewListFragment.newInstance(sectionIds)).commit();
        }
        loadActivity(getArguments().getString("menuId"));
        return root;
    }

    private void loadActivity(String menuId) {
        // Both requests send a fixed siteId of 137 with the menu id and are tagged with this
        // fragment. They run independently, so the title and the winners may fill in either order.
        OkHttpUtils.get().url(ApiUrls.luckDrawCurrentActivity).addParams("siteId", "137").addParams("menuId", menuId).tag(this).build()
                .execute(new JsonCallback<JsonLuckDrawActivity>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonLuckDrawActivity response, int id) {
                        LuckDrawActivityBean activity = response.getData();
                        // A non-200 code and missing data both show the no-activity text and leave
                        // activityId as it was.
                        if (response.getCode() != 200 || activity == null) {
                            ((TextView) root.findViewById(R.id.luck_draw_title)).setText("暂无进行中的活动");
                            return;
                        }
                        // On success activityId is stored first, then the title and the period are
                        // set; the period reads start time, then 至, then end time, so start A and
                        // end B give "A 至 B".
                        activityId = activity.getId();
                        ((TextView) root.findViewById(R.id.luck_draw_title)).setText(activity.getTitle());
                        ((TextView) root.findViewById(R.id.luck_draw_time)).setText(activity.getStartTime() + " 至 " + activity.getEndTime());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((TextView) root.findViewById(R.id.luck_draw_title)).setText("网络异常，加载失败！");
                    }
                });
        OkHttpUtils.get().url(ApiUrls.luckDrawQueryWinner).addParams("siteId", "137").addParams("menuId", menuId).tag(this).build()
                .execute(new JsonCallback<JsonLuckDrawQueryInfo>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonLuckDrawQueryInfo response, int id) {
                        // Each winner is appended with the tickets screen's shared row builder.
                        // The container is not cleared first, so repeated loads add rows after the
                        // earlier ones.
                        if (response.getCode() == 200 && response.getData() != null) {
                            for (LuckDrawInfoBean winner : response.getData()) {
                                LuckDrawTicketsInfoActivity.addRow(LayoutInflater.from(root.getContext()), (LinearLayout) root.findViewById(R.id.luck_draw_winners), winner);
                            }
                        }
                    }

                    // A failed winners request changes nothing on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private void addReceipt() {
        // The receipt number and phone are trimmed, but the money text is sent as typed; its shape
        // comes only from the input filter set in onCreateView.
        String receiptNo = ((EditText) root.findViewById(R.id.luck_draw_receipt)).getText().toString().trim();
        String money = ((EditText) root.findViewById(R.id.luck_draw_money)).getText().toString();
        String phoneNum = ((EditText) root.findViewById(R.id.luck_draw_phone)).getText().toString().trim();
        // Only the phone number is checked, and on failure nothing is sent.
        if (!StringUtils.isPhone(phoneNum)) {
            showToast("请输入正确的手机号码！", BaseActivity.TOAST_ERROR);
            return;
        }
        OkHttpUtils.post().url(ApiUrls.luckDrawAddReceipt).addParams("siteId", "137").addParams("activityId", activityId)
                .addParams("phoneNum", phoneNum).addParams("receiptNo", receiptNo).addParams("money", money).tag(this).build()
                .execute(new JsonCallback<BaseBean>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Code 200 shows the fixed success text, and any other code shows the
                        // server's own message, both as normal toasts.
                        showToast(response.getCode() == 200 ? "发票提交成功！" : response.getMessage(), BaseActivity.TOAST_NORMAL);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure shows the network-error text as an error toast.
                        showToast("网络异常，提交失败！", BaseActivity.TOAST_ERROR);
                    }
                });
    }
}
