/*
 * Connects the game-section holder to its row. The required child views are found by id and cast
 * into the holder's fields. The more label gets a debounced listener that forwards to the holder's
 * moreClick. unbind nulls those fields and detaches the listener; because target is cleared on the
 * first call, a second call throws.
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

public class MainFindItemAdapter2$ViewHolderGameList_ViewBinding implements Unbinder {
    private MainFindItemAdapter2.ViewHolderGameList target;

    /**
     * The more view is held here so that unbind can remove its listener even after the holder's
     * indexItemMore is set to null.
     */
    private View viewIndexItemMore;

    @UiThread
    public MainFindItemAdapter2$ViewHolderGameList_ViewBinding(final MainFindItemAdapter2.ViewHolderGameList target, View source) {
        this.target = target;

        View view;
        target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
        // Looked up once as a plain View because it is both the typed field and the click source.
        // A missing id makes Utils throw using this description.
        view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
        target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
        viewIndexItemMore = view;
        // The debouncing listener drops a tap that arrives too soon after the previous one.
        // moreClick then applies its own ClickGuard check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreClick(v);
            }
        });
        target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
        target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
        target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
        // Cast as a RecyclerView; bindItemViewHolder picks its layout manager from the block type.
        target.indexItemRecycleView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'indexItemRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFindItemAdapter2.ViewHolderGameList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexItemTitle = null;
        target.indexItemMore = null;
        target.indexItemMoreIv = null;
        target.indexItemTitleLl = null;
        target.itemLayoutRoot = null;
        target.indexItemRecycleView = null;

        // Detaching the listener means a released row cannot call back into the unbound holder.
        viewIndexItemMore.setOnClickListener(null);
        viewIndexItemMore = null;
    }
}
