/*
 * Attaches each view-holder field of MineOrderGameAdapter.ViewHolderVGame to the view with the
 * matching id inside the inflated row, checking its type as it goes. unbind() later sets those
 * same fields to null. The constructor has to run before unbind(). A second unbind() call fails.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.lanlara.game.R;

public class MineOrderGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind(); null means the bindings were already cleared.
   */
  private MineOrderGameAdapter.ViewHolderVGame target;

  @UiThread
  public MineOrderGameAdapter$ViewHolderVGame_ViewBinding(MineOrderGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another class, so the
    // layout must contain all ten ids with these view types.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.startPlay = Utils.findRequiredViewAsType(source, R.id.startPlay, "field 'startPlay'", TextView.class);
    target.action_more = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'action_more'", ImageView.class);
    target.outState = Utils.findRequiredViewAsType(source, R.id.outState, "field 'outState'", TextView.class);
    target.game_downloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'game_downloadBtn'", DownloadGameProgressInMineGameV2.class);
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
    target.dateType = Utils.findRequiredViewAsType(source, R.id.dateType, "field 'dateType'", ImageView.class);
    target.stateInfo = Utils.findRequiredViewAsType(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
    target.gameRoot = Utils.findRequiredViewAsType(source, R.id.gameRoot, "field 'gameRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderGameAdapter.ViewHolderVGame target = this.target;
    // A repeated unbind() throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so any later call stops at the check above.
    this.target = null;

    // Nulling every view field means the holder no longer keeps references to the row's views.
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.startPlay = null;
    target.action_more = null;
    target.outState = null;
    target.game_downloadBtn = null;
    target.sizeInfo = null;
    target.dateType = null;
    target.stateInfo = null;
    target.gameRoot = null;
  }
}
