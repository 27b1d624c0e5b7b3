// Stand-in for chenenyu's Router (not served on a registry): Router.build(route)...go(from) starts the
// Activity of the manifest whose @Route names that route; a route with no Activity is logged, not thrown.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.chenenyu.router.annotation.Interceptor;
import com.chenenyu.router.annotation.Route;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final String TAG = "Router";
    private static Map<String, Class<?>> routes;
    private static final Map<String, RouteInterceptor> interceptors = new HashMap<>();
    private final RouteRequest request;

    private Router(String route) {
        request = new RouteRequest(route);
    }

    public static Router build(String route) {
        return new Router(route);
    }

    public static void addInterceptor(RouteInterceptor interceptor) {
        interceptors.put(interceptor.getClass().getAnnotation(Interceptor.class).value(), interceptor);
    }

    public Router with(String key, Object value) {
        Bundle b = request.extras;
        if (value instanceof String) b.putString(key, (String) value);
        else if (value instanceof Integer) b.putInt(key, (Integer) value);
        else if (value instanceof Boolean) b.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) b.putLong(key, (Long) value);
        else if (value instanceof Double) b.putDouble(key, (Double) value);
        else if (value instanceof Float) b.putFloat(key, (Float) value);
        else if (value instanceof Bundle) b.putBundle(key, (Bundle) value);
        else if (value instanceof Parcelable) b.putParcelable(key, (Parcelable) value);
        else if (value instanceof Serializable) b.putSerializable(key, (Serializable) value);
        else if (value != null) b.putString(key, value.toString());
        return this;
    }

    public Router with(Bundle bundle) {
        if (bundle != null) request.extras.putAll(bundle);
        return this;
    }

    public Router requestCode(int requestCode) {
        request.requestCode = requestCode;
        return this;
    }

    public Router anim(int enterAnim, int exitAnim) {
        request.enterAnim = enterAnim;
        request.exitAnim = exitAnim;
        return this;
    }

    public Router skipInterceptors() {
        request.skipInterceptors = true;
        return this;
    }

    public void go(Object from) {
        Context context = from instanceof Fragment ? ((Fragment) from).getActivity() : (Context) from;
        Class<?> target = routes(context).get(request.route);
        if (target == null) {
            Log.w(TAG, "No Activity for route: " + request.route);
            return;
        }
        if (!request.skipInterceptors) {
            Route route = target.getAnnotation(Route.class);
            for (String name : route.interceptors()) {
                RouteInterceptor interceptor = interceptors.get(name);
                if (interceptor != null && interceptor.intercept(context, request)) return;
            }
        }
        Intent intent = new Intent(context, target).putExtras(request.extras);
        if (request.requestCode >= 0 && from instanceof Fragment) {
            ((Fragment) from).startActivityForResult(intent, request.requestCode);
        } else if (request.requestCode >= 0 && from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, request.requestCode);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (request.enterAnim >= 0 && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(request.enterAnim, request.exitAnim);
        }
    }

    /**
     * Routes come from one scan of the manifest's Activities, cached for the process, where
     * chenenyu's Router reads tables its annotation processor generates.
     */
    private static synchronized Map<String, Class<?>> routes(Context context) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities) {
                    Class<?> c = Class.forName(info.name);
                    Route route = c.getAnnotation(Route.class);
                    if (route == null) continue;
                    for (String name : route.value()) routes.put(name, c);
                }
            } catch (Exception e) {
                Log.e(TAG, "Reading the routes failed", e);
            }
        }
        return routes;
    }
}
