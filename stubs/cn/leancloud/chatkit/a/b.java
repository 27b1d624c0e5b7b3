// Stand-in for LeanCloud ChatKit's conversation list cache (not served on a registry), by its obfuscated
// name: a(id) puts a conversation first, b() the conversation ids, latest first.
package cn.leancloud.chatkit.a;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static final b instance = new b();
    private final List<String> conversationIds = new ArrayList<>();

    public static b a() {
        return instance;
    }

    public synchronized void a(String conversationId) {
        conversationIds.remove(conversationId);
        conversationIds.add(0, conversationId);
    }

    public synchronized List<String> b() {
        return new ArrayList<>(conversationIds);
    }
}
