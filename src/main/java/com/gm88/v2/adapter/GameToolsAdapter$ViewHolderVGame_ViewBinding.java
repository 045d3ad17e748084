/*
 * Binds the views of a GameToolsAdapter.ViewHolderVGame for ButterKnife. The constructor looks up
 * each view in the row by resource id, checks its type, and stores it in the matching holder
 * field. The holder's constructor calls ButterKnife.bind, which creates this binding, so the
 * fields are filled as soon as the holder exists. unbind nulls those fields again, and only the
 * first call succeeds; a second call throws.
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
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

public class GameToolsAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private GameToolsAdapter.ViewHolderVGame target;

  @UiThread
  public GameToolsAdapter$ViewHolderVGame_ViewBinding(GameToolsAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row or the view has another type.
    // The quoted field name identifies the field in that error.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", RoundImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", Kate4TextView.class);
    target.indexItemGameToolDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_tool_desc, "field 'indexItemGameToolDesc'", TextView.class);
    target.indexItemGameInstallDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_install_desc, "field 'indexItemGameInstallDesc'", TextView.class);
    target.indexItemGameInstallArrow = Utils.findRequiredViewAsType(source, R.id.index_item_game_install_arrow, "field 'indexItemGameInstallArrow'", ImageView.class);
    target.indexItemGameInstallDescLl = Utils.findRequiredViewAsType(source, R.id.index_item_game_install_desc_ll, "field 'indexItemGameInstallDescLl'", LinearLayout.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressInMineGameV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameInfoLL = Utils.findRequiredViewAsType(source, R.id.gameInfoLL, "field 'gameInfoLL'", LinearLayout.class);
    target.installDescTv = Utils.findRequiredViewAsType(source, R.id.install_desc_tv, "field 'installDescTv'", TextView.class);
    target.installDescTriangle = Utils.findRequiredViewAsType(source, R.id.install_desc_triangle, "field 'installDescTriangle'", ImageView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", RelativeLayout.class);
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
    target.dateType = Utils.findRequiredViewAsType(source, R.id.dateType, "field 'dateType'", ImageView.class);
    target.stateInfo = Utils.findRequiredViewAsType(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameToolsAdapter.ViewHolderVGame target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameToolDesc = null;
    target.indexItemGameInstallDesc = null;
    target.indexItemGameInstallArrow = null;
    target.indexItemGameInstallDescLl = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameInfoLL = null;
    target.installDescTv = null;
    target.installDescTriangle = null;
    target.itemLayoutRoot = null;
    target.sizeInfo = null;
    target.dateType = null;
    target.stateInfo = null;
  }
}
