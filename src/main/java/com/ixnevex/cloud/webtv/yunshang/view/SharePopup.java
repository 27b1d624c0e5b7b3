/*
 * Runs a share panel for a news item. Its buttons send the item's id, type, title, description and
 * image to a named share target, open the complaint page after a login check, or pass text-share
 * and collect requests to a ShareListener. b() inflates the panel into popupView, and setupViews
 * wires handlers and toggles sections only once that view exists. The constructors differ in the
 * ad slot id, the tool row with its collect button, and the feedback row. A banner ad is requested
 * when the app config flag allows it.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ad4.quad.view.QuadBannerAd;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareHelper;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.taobao.applink.util.TBAppLinkUtil;

public class SharePopup extends razerdp.a.b implements View.OnClickListener {

    /**
     * Must be set through setOnShareListener before the text-share or collect buttons are tapped,
     * since onClick calls it without a null check.
     */
    private ShareListener shareListener;

    public interface ShareListener {
        void onCollect(boolean collected);
        void onTextShare();
    }

    public void setOnShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    private View popupView;
    private Activity activity;
    /**
     * Both flags only matter when the tool row is shown, and only the last constructor shows it.
     */
    private boolean showCollect = false;
    private boolean collected = false;
    private String newsId;
    private int newsType;
    private String newsImage;
    private String newsDesc;
    private String newsTitle;
    /**
     * Ad slot id passed to the banner request; the second constructor leaves it null.
     */
    private String advId;

    /**
     * Keeps the tool row hidden and shows the feedback row only if showFeedback is true.
     */
    public SharePopup(Activity context, String newsId, String newsTitle, String newsDesc, String newsImage, int newsType, String advId,boolean showFeedback) {
        super(context);
        this.activity = context;
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsDesc = newsDesc;
        this.newsImage = newsImage;
        this.newsType = newsType;
        this.advId = advId;
        setupViews(false,showFeedback);
    }

    public SharePopup(Activity context, String newsId, String newsTitle, String newsDesc, String newsImage, int newsType,boolean showFeedback) {
        super(context);
        this.activity = context;
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsDesc = newsDesc;
        this.newsImage = newsImage;
        this.newsType = newsType;
        setupViews(false,showFeedback);
    }

    /**
     * Shows neither the tool row nor the feedback row.
     */
    public SharePopup(Activity context, String newsId, String newsTitle, String newsDesc, String newsImage, String advId, int newsType) {
        super(context);
        this.activity = context;
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsDesc = newsDesc;
        this.newsImage = newsImage;
        this.advId = advId;
        this.newsType = newsType;
        setupViews(false,false);
    }

    /**
     * The only constructor that passes showTools as true, so the collect button reflects the given
     * collected state.
     */
    public SharePopup(Activity context, String newsId, String newsTitle, String newsDesc, String newsImage, String advId, int newsType, boolean showCollect, boolean collected) {
        super(context);
        this.activity = context;
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsDesc = newsDesc;
        this.newsImage = newsImage;
        this.advId = advId;
        this.newsType = newsType;
        this.showCollect = showCollect;
        this.collected = collected;
        setupViews(true,false);
    }

    @Override
    protected Animation d() {
        // Moves the panel from one full own height below its place (fraction 1.0) up to its place
        // (0.0) over 500 ms.
        return createTranslateAnimation(1.0f, 0.0f, 500);
    }

    @Override
    protected Animation e() {
        // The reverse motion: from its place down by one full own height over 500 ms.
        return createTranslateAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public View c() {
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public View a() {
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    @SuppressLint("InflateParams")
    public View b() {
        // Inflated with no parent, so the layout root's parameters are ignored until the view is
        // attached.
        popupView = LayoutInflater.from(r()).inflate(R.layout.shareboard_popup, null);
        return popupView;
    }

    private void setupViews(boolean showTools, boolean showFeedback) {
        // If popupView is still null here, nothing is wired and every section keeps its layout
        // default.
        if (popupView != null) {
            popupView.findViewById(R.id.share_qq).setOnClickListener(this);
            popupView.findViewById(R.id.share_wechat).setOnClickListener(this);
            popupView.findViewById(R.id.share_circle).setOnClickListener(this);
            popupView.findViewById(R.id.share_link).setOnClickListener(this);
            popupView.findViewById(R.id.share_text).setOnClickListener(this);
            popupView.findViewById(R.id.share_collect).setOnClickListener(this);
            popupView.findViewById(R.id.share_feedback).setOnClickListener(this);
            popupView.findViewById(R.id.share_feedback_two).setOnClickListener(this);
            popupView.findViewById(R.id.cancel).setOnClickListener(this);
            // The config map must hold otherAdv, and only the exact value "1" requests a banner
            // ad.
            String otherAdv = (String) ((AppContext)TBAppLinkUtil.getApplication()).getConfigMap().get("otherAdv");
            if (otherAdv.equals("1")) {
                RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.adv_layout);
                cn.com.ad4.quad.d.a bannerRequest = cn.com.ad4.quad.b.a.a(activity, advId,
                        new cn.com.ad4.quad.c.a() {

                            @Override
                            public void a(QuadBannerAd Ad) {
                                // A loaded banner replaces whatever the ad layout held, so only
                                // the latest banner is shown.
                                relativeLayout.removeAllViews();
                                relativeLayout.addView(Ad);
                            }

                            @Override
                            public void a(int error, String msg) {
                                // Load errors are only logged with their code and message, and the
                                // ad layout stays as inflated.
                                Log.e("adv", "code:" + error + "," + msg);
                            }

                            @Override
                            public void a() {

                            }

                            @Override
                            public void b() {

                            }
                        });
                // The request is started only when the factory returned one.
                if (null != bannerRequest) {
                    bannerRequest.a();
                }
            }
            if (showTools) {
                popupView.findViewById(R.id.tool_layout).setVisibility(View.VISIBLE);
                TextView collectButton = (TextView) popupView.findViewById(R.id.share_collect);
                // With collect shown, the label and top icon follow collected and the index text
                // is hidden; without it, the index text takes its place.
                if (showCollect) {
                    if (collected) {
                        collectButton.setText("已收藏");
                        collectButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(r(), R.drawable.share_collect_on_icon), null, null);
                    } else {
                        collectButton.setText("收藏");
                        collectButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(r(), R.drawable.share_collect_off_icon), null, null);
                    }
                    collectButton.setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.index_tv).setVisibility(View.GONE);
                } else {
                    collectButton.setVisibility(View.GONE);
                    popupView.findViewById(R.id.index_tv).setVisibility(View.VISIBLE);
                }
            } else {
                popupView.findViewById(R.id.tool_layout).setVisibility(View.GONE);
            }
            // The feedback row visibility is set in both branches, so it never depends on the
            // layout default.
            if(showFeedback){
                popupView.findViewById(R.id.feedback_layout).setVisibility(View.VISIBLE);
            }else{
                popupView.findViewById(R.id.feedback_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Offsets are fractions of the view's own size on the y axis only, and x stays at 0. So start
     * 1.0 and end 0.0 moves the view up by exactly its height.
     */
    private static Animation createTranslateAnimation(float start, float end, int duration) {
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, start,
                Animation.RELATIVE_TO_SELF, end);
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

    @Override
    public void onClick(View v) {
        D();
        // The four platform buttons differ only in the target name passed to ShareHelper: Circle,
        // WeiXin, QQ or Link.
        switch (v.getId()) {
            case R.id.share_circle:
                ShareHelper.getInstance().shareNewsToPlatform("Circle",newsId,newsType,newsDesc,newsTitle,newsImage,activity);
                break;
            case R.id.share_wechat:
                ShareHelper.getInstance().shareNewsToPlatform("WeiXin",newsId,newsType,newsDesc,newsTitle,newsImage,activity);
                break;
            case R.id.share_qq:
                ShareHelper.getInstance().shareNewsToPlatform("QQ",newsId,newsType,newsDesc,newsTitle,newsImage,activity);
                break;
            case R.id.share_link:
                ShareHelper.getInstance().shareNewsToPlatform("Link",newsId,newsType,newsDesc,newsTitle,newsImage,activity);
                break;
            case R.id.share_text:
                shareListener.onTextShare();
                break;
            case R.id.share_collect:
                // A non-empty stored userName counts as logged in. Otherwise the login page opens
                // with no delay and the listener is not called.
                if (StringUtils.isNotEmpty((String) AppContext.getInstance().getValue("userName"))) {
                    // Passes the current collected state, which this popup does not change; the
                    // listener decides the next state.
                    shareListener.onCollect(collected);
                }else{
                    RouterUtils.goToLoginDelayed(r(), 0);
                }
                break;
            case R.id.share_feedback:
                // Login is checked through LoginManager. A logged-in user is routed to
                // news_complain with the item's title, id and type, others go to the login page,
                // and a failed check does nothing.
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean isLoggedIn) {
                        if (isLoggedIn) {
                            Router.build("news_complain")
                                    .with("title", newsTitle)
                                    .with("id", newsId)
                                    .with("type", newsType)
                                    .go(activity);
                        } else {
                            RouterUtils.goToLoginDelayed(activity, 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });

                break;
            case R.id.share_feedback_two:
                // Same complaint flow as share_feedback, for the second feedback button.
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean isLoggedIn) {
                        if (isLoggedIn) {
                            Router.build("news_complain")
                                    .with("title", newsTitle)
                                    .with("id", newsId)
                                    .with("type", newsType)
                                    .go(activity);
                        } else {
                            RouterUtils.goToLoginDelayed(activity, 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });

                break;
            default:
                break;
        }

    }
}
