package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * The lottery's front page: the way to the tickets entered under a phone number.
 */
public class LuckDrawFragment extends Fragment {

    public static LuckDrawFragment newInstance(String sectionIds, String menuId, boolean isHome) {
        return new LuckDrawFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_luck_draw, container, false);
        root.findViewById(R.id.tickets_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("luck_draw_tickets").go(LuckDrawFragment.this);
            }
        });
        return root;
    }
}
