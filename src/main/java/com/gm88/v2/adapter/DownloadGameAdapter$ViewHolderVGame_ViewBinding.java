/*
 * Looks up the ten views of a download row and assigns them to a
 * DownloadGameAdapter.ViewHolderVGame, then releases them on unbind. The constructor resolves each
 * id inside the row's root view and checks its class where one is given. unbind clears the target
 * reference before nulling every field, so it can run only once.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.lanlara.game.R;

public class DownloadGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  private DownloadGameAdapter.ViewHolderVGame target;

  @UiThread
  public DownloadGameAdapter$ViewHolderVGame_ViewBinding(DownloadGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    // game_downloadBtn must be a DownloadGameProgressInMineGameV2; a layout that puts another
    // class under this id fails here with an IllegalStateException.
    target.game_downloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'game_downloadBtn'", DownloadGameProgressInMineGameV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    // redPoint uses findRequiredView without a class check, which matches its plain View field,
    // but it still fails when the id is absent.
    target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
    target.dateType = Utils.findRequiredViewAsType(source, R.id.dateType, "field 'dateType'", ImageView.class);
    target.stateInfo = Utils.findRequiredViewAsType(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
    target.actionMore = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'actionMore'", ImageView.class);
    target.gameRoot = Utils.findRequiredViewAsType(source, R.id.gameRoot, "field 'gameRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadGameAdapter.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind throws instead of touching a holder that was
    // already released.
    this.target = null;

    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.game_downloadBtn = null;
    target.actionView = null;
    target.redPoint = null;
    target.sizeInfo = null;
    target.dateType = null;
    target.stateInfo = null;
    target.actionMore = null;
    target.gameRoot = null;
  }
}
