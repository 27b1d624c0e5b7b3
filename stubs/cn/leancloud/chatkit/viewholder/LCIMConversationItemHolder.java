// Stand-in for LeanCloud ChatKit's conversation row (not served on a registry): shows the conversation's
// members (or its id); a tap posts the conversation's item-click event `b.a` on EventBus.
package cn.leancloud.chatkit.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMConversation;

import org.greenrobot.eventbus.EventBus;

public class LCIMConversationItemHolder extends LCIMCommonViewHolder<AVIMConversation> {
    private AVIMConversation conversation;

    public LCIMConversationItemHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversation != null) EventBus.getDefault().post(new cn.leancloud.chatkit.b.a(conversation));
            }
        });
    }

    @Override
    public void bindData(AVIMConversation item) {
        conversation = item;
        ((TextView) itemView).setText(item.g().isEmpty() ? item.e() : TextUtils.join("、", item.g()));
    }
}
