// Stand-in for chenenyu's Router (not served on a registry): returns true to stop a route.
package com.chenenyu.router;

import android.content.Context;

public interface RouteInterceptor {
    boolean intercept(Context context, RouteRequest request);
}
