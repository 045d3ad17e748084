/*
 * Finds the three views a RecommendGameAdapter.ViewHolderVGame needs inside its item view and
 * assigns them to the holder's fields; unbind clears them again. findRequiredViewAsType fails when
 * an id is missing or has the wrong view type, and names the field in its message.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

public class RecommendGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  private RecommendGameAdapter.ViewHolderVGame target;

  @UiThread
  public RecommendGameAdapter$ViewHolderVGame_ViewBinding(RecommendGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", RoundImageView.class);
    target.gameRate = Utils.findRequiredViewAsType(source, R.id.game_rate, "field 'gameRate'", TextView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGameAdapter.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call finds null above and throws
    // IllegalStateException instead of clearing twice.
    this.target = null;

    target.indexItemGameIc = null;
    target.gameRate = null;
    target.indexItemGameName = null;
  }
}
