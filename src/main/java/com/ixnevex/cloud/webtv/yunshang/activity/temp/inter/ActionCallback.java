/*
 * Callback contract reporting an action on, or removal of, a view id.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

public interface ActionCallback {
    void onAction(int viewId);

    void onRemove(int viewId);
}
