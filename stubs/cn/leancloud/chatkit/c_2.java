// Stand-in for LeanCloud ChatKit's LCChatKitUser (not served on a registry), by its obfuscated name: a
// user's id, name and head picture.
package cn.leancloud.chatkit;

public class c_2 {
    public final String userId;
    public final String name;
    public final String avatarUrl;

    public c_2(String userId, String name, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
