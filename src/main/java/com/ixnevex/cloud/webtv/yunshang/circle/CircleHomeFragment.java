/*
 * Hosts a row of topic tags loaded through the presenter and two child fragments, the moments feed
 * and the friends' feed, stacked in one container with only one shown at a time. Child fragments
 * are looked up by tag before any are created, so after recreation the ones the child manager
 * restored are reused rather than added a second time. The moments feed gets a retry listener that
 * reloads the tags, and tab clicks switch which child is visible.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.CircleMomentFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend.FriendMomentFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * The circle tab of the home screen: the topics, the moments feed and the friends' moments.
 */
public class CircleHomeFragment extends Fragment implements CircleHomeContract.TagView {
    @BindView(R.id.circle_tags)
    LinearLayout tags;
    @BindView(R.id.circle_tag_status)
    TextView tagStatus;

    private TagPresenterImpl presenter;
    /**
     * Both children are kept here for show and hide; they live in circle_container under the tags
     * "moment" and "friend".
     */
    private Fragment moment;
    private Fragment friend;

    public static CircleHomeFragment newInstance() {
        return new CircleHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_home, container, false);
        ButterKnife.bind(this, view);
        presenter = new TagPresenterImpl(this);
        presenter.load();
        Fragment existingMoment = getChildFragmentManager().findFragmentByTag("moment");
        Fragment existingFriend = getChildFragmentManager().findFragmentByTag("friend");
        CircleMomentFragment momentFragment = (CircleMomentFragment) existingMoment;
        // A restored moments fragment is given this new host again, while a new one gets the host
        // when it is created.
        if (momentFragment == null) {
            momentFragment = CircleMomentFragment.newInstance(this);
        } else {
            momentFragment.setCircleHomeFragment(this);
        }
        // The listener is set on new and restored fragments alike, so a retry always reloads the
        // tags through the current presenter.
        momentFragment.setOnRetryListener(new CircleMomentFragment.OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.load();
            }
        });
        moment = momentFragment;
        friend = existingFriend != null ? existingFriend : new FriendMomentFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Only fragments not found by tag are added. The friends' feed starts hidden, so the
        // moments feed is visible first.
        if (existingMoment == null) {
            transaction.add(R.id.circle_container, moment, "moment");
        }
        if (existingFriend == null) {
            transaction.add(R.id.circle_container, friend, "friend").hide(friend);
        }
        transaction.commit();
        return view;
    }

    @OnClick({R.id.circle_tab_moment, R.id.circle_tab_friend, R.id.circle_add, R.id.circle_messages})
    void onClick(View v) {
        if (v.getId() == R.id.circle_add) {
            Router.build("circle_add").go(this);
        } else if (v.getId() == R.id.circle_messages) {
            Router.build("circle_messages").go(this);
        } else {
            // Any other id is one of the two tabs: the chosen child is shown and the other hidden,
            // in one transaction.
            boolean showMoment = v.getId() == R.id.circle_tab_moment;
            getChildFragmentManager().beginTransaction().show(showMoment ? moment : friend).hide(showMoment ? friend : moment).commit();
        }
    }

    public void refreshData() {
        presenter.load();
    }

    @Override
    public void showTags(List<CircleHomeBean.TagList> list) {
        // Old tags are removed first, so repeated loads, from refreshData or a retry, don't pile
        // up rows.
        tags.removeAllViews();
        tagStatus.setVisibility(View.GONE);
        for (final CircleHomeBean.TagList tag : list) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_circle_tag, tags, false);
            // Each tag is shown between # marks, so a tag named music reads #music#, and a click
            // opens its topic by id.
            item.setText("#" + tag.getName() + "#");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.build("circle_topic").with("id", "" + tag.getId()).go(getActivity());
                }
            });
            tags.addView(item);
        }
    }

    @Override
    public void showEmpty(String msg) {
        showStatus(msg);
    }

    @Override
    public void showNetworkError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showError(String msg) {
        showStatus(msg);
    }

    /**
     * Empty results, network errors and other errors all look the same: no tags, with the message
     * in their place.
     */
    private void showStatus(String msg) {
        tags.removeAllViews();
        tagStatus.setVisibility(View.VISIBLE);
        tagStatus.setText(msg);
    }
}
