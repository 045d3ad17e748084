/*
 * Binds QuickSearchFragment's annotated fields to views under a given root and sends taps on the
 * results button to the fragment's onViewClicked. The constructor resolves each id from source,
 * type-checking every field except the one plain View, and installs the one click listener. unbind
 * reverses this by nulling the fragment's fields and removing that listener. With no base binding,
 * this class alone holds all of the fragment's bindings.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

/**
 * Set to null by unbind, which makes a repeated unbind throw.
 */
public class QuickSearchFragment_ViewBinding implements Unbinder {
  private QuickSearchFragment target;

  /**
   * Kept so unbind can still reach the button and detach its listener after the fragment's
   * gotoSearchResult field is nulled.
   */
  private View gotoSearchResultView;

  /**
   * source must be the fragment's inflated root. Each required lookup throws if its id is missing
   * or the view is of another class, so the layout and the field declarations must stay in step.
   */
  @UiThread
  public QuickSearchFragment_ViewBinding(final QuickSearchFragment target, View source) {
    this.target = target;

    View view;
    target.indexItemGameIndexIv = Utils.findRequiredViewAsType(source, R.id.index_item_game_index_iv, "field 'indexItemGameIndexIv'", ImageView.class);
    target.indexItemGameIndex = Utils.findRequiredViewAsType(source, R.id.index_item_game_index, "field 'indexItemGameIndex'", TextView.class);
    target.indexItemGameIndexLayout = Utils.findRequiredViewAsType(source, R.id.index_item_game_index_layout, "field 'indexItemGameIndexLayout'", RelativeLayout.class);
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", RoundImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", Kate4TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
    target.addGame = Utils.findRequiredViewAsType(source, R.id.add_game, "field 'addGame'", TextView.class);
    target.attentionGame = Utils.findRequiredViewAsType(source, R.id.attention_game, "field 'attentionGame'", TextView.class);
    target.gameInfoLL = Utils.findRequiredViewAsType(source, R.id.gameInfoLL, "field 'gameInfoLL'", LinearLayout.class);
    target.recyclerGameinfoPicsWrapper = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics_wrapper, "field 'recyclerGameinfoPicsWrapper'", LinearLayout.class);
    target.recyclerGameinfoPics = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics, "field 'recyclerGameinfoPics'", HorizontalScrollView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    target.searchResultsByQuick = Utils.findRequiredViewAsType(source, R.id.searchResultsByQuick, "field 'searchResultsByQuick'", RecyclerView.class);
    // btnLine is held as plain View, so only its presence is checked, not its type.
    target.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
    // This view gets both a field and a click handler, which is why the lookup description names
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.gotoSearchResult, "field 'gotoSearchResult' and method 'onViewClicked'");
    target.gotoSearchResult = Utils.castView(view, R.id.gotoSearchResult, "field 'gotoSearchResult'", TextView.class);
    gotoSearchResultView = view;
    // The debounced listener calls the no-argument onViewClicked, which searches with the
    // fragment's current keyword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.contentLL = Utils.findRequiredViewAsType(source, R.id.contentLL, "field 'contentLL'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind are expected to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    QuickSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound.
    target.indexItemGameIndexIv = null;
    target.indexItemGameIndex = null;
    target.indexItemGameIndexLayout = null;
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameTags = null;
    target.indexItemGameDesc = null;
    target.indexItemGameStateinfo = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameDownloadCount = null;
    target.addGame = null;
    target.attentionGame = null;
    target.gameInfoLL = null;
    target.recyclerGameinfoPicsWrapper = null;
    target.recyclerGameinfoPics = null;
    target.itemLayoutRoot = null;
    target.searchResultsByQuick = null;
    target.btnLine = null;
    target.gotoSearchResult = null;
    target.contentLL = null;

    // The anonymous listener holds the fragment as target; removing it keeps the fragment from
    // staying reachable through the button view.
    gotoSearchResultView.setOnClickListener(null);
    gotoSearchResultView = null;
  }
}
