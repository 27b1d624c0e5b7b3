/*
 * Calls subclass hooks in a fixed order. onCreateView runs the five init hooks, then marks the
 * view created and fires the visible hooks if the fragment is already visible. setUserVisibleHint
 * fires the visible or invisible hooks only while a view exists. onDestroyView clears that flag
 * before onRelease and unbinding.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Template fragment: builds its view from createView (or createContentView), binds it, runs the
 * init steps, and reports when it becomes visible or invisible to the user.
 */
public abstract class ActivityBaseFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Hints that arrive before the view exists or after it is destroyed are ignored here;
     * onCreateView replays a pending visible hint itself.
     */
    private boolean viewCreated;
    /**
     * Never reset, so onFirstVisible runs once per fragment instance, even when the view is
     * recreated.
     */
    private boolean firstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView takes precedence; createContentView is consulted only when createView returns
        // null.
        View view = createView(inflater, container, savedInstanceState);
        if (view == null) {
            view = createContentView(inflater, container, savedInstanceState);
        }
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        initListeners();
        initEvents();
        loadData();
        viewCreated = true;
        if (getUserVisibleHint()) {
            visibilityChanged(true);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            visibilityChanged(isVisibleToUser);
        }
    }

    /**
     * On each visible transition: onFirstVisible the first time, then onFragmentVisible, onShow
     * and onVisible in that order. Invisible runs onFragmentInvisible, onHide and onInvisible.
     */
    private void visibilityChanged(boolean visible) {
        if (visible) {
            if (firstVisible) {
                firstVisible = false;
                onFirstVisible();
            }
            onFragmentVisible();
            onShow();
            onVisible();
        } else {
            onFragmentInvisible();
            onHide();
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        onRelease();
        unbinder.unbind();
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    protected void loadData() {
    }

    protected void onFirstVisible() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onRelease() {
    }

    protected void onRefresh() {
    }
}
