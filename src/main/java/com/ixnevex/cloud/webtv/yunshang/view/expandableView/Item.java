package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

/**
 * A cell of the expandable grid: the name it shows.
 */
public class Item {
    /**
     * Fixed at construction. The adapter shows it as the cell's text.
     */
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
