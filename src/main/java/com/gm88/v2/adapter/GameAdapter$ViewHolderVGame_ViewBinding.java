/*
 * Binds each view field of a GameAdapter.ViewHolderVGame to the matching child of an item view,
 * and clears those fields again on unbind. The constructor looks up every id under source and
 * casts the view to the field's declared type. Utils.findRequiredViewAsType throws if a view is
 * missing or has another type, and the quoted field name goes into the message. The holder
 * reference is kept so that unbind can null the same fields later, and unbind may run only once
 * per binding.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

public class GameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind; null here means the bindings were already cleared.
   */
  private GameAdapter.ViewHolderVGame viewHolder;

  @UiThread
  public GameAdapter$ViewHolderVGame_ViewBinding(GameAdapter.ViewHolderVGame viewHolder, View source) {
    // Stored before the lookups so unbind can later reach this same holder.
    this.viewHolder = viewHolder;
    viewHolder.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    viewHolder.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    viewHolder.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    viewHolder.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    viewHolder.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    viewHolder.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    viewHolder.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    viewHolder.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
    viewHolder.addGame = Utils.findRequiredViewAsType(source, R.id.add_game, "field 'addGame'", TextView.class);
    viewHolder.attentionGame = Utils.findRequiredViewAsType(source, R.id.attention_game, "field 'attentionGame'", TextView.class);
    viewHolder.addGameIv = Utils.findRequiredViewAsType(source, R.id.add_game_iv, "field 'addGameIv'", ImageView.class);
    // The scroller and its inner LinearLayout are bound separately: GameAdapter toggles visibility
    // on the scroller and adds picture views to the wrapper.
    viewHolder.recycler_gameinfo_pics = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics, "field 'recycler_gameinfo_pics'", HorizontalScrollView.class);
    viewHolder.recycler_gameinfo_pics_wrapper = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics_wrapper, "field 'recycler_gameinfo_pics_wrapper'", LinearLayout.class);
    // GameAdapter uses this statistics layout only in recommend mode, where it binds it and hands
    // it to the download button.
    viewHolder.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAdapter.ViewHolderVGame target = viewHolder;
    // A second call throws instead of silently doing nothing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the holder before touching its fields, so the binding no longer references
    // the holder once unbind has run.
    viewHolder = null;

    // Nulling every field removes the holder's references to the item's views while the holder
    // object itself may still be alive.
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameDesc = null;
    target.indexItemGameStateinfo = null;
    target.indexItemGameTags = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameDownloadCount = null;
    target.addGame = null;
    target.attentionGame = null;
    target.addGameIv = null;
    target.recycler_gameinfo_pics = null;
    target.recycler_gameinfo_pics_wrapper = null;
    target.itemLayoutRoot = null;
  }
}
