// Stand-in for UMeng share's platforms (not served on a registry).
package com.umeng.socialize.bean;

/**
 * Only four platforms here; the library's enum has many more.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
