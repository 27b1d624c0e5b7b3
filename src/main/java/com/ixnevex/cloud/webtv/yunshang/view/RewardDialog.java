/*
 * Builds a centered, cancelable reward dialog where the user picks one of six fixed amounts from a
 * tag flow layout and confirms with a pay button. One shared instance holds the listener. The
 * chosen tag and amount live in static fields, so a dialog built later starts with the previous
 * choice selected. Each createDialog call inflates a fresh dialog and stores it in the instance
 * field that the pay button dismisses.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

public class RewardDialog {

    /**
     * Starts at 2 to match tag 0, which is the default selectedTag.
     */
    private static int rewardAmount = 2;
    private Dialog dialog;
    static int selectedTag = 0;
    static int payType = 0;

    private static RewardDialog instance = new RewardDialog();

    private RewardDialog () {
    }

    public static RewardDialog getInstance() {
        return instance;
    }

    public interface RewardListener {
        void onRewardSelected(int payType, int amount);
    }
    /**
     * Shared by every dialog the singleton creates, so it must be set before the pay button is
     * tapped.
     */
    private RewardListener listener;

    private static TagAdapter<String> tagAdapter;

    public Dialog createDialog(final Context context) {
        dialog = new Dialog(context, R.style.loadstyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);	//默认居中

        final TagFlowLayout flowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.pay_radio_group);
        Button payButton = (Button) view.findViewById(R.id.pay_btn);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the dialog stays open; with one, the
                // dialog is dismissed before the amount is reported.
                if (listener != null) {
                    dialog.dismiss();
                    listener.onRewardSelected(0, rewardAmount);
                }
            }
        });
        final String[] mVals = new String[]
                {"￥2", "￥5", "￥10",
                        "￥20", "￥50", "￥100"
                };
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_button_alipay) {
                    payType = 0;
                } else {
                    payType = 0;
                }
            }
        });
        tagAdapter = new TagAdapter<String>(mVals)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag_flow,
                        flowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        // Restores the highlight on the last chosen tag, which is index 0 on first use.
        int[] ids = {selectedTag};
        tagAdapter.setSelectedList(ids);
        // Must stay index-aligned with mVals: tapping position 3 ("￥20") sets rewardAmount to 20.
        final int[] numbers = new int[]{2,5,10,20,50,100};
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // Tapping a new tag updates the amount. Tapping the tag that is already selected
                // re-applies it as the only selection, so the last choice stays highlighted and
                // the amount is unchanged.
                if (selectedTag != position) {
                    rewardAmount = numbers[position];
                }else {
                    Set<Integer> selectedSet = new HashSet<>();
                    selectedSet.add(position);
                    tagAdapter.setSelectedList(selectedSet);
                }
                selectedTag = position;
                return false;
            }
        });
        return dialog;
    }

    public void setOnRewardListener(RewardListener listener) {
        this.listener = listener;
    }
}
