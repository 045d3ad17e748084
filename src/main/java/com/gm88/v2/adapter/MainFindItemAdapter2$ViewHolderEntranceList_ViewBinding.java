/*
 * Copies the entrance-section holder's five child views, found by id, into its fields. Unlike the
 * sibling bindings it registers no click listener, so unbind only nulls the fields. A second
 * unbind throws because the first call has already cleared target.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class MainFindItemAdapter2$ViewHolderEntranceList_ViewBinding implements Unbinder {
    private MainFindItemAdapter2.ViewHolderEntranceList target;

    @UiThread
    public MainFindItemAdapter2$ViewHolderEntranceList_ViewBinding(MainFindItemAdapter2.ViewHolderEntranceList target, View source) {
        this.target = target;

        target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
        target.indexItemMore = Utils.findRequiredViewAsType(source, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
        target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
        target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
        // Cast as a RecyclerView; the adapter later gives it a four-column grid layout manager.
        target.indexItemRecycleView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'indexItemRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFindItemAdapter2.ViewHolderEntranceList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes the null check above fail on a repeated unbind.
        this.target = null;

        target.indexItemTitle = null;
        target.indexItemMore = null;
        target.indexItemMoreIv = null;
        target.indexItemTitleLl = null;
        target.indexItemRecycleView = null;
    }
}
