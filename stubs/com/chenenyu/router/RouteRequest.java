// Stand-in for chenenyu's Router (not served on a registry): what a route is asked to open.
package com.chenenyu.router;

import android.os.Bundle;

public class RouteRequest {
    final String route;
    final Bundle extras = new Bundle();
    int requestCode = -1;
    int enterAnim = -1, exitAnim = -1;
    boolean skipInterceptors;

    RouteRequest(String route) {
        this.route = route;
    }
}
