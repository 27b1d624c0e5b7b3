// Stand-in for LeanCloud ChatKit's conversation row (not served on a registry): shows the conversation's
// members (or its id), by the names and heads the chat kit's profile provider gives; a tap posts the
// conversation's item-click event `b.a` on EventBus.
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

import java.util.ArrayList;
import java.util.List;

public class LCIMConversationItemHolder extends LCIMCommonViewHolder<AVIMConversation> {
    private AVIMConversation conversation;
    private final ImageView head;
    private final TextView name;

    public LCIMConversationItemHolder(ViewGroup parent) {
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
        name.setText(item.g().isEmpty() ? item.e() : TextUtils.join("、", item.g()));
        e provider = b_2.a().getProfileProvider();
        if (provider == null || item.g().isEmpty()) return;
        provider.a(item.g(), new f() {
            @Override
            public void a(List<c_2> users, Exception error) {
                if (conversation != item || users.isEmpty()) return;
                List<String> names = new ArrayList<>();
                for (c_2 user : users) names.add(TextUtils.isEmpty(user.name) ? user.userId : user.name);
                name.setText(TextUtils.join("、", names));
                Glide.with(head).load(users.get(0).avatarUrl).into(head);
            }
        });
    }
}
