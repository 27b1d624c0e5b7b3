/*
 * Callbacks from EditBar: a send tap, and the bar being dismissed.
 */
package com.ixnevex.cloud.webtv.yunshang.view.editbar;

public interface EditBarOnClickListener {

    void onDismiss();

    void onSendClick();
}
