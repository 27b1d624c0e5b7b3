/*
 * Describes a collection to be split into pages of a grid: it holds the items, the column count
 * and the items per page, while subclasses build the adapter for each page and handle item clicks
 * together with the page index.
 */
package com.ixnevex.cloud.webtv.yunshang.view.gridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GridPager<T> {
    public List items;          // 要分页的集合
    public int columns;         // gridview的列数
    public int pageSize;        // gridview的pager条目个数

    /**
     * The items are kept in a raw List field, so reading them back through the field loses the
     * element type T.
     */
    public GridPager(List<T> items, int columns, int pageSize) {
        this.items=items;
        this.columns = columns;
        this.pageSize = pageSize;
    }

    public abstract BaseAdapter createAdapter(List<T> data, int position);     // 创建GridView的adapter
    public abstract void onPageItemClick(AdapterView<?> parent, View view, int position, long id, int page);  // GridView item点击回调
}
