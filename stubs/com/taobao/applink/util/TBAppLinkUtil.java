// Stand-in for Taobao AppLink's TBAppLinkUtil (not served on a registry): getApplication() is the
// running app's Application.
package com.taobao.applink.util;

import android.app.Application;

public class TBAppLinkUtil {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
