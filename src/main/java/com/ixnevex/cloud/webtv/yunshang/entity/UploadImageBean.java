/*
 * Mutable progress record pairing an item index with a double percent; neither setter checks its
 * range, so percent may hold any double.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class UploadImageBean {
    private int index;
    private double percent;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
