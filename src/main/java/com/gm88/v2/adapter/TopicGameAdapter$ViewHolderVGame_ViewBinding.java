/*
 * Wires the views of one topic-game list row into the fields of TopicGameAdapter.ViewHolderVGame,
 * and later releases them. The constructor looks up thirteen views by id inside the row's root
 * view and assigns each one to its holder field. unbind clears those same fields and the stored
 * holder, and it may be called only once for each binding.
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
import com.gm88.v2.view.VideoViewInList;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

public class TopicGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. The constructor sets it, and unbind resets it to null and uses
   * that to detect a second call.
   */
  private TopicGameAdapter.ViewHolderVGame target;

  @UiThread
  public TopicGameAdapter$ViewHolderVGame_ViewBinding(TopicGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. Butter
    // Knife's Utils throws if the view is missing or of another type, and the quoted field name
    // appears in that error message.
    target.videoViewList = Utils.findRequiredViewAsType(source, R.id.videoViewList, "field 'videoViewList'", VideoViewInList.class);
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
    target.addGame = Utils.findRequiredViewAsType(source, R.id.add_game, "field 'addGame'", TextView.class);
    target.attentionGame = Utils.findRequiredViewAsType(source, R.id.attention_game, "field 'attentionGame'", TextView.class);
    target.recycler_gameinfo_pics = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics, "field 'recycler_gameinfo_pics'", HorizontalScrollView.class);
    target.recycler_gameinfo_pics_wrapper = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics_wrapper, "field 'recycler_gameinfo_pics_wrapper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicGameAdapter.ViewHolderVGame target = this.target;
    // A second unbind finds the target already null and throws, instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the holder drop its references to the row's views once it is
    // unbound.
    target.videoViewList = null;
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
    target.recycler_gameinfo_pics = null;
    target.recycler_gameinfo_pics_wrapper = null;
  }
}
