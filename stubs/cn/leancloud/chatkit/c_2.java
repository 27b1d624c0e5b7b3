// Stand-in for LeanCloud ChatKit's LCChatKitUser (not served on a registry), by its obfuscated name.
package cn.leancloud.chatkit;

public class c_2 {
    public c_2(String userId, String name, String avatarUrl) {
    }
}
