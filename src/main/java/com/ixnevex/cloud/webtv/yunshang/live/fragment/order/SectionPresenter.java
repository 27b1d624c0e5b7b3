/*
 * Sits between an OrderFragment and a SectionLoaderImpl that it creates itself. Requests pass down
 * to the loader, and results come back through showSections or showMessage. Those two methods
 * relay them to the fragment.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class SectionPresenter implements OrderContract.SectionView {

    private OrderFragment fragment;
    private SectionLoaderImpl loader;

    public SectionPresenter(OrderFragment fragment) {
        this.fragment = fragment;
        // Passing this gives the loader a way to call back into the presenter, so each presenter
        // owns exactly one loader.
        loader = new SectionLoaderImpl(this);
    }

    @Override
    public void requestSections(String sections) {
        loader.loadSections(sections);
    }

    @Override
    public void showSections(List<UnionBean> sections) {
        fragment.showSections(sections);
    }

    @Override
    public void showMessage(int code, String message) {
        // 0: network error, 1: parse error, 2: empty
        switch (code) {
            // A code outside 0 to 2 matches no case, so the fragment is never told and the message
            // is dropped.
            case 0:
                fragment.showNetworkError(message);
                break;
            case 1:
                fragment.showParseError(message);
                break;
            case 2:
                fragment.showEmpty(message);
                break;
        }
    }
}
