// Stand-in for LeanCloud ChatKit's constants (not served on a registry), by its obfuscated name:
// b the conversation id extra, d the action that opens a conversation, e the log tag.
package cn.leancloud.chatkit.d;

public class c {
    public static final String b = "cn.leancloud.chatkit.conversation_id";
    public static final String d = "cn.leancloud.chatkit.conversation_item_click_action";
    public static final String e = "LCChatKit";
}
