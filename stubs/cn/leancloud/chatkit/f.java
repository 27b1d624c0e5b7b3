// Stand-in for LeanCloud ChatKit's profiles callback (not served on a registry), by its obfuscated name.
package cn.leancloud.chatkit;

import java.util.List;

public interface f {
    void a(List<c_2> users, Exception e);
}
