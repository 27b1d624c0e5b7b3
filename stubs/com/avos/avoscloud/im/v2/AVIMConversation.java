// Stand-in for LeanCloud IM's AVIMConversation (not served on a registry): a conversation by id with its
// members; e() is the obfuscated getConversationId, g() getMembers.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.List;

public class AVIMConversation {
    private final String conversationId;
    private final List<String> members = new ArrayList<>();

    public AVIMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String e() {
        return conversationId;
    }

    public List<String> g() {
        return members;
    }
}
