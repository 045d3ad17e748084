/*
 * Connects the union game list row. Six view fields are filled, and taps on its item root call
 * detailClick, which opens the block's game list. unbind clears the fields and the listener once,
 * and throws if it is repeated.
 */
package com.gm88.v2.adapter;

import android.view.View;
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

public class MainIndexItemAdapter2$ViewHolderUnionGameList_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderUnionGameList target;

  /**
   * Kept so unbind can remove the root listener after clearing the holder field.
   */
  private View viewItemLayoutRoot;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderUnionGameList_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderUnionGameList target, View source) {
    this.target = target;

    View view;
    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    target.indexItemMore = Utils.findRequiredViewAsType(source, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    // The root is both the tagged view that detailClick reads and the click target, so it is found
    // once.
    view = Utils.findRequiredView(source, R.id.item_layout_root, "field 'itemLayoutRoot' and method 'detailClick'");
    target.itemLayoutRoot = Utils.castView(view, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    viewItemLayoutRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailClick(v);
      }
    });
    // The image view is bound after the listener; the order of lookups does not matter.
    target.indexItemImage = Utils.findRequiredViewAsType(source, R.id.index_item_image, "field 'indexItemImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderUnionGameList target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.itemLayoutRoot = null;
    target.indexItemImage = null;

    // The listener is removed through the saved reference.
    viewItemLayoutRoot.setOnClickListener(null);
    viewItemLayoutRoot = null;
  }
}
