/*
 * Connects a game-list row holder to its layout. Each view field is looked up by id, and taps on
 * the "more" text are routed to the holder's moreClick. The constructor fills the fields and keeps
 * the clicked view in viewIndexItemMore. unbind later sets every field to null and removes that
 * listener. It may run only once per binding.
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

public class MainIndexItemAdapter2$ViewHolderGameList_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderGameList target;

  /**
   * Kept apart from the holder's field so that unbind can still reach the view and remove its
   * listener after the holder fields are cleared.
   */
  private View viewIndexItemMore;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderGameList_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderGameList target, View source) {
    this.target = target;

    View view;
    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    // One lookup serves both the field and the click handler. If the id is absent from the layout,
    // the ButterKnife helper throws and uses the quoted description in its message.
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
    // The view under item_layout_root must really be a Kate4StatisticsLayout, or the typed lookup
    // fails when the row holder is built.
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    target.indexItemRecycleView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'indexItemRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderGameList target = this.target;
    // A second call to unbind throws here instead of touching a holder whose fields are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.itemLayoutRoot = null;
    target.indexItemRecycleView = null;

    // The listener is removed through the saved reference, because target.indexItemMore was set to
    // null just above.
    viewIndexItemMore.setOnClickListener(null);
    viewIndexItemMore = null;
  }
}
