/*
 * Shows the main invite screen. It holds a two-tab pager (a TeachFragment and a
 * FriendListFragment), the user's avatar and invite code, and share buttons. The buttons and an
 * optional bottom-sheet dialog both route to one ShareHelper. That helper is created with no image
 * view, so here it only refreshes the cached share link. The helper is cancelled in onDestroy so
 * that late callbacks are ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.user.share.mview.ViewPagerForNS;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ThemeColors;

import java.util.ArrayList;
import java.util.List;

@Route(value = "share_Home", interceptors = "login")
public class ShareHome extends BaseActivity {
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.share_code)
    TextView share_code;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPagerForNS viewPager;

    /**
     * Created on first use in showShareDialog and then reused for the life of the activity.
     */
    private BottomSheetDialog shareDialog;
    private ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_home);
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xffffffff);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // List order sets tab order: the TeachFragment goes in position 0 and the friend list in
        // position 1.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TeachFragment.newInstance(""));
        fragments.add(FriendListFragment.newInstance());
        viewPager.setAdapter(new ShareVPAdapter(getSupportFragmentManager(), fragments));
        // The tab layout reads its titles and count from the pager's adapter, so the adapter has
        // to be set first.
        tablayout.setViewPager(viewPager);
        tablayout.setTextSelectColor(ContextCompat.getColor(ContextHolder.getInstance().getContext(), R.color.global_base_0));
        tablayout.setTextUnselectColor(ThemeColors.getUnselectedColor());
        tablayout.c(0).getPaint().setFakeBoldText(true);
        String headicon = (String) AppContext.getInstance().getValue("headicon");
        Glide.with(this).load(headicon).apply(new RequestOptions().centerCrop().error(R.drawable.comment_head_default).circleCrop()).into(this.userImg);
        String code = (String) AppContext.getInstance().getValue("code");
        share_code.setText(code);
        // With a 50 dp size and a null view, no QR is shown here; the call still starts a
        // share-link fetch that updates the cached link.
        shareHelper = new ShareHelper(this, 50,null);
    }

    /**
     * The buttons on the page itself, including the one that opens the bottom-sheet dialog and the
     * one that jumps to the face-to-face screen.
     */
    @OnClick({R.id.back, R.id.share_wechat, R.id.share_qq, R.id.share_message, R.id.share_circle, R.id.share_code_copy, R.id.nowInvitation, R.id.share_facinttow})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.nowInvitation:
                showShareDialog();
                break;
            case R.id.share_circle:
                shareHelper.shareByImage("Circle");
                break;
            case R.id.share_wechat:
                shareHelper.shareByImage("");
                break;
            case R.id.share_message:
                shareHelper.shareBySms();
                break;
            case R.id.share_qq:
                shareHelper.shareByImage("QQ");
                break;
            case R.id.share_facinttow:
                // Opens ShareFacingtwo through its route name; that screen builds its own
                // ShareHelper.
                RouterUtils.navigate("share_Facingtwo",this);
                break;
            case R.id.share_code_copy:
                shareHelper.copyShareCode();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog view and its listener are built once; later calls just show the same dialog
     * again.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.share_home_dialoglayout, null);
            View.OnClickListener optListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.share_friend_cicle:
                            shareHelper.shareByImage("Circle");
                            break;
                        case R.id.share_wechat:
                            shareHelper.shareByImage("");
                            break;
                        case R.id.share_facingtwo:
                            RouterUtils.navigate("share_Facingtwo",ShareHome.this);
                            break;
                        case R.id.share_message:
                            shareHelper.shareBySms();
                            break;
                        case R.id.share_QZ:
                            // Makes the same call as the WeChat option, with an empty platform
                            // string.
                            shareHelper.shareByImage("");
                            break;
                        case R.id.share_qq:
                            shareHelper.shareByImage("QQ");
                            break;
                        default:
                            break;
                    }
                    // Every option closes the dialog after its action, including the cancel
                    // button, which matches no case and so only dismisses.
                    if (shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                }
            };
            contentView.findViewById(R.id.share_friend_cicle).setOnClickListener(optListener);
            contentView.findViewById(R.id.share_wechat).setOnClickListener(optListener);
            contentView.findViewById(R.id.share_facingtwo).setOnClickListener(optListener);
            contentView.findViewById(R.id.share_message).setOnClickListener(optListener);
            contentView.findViewById(R.id.share_QZ).setOnClickListener(optListener);
            contentView.findViewById(R.id.share_qq).setOnClickListener(optListener);
            contentView.findViewById(R.id.cancle).setOnClickListener(optListener);
            shareDialog.setContentView(contentView);
        }
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps late permission or share-link callbacks from
        // acting on a finished activity.
        shareHelper.cancel();
        super.onDestroy();
    }
}
