/*
 * Connects the category-section holder to its inflated row. The constructor finds each required
 * child view by id, casts it and stores it in the holder's fields. Taps on the more label reach
 * the holder's moreClick through a debouncing listener. unbind undoes this by nulling the holder's
 * fields and detaching the listener. It can run only once, because the first call clears target
 * and a second call throws.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

public class MainFindItemAdapter2$ViewHolderCateList_ViewBinding implements Unbinder {
    private MainFindItemAdapter2.ViewHolderCateList target;

    /**
     * The more view is kept here as well as in the holder so that unbind can still detach its
     * listener after the holder's field has been nulled.
     */
    private View viewIndexItemMore;

    @UiThread
    public MainFindItemAdapter2$ViewHolderCateList_ViewBinding(final MainFindItemAdapter2.ViewHolderCateList target, View source) {
        this.target = target;

        View view;
        target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
        // Looked up once as a plain View because it serves as both the typed field and the click
        // source. If the id is missing, Utils throws with this description instead of leaving a
        // null.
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
        // In this layout the section's list is a GridView rather than a RecyclerView, so the cast
        // type differs from the sibling bindings.
        target.indexItemRecycleView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'indexItemRecycleView'", GridView.class);
        target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFindItemAdapter2.ViewHolderCateList target = this.target;
        // This guard catches a repeated unbind, because the next line clears target before
        // anything else is released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexItemTitle = null;
        target.indexItemMore = null;
        target.indexItemMoreIv = null;
        target.indexItemTitleLl = null;
        target.indexItemRecycleView = null;
        target.itemLayoutRoot = null;

        // Removing the listener stops the row from calling moreClick on a holder that no longer
        // has its views.
        viewIndexItemMore.setOnClickListener(null);
        viewIndexItemMore = null;
    }
}
