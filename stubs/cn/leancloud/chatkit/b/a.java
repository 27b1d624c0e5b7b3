// Stand-in for a LeanCloud ChatKit event (not served on a registry), by its obfuscated name: carries
// the conversation in `a`.
package cn.leancloud.chatkit.b;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class a {
    public AVIMConversation a;

    public a(AVIMConversation conversation) {
        a = conversation;
    }
}
