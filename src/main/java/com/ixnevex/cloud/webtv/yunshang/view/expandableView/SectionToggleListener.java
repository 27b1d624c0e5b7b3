/*
 * Receives requests to expand or collapse a section; ExpandableGridManager implements it to store
 * the state and rebuild its list.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

public interface SectionToggleListener {

    void onToggle(Section section, boolean expand);
}
