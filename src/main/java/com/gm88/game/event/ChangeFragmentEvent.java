/*
 * Carries a target index plus an optional sub-tab id, category or rank id; each constructor sets
 * index and at most two of the others, leaving the rest at their defaults.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.Category;

public class ChangeFragmentEvent{
    public int subTabId;
    public Category category;
    public int index;
    /**
     * Stays -1 unless the three-argument constructor supplies tabId; subTabId otherwise defaults
     * to 0 and category to null.
     */
    public int rankId = -1;

    @Override
    public String toString() {
        return "ChangeFragmnetEvent{" +
                "subTabId=" + subTabId +
                ", category=" + category +
                ", index=" + index +
                ", rankId="+rankId+
                '}';
    }

    public ChangeFragmentEvent(int position) {
        index = position;
    }

    public ChangeFragmentEvent(int position, int id) {
        index = position;
        subTabId = id;
    }

    public ChangeFragmentEvent(int position, int id, int tabId){
        index = position;
        subTabId = id;
        rankId = tabId;
    }

    public ChangeFragmentEvent(int position, Category category){
        index = position;
        this.category = category;
    }
}
