/*
 * Read-only view result with a show flag, result text, type and view text; it has
 * PlayerResultBean's fields minus viewId but exposes only getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class PlayerViewResultBean {
    private int isShow;
    private String resultText;
    private String type;
    private String viewText;

    public int getIsShow() {
        return isShow;
    }

    public String getResultText() {
        return resultText;
    }

    public String getType() {
        return type;
    }

    public String getViewText() {
        return viewText;
    }
}
