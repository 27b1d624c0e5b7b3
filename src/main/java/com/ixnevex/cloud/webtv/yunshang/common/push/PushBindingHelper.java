package com.ixnevex.cloud.webtv.yunshang.common.push;

import push.PushService;

/**
 * Binds the logged-in account and the live-reminder tags at the push service.
 */
public class PushBindingHelper {

    /**
     * Only sets the static field on PushService.
     */
    public static void bindAccount2(String phone) {
        PushService.account = phone;
    }

    public static void unbindAccount2() {
        PushService.account = null;
    }

    /**
     * accountTags and deviceTags are separate collections.
     */
    public static void bindAccountTag(String tag) {
        PushService.accountTags.add(tag);
    }

    public static void unbindDeviceTag(String tag) {
        PushService.deviceTags.remove(tag);
    }
}
