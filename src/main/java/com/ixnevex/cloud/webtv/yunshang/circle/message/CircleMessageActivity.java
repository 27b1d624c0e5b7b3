/*
 * Shows the circle's message hub: two entries route to the system-message and interaction-message
 * screens, and a chat-list fragment fills the lower container. The presenter is created here and
 * is only used to mark system messages read before that screen opens.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.ChatMessageFragment;

/**
 * The circle's messages: system and interaction messages, and the private chats below them.
 */
@Route("circle_messages")
public class CircleMessageActivity extends BaseActivity implements MessageContract.MessageView {
    private MessagePresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_message);
        ButterKnife.bind(this);
        presenter = new MessagePresenterImpl(this);
        // The chat fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.message_chats, ChatMessageFragment.newInstance()).commit();
        }
    }

    @OnClick({R.id.message_system, R.id.message_interaction})
    void onClick(View v) {
        if (v.getId() == R.id.message_system) {
            presenter.markSystemMessagesRead();
            Router.build("message").go(this);
        } else {
            Router.build("message_interaction").go(this);
        }
    }
}
