/*
 * Fills a ViewHolderVGame's icon, name and rate views from one inflated row, and nulls them on
 * unbind. Unlike the activity bindings, it has no base binding and takes its root view directly.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class GameAdapterInGameInfo$ViewHolderVGame_ViewBinding implements Unbinder {
  private GameAdapterInGameInfo.ViewHolderVGame target;

  @UiThread
  public GameAdapterInGameInfo$ViewHolderVGame_ViewBinding(
      GameAdapterInGameInfo.ViewHolderVGame target, View source) {
    this.target = target;

    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.gameRate = Utils.findRequiredViewAsType(source, R.id.game_rate, "field 'gameRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAdapterInGameInfo.ViewHolderVGame target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.gameRate = null;
  }
}
