// Stand-in for LeanCloud IM's AVIMException (not served on a registry).
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
    public AVIMException(String message) {
        super(message);
    }
}
