/*
 * Receives clicks on the expandable grid, with item rows and section header rows reported
 * separately.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

public interface ExpandableClickListener {

    void onItemClick(Item item);

    void onSectionClick(Section section);
}
