package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

/**
 * A cell of the expandable grid: the name it shows and the id it stands for.
 */
public class Item {
    private final String id;
    private final String name;

    public Item(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
