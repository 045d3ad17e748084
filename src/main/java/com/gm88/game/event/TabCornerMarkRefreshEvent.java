/*
 * Holds public Activity, Fragment and count fields set by a single constructor; after
 * clearReferences only count keeps its value.
 */
package com.gm88.game.event;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * 更新角标数据
 * 里面添加了activity和fragment的引用, 用完后通过clearReferences释放.
 * 同时,也添加了一个count,就是角标数量
 */

public class TabCornerMarkRefreshEvent {

    public Activity activity;

    public Fragment fragment;

    public int count;

    /**
     * Any code reading activity or fragment after this call must expect null for both.
     */
    public void clearReferences() {
        this.activity = null;
        this.fragment = null;
    }

    /**
     * After clearReferences this prints fragment=null and activity=null; before that it embeds
     * each object's own toString output.
     */
    @Override
    public String toString() {
        return "TabCornerMarkeRefreshEvent{" +
                "count=" + count +
                ", fragment=" + fragment +
                ", activity=" + activity +
                '}';
    }

    public TabCornerMarkRefreshEvent(Activity activity, Fragment fragment, int count) {
        this.activity = activity;
        this.fragment = fragment;
        this.count = count;
    }
}
