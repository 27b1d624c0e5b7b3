// Stand-in for LeanCloud ChatKit's profile provider (not served on a registry), by its obfuscated name:
// a(userIds, callback) fetches the users' profiles.
package cn.leancloud.chatkit;

import java.util.List;

public interface e {
    void a(List<String> userIds, f callback);
}
