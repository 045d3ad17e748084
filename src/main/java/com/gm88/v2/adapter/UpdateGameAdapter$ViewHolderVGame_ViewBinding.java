/*
 * Wires the ten views of one update-list row into the fields of UpdateGameAdapter.ViewHolderVGame
 * and clears them again on unbind. Each id is looked up inside the row's root view and must be
 * present with the expected type, or the lookup throws. unbind may run only once for each binding.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.lanlara.game.R;

public class UpdateGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  private UpdateGameAdapter.ViewHolderVGame target;

  @UiThread
  public UpdateGameAdapter$ViewHolderVGame_ViewBinding(UpdateGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.startPlay = Utils.findRequiredViewAsType(source, R.id.startPlay, "field 'startPlay'", TextView.class);
    // The red point field is a plain View, so it is looked up without a type cast.
    target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    target.action_more = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'action_more'", ImageView.class);
    target.outState = Utils.findRequiredViewAsType(source, R.id.outState, "field 'outState'", TextView.class);
    target.game_downloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'game_downloadBtn'", DownloadGameProgressInMineGameV2.class);
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
    target.dateType = Utils.findRequiredViewAsType(source, R.id.dateType, "field 'dateType'", ImageView.class);
    target.stateInfo = Utils.findRequiredViewAsType(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateGameAdapter.ViewHolderVGame target = this.target;
    // The holder reference also serves as a bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset to null, so the holder no longer refers to the
    // row's views.
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.startPlay = null;
    target.redPoint = null;
    target.action_more = null;
    target.outState = null;
    target.game_downloadBtn = null;
    target.sizeInfo = null;
    target.dateType = null;
    target.stateInfo = null;
  }
}
