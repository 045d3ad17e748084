/*
 * Finds the four views a SearchHotGameAdapter.ViewHolderHotGame needs inside its item view and
 * assigns them to the holder's fields; unbind clears them again. findRequiredViewAsType fails when
 * an id is missing or has the wrong view type, and names the field in its message.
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

public class SearchHotGameAdapter$ViewHolderHotGame_ViewBinding implements Unbinder {
  private SearchHotGameAdapter.ViewHolderHotGame target;

  @UiThread
  public SearchHotGameAdapter$ViewHolderHotGame_ViewBinding(SearchHotGameAdapter.ViewHolderHotGame target,
      View source) {
    this.target = target;

    target.gameIndex = Utils.findRequiredViewAsType(source, R.id.game_index, "field 'gameIndex'", ImageView.class);
    target.gameIndexTv = Utils.findRequiredViewAsType(source, R.id.game_index_tv, "field 'gameIndexTv'", TextView.class);
    target.gameIc = Utils.findRequiredViewAsType(source, R.id.game_ic, "field 'gameIc'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotGameAdapter.ViewHolderHotGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call finds null above and throws
    // IllegalStateException instead of clearing twice.
    this.target = null;

    target.gameIndex = null;
    target.gameIndexTv = null;
    target.gameIc = null;
    target.gameName = null;
  }
}
