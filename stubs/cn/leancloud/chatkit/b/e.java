// Stand-in for a LeanCloud ChatKit event (not served on a registry), by its obfuscated name: a signal
// that the conversation list changed.
package cn.leancloud.chatkit.b;

public class e {
}
