package cn.com.ad4.quad.listener;

/**
 * 第三方广告回调接口
 */
public interface ThirdPartyListener extends com.qq.e.ads.c.b {
}
