/*
 * Wires a game-comment view holder to its layout. The constructor looks up each required child
 * view of source by resource id and stores it, with the expected type, in the matching field of
 * IndexGameCommentAdapter.ViewHolderVGame. unbind later clears those fields. Layout ids and field
 * types must stay in step, since a failed lookup throws as soon as the holder is created.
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

import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

public class IndexGameCommentAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks this binding as cleared.
   */
  private IndexGameCommentAdapter.ViewHolderVGame target;

  @UiThread
  public IndexGameCommentAdapter$ViewHolderVGame_ViewBinding(IndexGameCommentAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field description is only used in that exception's message.
    target.gameCommentIv = Utils.findRequiredViewAsType(source, R.id.game_comment_iv, "field 'gameCommentIv'", RoundImageView.class);
    target.gameCommentTv = Utils.findRequiredViewAsType(source, R.id.game_comment_tv, "field 'gameCommentTv'", TextView.class);
    target.gameCommentUserIv = Utils.findRequiredViewAsType(source, R.id.game_comment_user_iv, "field 'gameCommentUserIv'", CircleImageView.class);
    target.gameCommentUserName = Utils.findRequiredViewAsType(source, R.id.game_comment_user_name, "field 'gameCommentUserName'", TextView.class);
    target.gameCommentZanIv = Utils.findRequiredViewAsType(source, R.id.game_comment_zan_iv, "field 'gameCommentZanIv'", ImageView.class);
    target.gameCommentCount = Utils.findRequiredViewAsType(source, R.id.game_comment_count, "field 'gameCommentCount'", TextView.class);
    target.gameCommentZan = Utils.findRequiredViewAsType(source, R.id.game_comment_zan, "field 'gameCommentZan'", LinearLayout.class);
    target.action_zan_ll = Utils.findRequiredViewAsType(source, R.id.action_zan_ll, "field 'action_zan_ll'", RelativeLayout.class);
    target.gameCommentZanDotsView = Utils.findRequiredViewAsType(source, R.id.action_zan_dotview, "field 'gameCommentZanDotsView'", DotsView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexGameCommentAdapter.ViewHolderVGame target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields makes any later unbind fail at the check
    // above.
    this.target = null;

    // Dropping each view reference means the holder no longer keeps those views reachable through
    // these fields.
    target.gameCommentIv = null;
    target.gameCommentTv = null;
    target.gameCommentUserIv = null;
    target.gameCommentUserName = null;
    target.gameCommentZanIv = null;
    target.gameCommentCount = null;
    target.gameCommentZan = null;
    target.action_zan_ll = null;
    target.gameCommentZanDotsView = null;
    target.itemLayoutRoot = null;
  }
}
