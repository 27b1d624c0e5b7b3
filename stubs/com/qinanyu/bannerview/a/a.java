// Stand-in for the banner view's page holder (not served on a registry), by its obfuscated name:
// a(context) makes a page's view, a(context, position, data) fills it.
package com.qinanyu.bannerview.a;

import android.content.Context;
import android.view.View;

public interface a<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
