// Stand-in for LeanCloud IM's AVIMTypedMessage (not served on a registry): a chat message; no IM
// service is behind this stand-in, so none arrives.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage {
}
