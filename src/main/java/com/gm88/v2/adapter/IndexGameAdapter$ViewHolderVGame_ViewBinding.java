/*
 * Connects the nine view fields of IndexGameAdapter.ViewHolderVGame to the views in a game row's
 * layout, and releases them later. ButterKnife.bind in the holder's constructor creates this
 * object with the holder and its item view. The constructor looks up each field's view by id and
 * type. unbind reverses this: it drops the holder reference and sets every bound field back to
 * null, and it may run only once.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

public class IndexGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It stays non-null from construction until unbind, and
   * unbind uses its null state to detect a second call.
   */
  private IndexGameAdapter.ViewHolderVGame target;

  @UiThread
  public IndexGameAdapter$ViewHolderVGame_ViewBinding(IndexGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the inflated
    // layout or the view is not of the given class, and the quoted field name appears in that
    // message. Every id here must therefore exist in the row layout.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexGameAdapter.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameDesc = null;
    target.indexItemGameStateinfo = null;
    target.indexItemGameTags = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameDownloadCount = null;
    target.itemLayoutRoot = null;
  }
}
