/*
 * Shows an activity's description as HTML. newInstance stores the string under "detail", and
 * onCreateView renders it with Html.fromHtml into a single TextView.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ActivityDetailsFragment extends Fragment {

    public static ActivityDetailsFragment newInstance(String detail) {
        ActivityDetailsFragment fragment = new ActivityDetailsFragment();
        Bundle b = new Bundle();
        b.putString("detail", detail);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_details, container, false);
        // A null detail becomes an empty string before it reaches Html.fromHtml.
        String detail = getArguments().getString("detail");
        ((TextView) view.findViewById(R.id.act_details_text)).setText(Html.fromHtml(detail == null ? "" : detail));
        return view;
    }
}
