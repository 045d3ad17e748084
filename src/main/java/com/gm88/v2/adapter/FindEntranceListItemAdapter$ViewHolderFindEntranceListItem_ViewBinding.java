/*
 * Binds the icon, title and statistics root layout of a find-page entrance row to
 * FindEntranceListItemAdapter.ViewHolderFindEntranceListItem, and clears them on unbind. Each
 * lookup checks that the id exists in source and that the view has the stated class. unbind works
 * once and throws if it is called again.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

public class FindEntranceListItemAdapter$ViewHolderFindEntranceListItem_ViewBinding implements Unbinder {
  private FindEntranceListItemAdapter.ViewHolderFindEntranceListItem target;

  @UiThread
  public FindEntranceListItemAdapter$ViewHolderFindEntranceListItem_ViewBinding(
      FindEntranceListItemAdapter.ViewHolderFindEntranceListItem target, View source) {
    this.target = target;

    target.entranceListItemIv = Utils.findRequiredViewAsType(source, R.id.entrance_list_item_iv, "field 'entranceListItemIv'", ImageView.class);
    target.entranceListItemTitle = Utils.findRequiredViewAsType(source, R.id.entrance_list_item_title, "field 'entranceListItemTitle'", TextView.class);
    // itemLayoutRoot must be a Kate4StatisticsLayout, because the adapter passes it to the
    // show-event statistics call.
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindEntranceListItemAdapter.ViewHolderFindEntranceListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entranceListItemIv = null;
    target.entranceListItemTitle = null;
    target.itemLayoutRoot = null;
  }
}
