/*
 * Binds the nine header views of GameListActivity's layout to its package-visible fields, after
 * the superclass has bound the list views, and releases them in unbind. TopGameUpdater reads these
 * fields to fill the top game card, so they must stay bound while it can run.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.gm88.v2.view.GMTextTab;
import com.lanlara.game.R;

public class GameListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * Set to null by unbind so a repeated unbind is detected.
   */
  private GameListActivity target;

  @UiThread
  public GameListActivity_ViewBinding(GameListActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameListActivity_ViewBinding(GameListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type; the quoted text only
    // labels that failure.
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
    target.gmTextTab = Utils.findRequiredViewAsType(source, R.id.gmTextTab, "field 'gmTextTab'", GMTextTab.class);
    target.v2CategoryGameName = Utils.findRequiredViewAsType(source, R.id.v2_category_game_name, "field 'v2CategoryGameName'", TextView.class);
    target.v2CategoryGameContent = Utils.findRequiredViewAsType(source, R.id.v2_category_game_content, "field 'v2CategoryGameContent'", TextView.class);
    target.v2CategoryGameImage = Utils.findRequiredViewAsType(source, R.id.v2_category_game_image, "field 'v2CategoryGameImage'", ImageView.class);
    target.gameListBanner = Utils.findRequiredViewAsType(source, R.id.gameListBanner, "field 'gameListBanner'", ImageView.class);
    target.cateGameListTopLL = Utils.findRequiredViewAsType(source, R.id.cateGameListTopLL, "field 'cateGameListTopLL'", LinearLayout.class);
    target.cateGameListTopContentLL = Utils.findRequiredViewAsType(source, R.id.cateGameListTopContentLL, "field 'cateGameListTopContentLL'", LinearLayout.class);
    target.cateGameListTopRl = Utils.findRequiredViewAsType(source, R.id.cateGameListTopRl, "field 'cateGameListTopRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GameListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;
    target.gmTextTab = null;
    target.v2CategoryGameName = null;
    target.v2CategoryGameContent = null;
    target.v2CategoryGameImage = null;
    target.gameListBanner = null;
    target.cateGameListTopLL = null;
    target.cateGameListTopContentLL = null;
    target.cateGameListTopRl = null;

    super.unbind();
  }
}
