// Stand-in for the listener interface of Tencent's ad SDK (not served): the ad SDK's ThirdPartyListener extends it.
package com.qq.e.ads.c;

public interface b {
}
