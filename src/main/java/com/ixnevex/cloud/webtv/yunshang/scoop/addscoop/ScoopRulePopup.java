/*
 * Shows the rules for submitting a scoop in a popup that holds a web page. b() inflates
 * popup_scoop_rule into contentView, and the constructor then embeds an AgentWeb view in that
 * layout's web_layout container and loads the rules page into it.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * 爆料规则弹窗
 */
public class ScoopRulePopup extends razerdp.a.b {

    private View contentView;
    private LinearLayout webLayout;
    private AgentWeb agentWeb;

    public ScoopRulePopup(Activity context) {
        super(context);
        initWebView(context);
    }

    @Override
    protected Animation d() {
        return H();
    }

    @Override
    public View a() {
        return s();
    }

    @Override
    public View b() {
        contentView = LayoutInflater.from(r()).inflate(R.layout.popup_scoop_rule, null);
        return contentView;
    }

    @Override
    public View c() {
        return d(R.id.popup_anima);
    }

    private void initWebView(Activity context) {
        // Relies on b() having assigned contentView before the constructor reaches this call,
        // because b() is the only place contentView is set.
        webLayout = (LinearLayout) contentView.findViewById(R.id.web_layout);
        // The web view fills web_layout in both directions (-1 is MATCH_PARENT), and the chain
        // ends by loading the rules page.
        agentWeb = AgentWeb.a(context)
                .a(webLayout, new LinearLayout.LayoutParams(-1, -1))
                .a()
                .a()
                .b()
                .a()
                .a("http://staging.example/agreeIndex.html");

    }

}
