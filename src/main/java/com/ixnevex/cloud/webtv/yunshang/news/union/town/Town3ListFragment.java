/*
 * A TownListFragment whose factory stores only the section id; the type argument is not used.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

public class Town3ListFragment extends TownListFragment {

    public static Town3ListFragment newInstance(String type, String sectionId) {
        return with(new Town3ListFragment(), sectionId);
    }
}
