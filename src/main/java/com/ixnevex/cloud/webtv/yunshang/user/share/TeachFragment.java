/*
 * A fragment for the first tab of the invite screen. It keeps an HTML string passed in through its
 * arguments. Its share button opens the "teachactivity" route.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;

public class TeachFragment extends ActivityBaseFragment {
    private String htmlContent;


    public TeachFragment() {
    }

    /**
     * Stores the string in the arguments Bundle rather than a field, so the value survives the
     * fragment being recreated by the system.
     */
    public static TeachFragment newInstance(String html){
        TeachFragment fragment = new TeachFragment();
        Bundle args = new Bundle();
        args.putString("html",html);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teach, container, false);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // getArguments is non-null only when the fragment was made through newInstance; the
        // no-argument constructor alone would fail here.
        this.htmlContent = getArguments().getString("html");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * ButterKnife wires this to the go_share view; routing uses the fragment itself as the source.
     */
    @OnClick(R.id.go_share)
    public void onClick() {
        RouterUtils.navigate("teachactivity",this);
    }
}
