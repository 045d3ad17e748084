/*
 * Looks up each of the fifteen row views of a ViewHolderVGame by resource id inside the row's root
 * view and stores it in the matching holder field, then clears those fields on unbind. The
 * constructor fills every field in one pass, and unbind is the single release step, allowed once
 * per binding. Every lookup is required, so the row layout must contain each id with a compatible
 * view type.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.lanlara.game.R;

public class MineInstalledGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, and a null value marks the bindings as
   * already cleared.
   */
  private MineInstalledGameAdapter.ViewHolderVGame target;

  @UiThread
  public MineInstalledGameAdapter$ViewHolderVGame_ViewBinding(MineInstalledGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an exception whose message carries the quoted field
    // description when the id is absent or the view has another type, so a layout mismatch shows
    // up as soon as the row is created.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.startPlay = Utils.findRequiredViewAsType(source, R.id.startPlay, "field 'startPlay'", TextView.class);
    // The red point field is a plain View, so it uses the untyped lookup with no cast.
    target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    target.action_more = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'action_more'", ImageView.class);
    target.outState = Utils.findRequiredViewAsType(source, R.id.outState, "field 'outState'", TextView.class);
    target.game_downloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'game_downloadBtn'", DownloadGameProgressInMineGameV2.class);
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
    target.dateType = Utils.findRequiredViewAsType(source, R.id.dateType, "field 'dateType'", ImageView.class);
    target.stateInfo = Utils.findRequiredViewAsType(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
    target.gameRoot = Utils.findRequiredViewAsType(source, R.id.gameRoot, "field 'gameRoot'", RelativeLayout.class);
    target.infoLL1 = Utils.findRequiredViewAsType(source, R.id.infoLL1, "field 'infoLL1'", LinearLayout.class);
    target.infoLL2 = Utils.findRequiredViewAsType(source, R.id.infoLL2, "field 'infoLL2'", LinearLayout.class);
    target.forum_ll = Utils.findRequiredViewAsType(source, R.id.forum_ll, "field 'forum_ll'", LinearLayout.class);
    target.video_ll = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'video_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the holder's fields are
    // nulled, so a second unbind call finds null and throws instead of running twice.
    MineInstalledGameAdapter.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the holder's references to the row views means the holder no longer keeps them
    // reachable after unbinding.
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
    target.gameRoot = null;
    target.infoLL1 = null;
    target.infoLL2 = null;
    target.forum_ll = null;
    target.video_ll = null;
  }
}
