/*
 * Connects the topic-section holder to its row. Each required child view is found by id and cast
 * into the holder's fields. The more label is wired through a debouncing listener to the holder's
 * moreClick. unbind nulls the fields and detaches that listener, and it throws if target was
 * already cleared by an earlier call.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

public class MainFindItemAdapter2$ViewHolderTopicList_ViewBinding implements Unbinder {
    private MainFindItemAdapter2.ViewHolderTopicList target;

    /**
     * The more view is kept apart from the holder field so that unbind can still reach it to
     * detach the listener.
     */
    private View viewIndexItemMore;

    @UiThread
    public MainFindItemAdapter2$ViewHolderTopicList_ViewBinding(final MainFindItemAdapter2.ViewHolderTopicList target, View source) {
        this.target = target;

        View view;
        target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
        // A single lookup serves both the typed field and the click source. A missing id makes
        // Utils throw with this description.
        view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
        target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
        viewIndexItemMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreClick(v);
            }
        });
        target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
        target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
        // Cast as a RecyclerView; on every bind it gets a horizontal linear layout manager.
        target.indexItemRecycleView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'indexItemRecycleView'", RecyclerView.class);
        target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFindItemAdapter2.ViewHolderTopicList target = this.target;
        // The null check depends on target being cleared right after it, which turns a repeated
        // unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexItemTitle = null;
        target.indexItemMore = null;
        target.indexItemMoreIv = null;
        target.indexItemTitleLl = null;
        target.indexItemRecycleView = null;
        target.itemLayoutRoot = null;

        // Removing the listener keeps a released row from calling moreClick on the unbound holder.
        viewIndexItemMore.setOnClickListener(null);
        viewIndexItemMore = null;
    }
}
