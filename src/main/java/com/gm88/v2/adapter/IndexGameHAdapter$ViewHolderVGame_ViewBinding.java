/*
 * Looks up the icon, name and statistics-root views of a horizontal game item by id and stores
 * them in IndexGameHAdapter.ViewHolderVGame; unbind clears them again.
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

public class IndexGameHAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  private IndexGameHAdapter.ViewHolderVGame target;

  @UiThread
  public IndexGameHAdapter$ViewHolderVGame_ViewBinding(IndexGameHAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // A missing view, or one of a different type, throws, and the quoted field name appears in the
    // exception message.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexGameHAdapter.ViewHolderVGame target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.itemLayoutRoot = null;
  }
}
