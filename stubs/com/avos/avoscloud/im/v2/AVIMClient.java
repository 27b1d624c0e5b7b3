// Stand-in for LeanCloud IM's AVIMClient (not served on a registry): a signed-in user's client, with no
// IM service behind it; b(id) is the obfuscated getConversation, one conversation object per id.
package com.avos.avoscloud.im.v2;

import java.util.HashMap;
import java.util.Map;

public class AVIMClient {
    private final Map<String, AVIMConversation> conversations = new HashMap<>();

    public AVIMConversation b(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new AVIMConversation(conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }
}
