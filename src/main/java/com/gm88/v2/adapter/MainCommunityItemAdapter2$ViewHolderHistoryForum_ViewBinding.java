/*
 * Fills the view fields of a ViewHolderHistoryForum from its item view and sends taps on the more
 * label to the holder's moreClick. unbind clears all of these again. The constructor must run
 * before unbind, and unbind may run only once. The more view is kept in its own field so that
 * unbind can detach the click listener attached here.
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

public class MainCommunityItemAdapter2$ViewHolderHistoryForum_ViewBinding implements Unbinder {
    private MainCommunityItemAdapter2.ViewHolderHistoryForum target;

    private View indexItemMoreView;

    @UiThread
    public MainCommunityItemAdapter2$ViewHolderHistoryForum_ViewBinding(final MainCommunityItemAdapter2.ViewHolderHistoryForum target,
            View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description if the id is missing or the view has
        // a different type, so the layout must contain all six ids.
        target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
        target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
        indexItemMoreView = view;
        // The debouncing listener drops taps that come too soon after a previous one, before
        // moreClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreClick(v);
            }
        });
        target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
        target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'recyclerView'", RecyclerView.class);
        target.kate4StatisticsLayout = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'kate4StatisticsLayout'", Kate4StatisticsLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainCommunityItemAdapter2.ViewHolderHistoryForum target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexItemTitle = null;
        target.indexItemMore = null;
        target.indexItemMoreIv = null;
        target.indexItemTitleLl = null;
        target.recyclerView = null;
        target.kate4StatisticsLayout = null;

        // Removing the listener drops the anonymous listener's reference to the holder.
        indexItemMoreView.setOnClickListener(null);
        indexItemMoreView = null;
    }
}
