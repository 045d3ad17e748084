/*
 * Fills the fourteen view fields of the single-game row holder from its layout by id. A tap
 * anywhere on gameLayoutRoot calls the holder's gotoGameInfo. The title-row views are bound even
 * though the holder's constructor hides the more text and icon right afterwards. unbind undoes
 * every assignment and removes the listener, and throws if it is called a second time.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.VideoViewInList;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

public class MainIndexItemAdapter2$ViewHolderSingleGame_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderSingleGame target;

  /**
   * Holds the clickable root apart from the holder field, so unbind can remove its listener after
   * the field is cleared.
   */
  private View viewGameLayoutRoot;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderSingleGame_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderSingleGame target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws when the id is missing or the view has another class. A layout
    // change that drops or retypes one of these views therefore fails as soon as the holder is
    // created.
    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    target.indexItemMore = Utils.findRequiredViewAsType(source, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    // The field for the index_item_game_image id is typed VideoViewInList, so the layout must
    // declare that class there or the cast fails.
    target.indexItemVideoview = Utils.findRequiredViewAsType(source, R.id.index_item_game_image, "field 'indexItemVideoview'", VideoViewInList.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    // gameLayoutRoot is both a field and the click target, so it is found once, then cast to
    // Kate4StatisticsLayout for the field.
    view = Utils.findRequiredView(source, R.id.game_layout_root, "field 'gameLayoutRoot' and method 'gotoGameInfo'");
    target.gameLayoutRoot = Utils.castView(view, R.id.game_layout_root, "field 'gameLayoutRoot'", Kate4StatisticsLayout.class);
    viewGameLayoutRoot = view;
    // Taps pass through a debouncing listener before reaching gotoGameInfo, which also runs its
    // own ClickGuard check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoGameInfo(v);
      }
    });
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    // gameDownloadBtn is the view whose download listener the adapter removes in onViewRecycled.
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameInfoLL = Utils.findRequiredViewAsType(source, R.id.gameInfoLL, "field 'gameInfoLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderSingleGame target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.indexItemVideoview = null;
    target.indexItemGameName = null;
    target.indexItemGameDesc = null;
    target.indexItemGameTags = null;
    target.gameLayoutRoot = null;
    target.indexItemGameIc = null;
    target.indexItemGameStateinfo = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameInfoLL = null;

    // Removing the listener stops later taps on the view from calling into a holder whose fields
    // are now null.
    viewGameLayoutRoot.setOnClickListener(null);
    viewGameLayoutRoot = null;
  }
}
