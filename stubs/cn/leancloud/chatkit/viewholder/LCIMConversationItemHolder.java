// Stand-in for LeanCloud ChatKit's conversation row (not served on a registry): shows the conversation's
// peer, the member who isn't the signed-in user (or its id), by the name and head the chat kit's profile
// provider gives; a tap posts the conversation's item-click event `b.a` on EventBus.
package cn.leancloud.chatkit.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.b_2;
import cn.leancloud.chatkit.c_2;
import cn.leancloud.chatkit.e;
import cn.leancloud.chatkit.f;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

public class LCIMConversationItemHolder extends LCIMCommonViewHolder<AVIMConversation> {
    private AVIMConversation conversation;
    private final ImageView head;
    private final TextView name;

    public LCIMConversationItemHolder(ViewGroup parent) {
        // Only a head picture and a name are built here, in code. ChatKit's own row inflates a
        // layout that also shows the last message, its time and the unread count.
        super(new LinearLayout(parent.getContext()));
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        head = new ImageView(parent.getContext());
        name = new TextView(parent.getContext());
        ((LinearLayout) itemView).addView(head, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        ((LinearLayout) itemView).addView(name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversation != null) EventBus.getDefault().post(new cn.leancloud.chatkit.b.a(conversation));
            }
        });
    }

    @Override
    public void bindData(final AVIMConversation item) {
        conversation = item;
        String peer = null;
        for (String member : item.g()) {
            if (!member.equals(b_2.a().getCurrentUserId())) peer = member;
        }
        name.setText(peer == null ? item.e() : peer);
        e provider = b_2.a().getProfileProvider();
        if (provider == null || peer == null) return;
        provider.a(Collections.singletonList(peer), new f() {
            @Override
            public void a(List<c_2> users, Exception error) {
                if (conversation != item || users.isEmpty()) return;
                name.setText(TextUtils.isEmpty(users.get(0).name) ? users.get(0).userId : users.get(0).name);
                Glide.with(head).load(users.get(0).avatarUrl).into(head);
            }
        });
    }
}
