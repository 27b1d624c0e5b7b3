/*
 * Keeps an ordered map of sections to their items and flattens it into the single list a grid
 * adapter shows, each section header followed by its items only while that section is expanded.
 * Sections are found for item edits by the string form of their bean id. Add and remove calls
 * change only the map; they show on screen after refresh, which rebuilds the flat list and
 * notifies the adapter. The adapter reports header toggles back through onToggle, which stores the
 * state and refreshes.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExpandableGridManager implements SectionToggleListener{
    /**
     * LinkedHashMap keeps sections in insertion order, which is the order their headers appear in
     * the grid.
     */
    private LinkedHashMap<Section, ArrayList<Item>> sectionItems = new LinkedHashMap<>();
    /**
     * The adapter is handed this same list instance, so it has to be cleared and refilled in
     * place, never replaced.
     */
    private ArrayList<Object> displayList = new ArrayList<>();
    private SectionedExpandableGridAdapter  adapter ;
    private HashMap<String,Section> beanSectionMap=new HashMap<>();
    RecyclerView recyclerView;

    public ExpandableGridManager(Context context, RecyclerView recyclerView, ExpandableClickListener listener, int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(context,spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SectionedExpandableGridAdapter(context, displayList, layoutManager, listener,this);
        recyclerView.setAdapter(adapter);
        this.recyclerView = recyclerView;
    }

    /**
     * displayList is rebuilt before adapter.notifyDataSetChanged() is called.
     */
    public void refresh(){
        rebuildDisplayList();
        adapter.notifyDataSetChanged();
    }

    public void addSection(UnionBean key, ArrayList<Item> items){
        Section section = new Section(key);
        // A second section with the same id replaces only the lookup entry; the earlier section
        // stays in sectionItems as a separate key, so both headers are shown.
        beanSectionMap.put(String.valueOf(key.getId()),section);
        sectionItems.put(section,items);
    }

    public void addItem(String channel_id, Item item){
        // An unknown channel_id yields a null section and then a null list, so this throws
        // NullPointerException; a successful add shows only after refresh.
        sectionItems.get(beanSectionMap.get(channel_id)).add(item);
    }

    public void removeItem(String channel_id, Item item){
        sectionItems.get(beanSectionMap.get(channel_id)).remove(item);
    }

    public void removeSection(String channel_id){
        // The items are dropped through the lookup first, then the lookup entry itself is removed.
        sectionItems.remove(beanSectionMap.get(channel_id));
        beanSectionMap.remove(channel_id);
    }


    /**
     * Rebuild the list of visible items
     */
    private void rebuildDisplayList() {
        // E.g. section A expanded with items a1 and a2, and section B collapsed, give the list [A,
        // a1, a2, B].
        displayList.clear();
        for (Map.Entry<Section, ArrayList<Item>> entry : sectionItems.entrySet()) {
            displayList.add(entry.getKey());
            if (entry.getKey().expanded) {
                displayList.addAll(entry.getValue());
            }
        }
    }


    @Override
    public void onToggle(Section section, boolean expand) {
        // The toggle is dropped while the RecyclerView computes a layout. Otherwise the state is stored
        // and the list is rebuilt.
        if (!recyclerView.isComputingLayout()){
            section.expanded = expand;
            refresh();
        }
    }
}
