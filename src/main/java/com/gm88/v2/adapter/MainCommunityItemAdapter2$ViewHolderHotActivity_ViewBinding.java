/*
 * Connects a ViewHolderHotActivity to the views of its item layout by id and sends taps on the
 * more label to the holder's moreClick; unbind reverses that. It differs from the forum holder's
 * binding only in storing the list in indexItemRecycleView. unbind is valid once, after
 * construction, and uses the saved more view to remove the listener.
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

public class MainCommunityItemAdapter2$ViewHolderHotActivity_ViewBinding implements Unbinder {
  private MainCommunityItemAdapter2.ViewHolderHotActivity target;

  private View indexItemMoreView;

  @UiThread
  public MainCommunityItemAdapter2$ViewHolderHotActivity_ViewBinding(
      final MainCommunityItemAdapter2.ViewHolderHotActivity target, View source) {
    this.target = target;

    View view;
    // A lookup stops with an error naming the field when the id is absent or the view is of
    // another class.
    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
    target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    indexItemMoreView = view;
    // Taps that arrive too close to a previous one are discarded before moreClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    target.indexItemRecycleView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'indexItemRecycleView'", RecyclerView.class);
    target.kate4StatisticsLayout = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'kate4StatisticsLayout'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCommunityItemAdapter2.ViewHolderHotActivity target = this.target;
    // Setting target to null first makes any repeat call fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.indexItemRecycleView = null;
    target.kate4StatisticsLayout = null;

    // Detaching the listener releases the anonymous class's hold on the holder.
    indexItemMoreView.setOnClickListener(null);
    indexItemMoreView = null;
  }
}
