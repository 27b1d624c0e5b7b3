/*
 * Callbacks an edit bar sends to its host: edit start, a change of the select-all state, and
 * delete, cancel and confirm clicks.
 */
package com.ixnevex.cloud.webtv.yunshang.view.editbar;

public interface EditBarListener {

    /**
     * 编辑动画开始时回调
     */
    void onEditStart();

    /**
     * 分享列表全选按钮状态改变回调
     *
     * @param isCheckedAll 当前是否全选
     */
    void onCheckedChange(boolean isCheckedAll);

    /**
     * 删除按钮点击事件回调
     */
    void onDelete();

    /**
     * 取消按钮点击事件回调
     */
    void onCancel();

    /**
     * 确定按钮点击事件回调
     */
    void onConfirm();
}
