/*
 * Write-only holder of five view-related values: it offers setters but no getters, so nothing in
 * this class reads back what callers assign.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class PlayerResultBean {
    private String resultText;
    private String type;
    /**
     * viewId is an int and stays 0 until setViewId is called.
     */
    private int viewId;
    private String viewText;
    private int isShow;

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
