/*
 * Fills MainActivityV2's view fields by id under a root view and attaches click handling.
 * main_search, main_tools, main_message and main_download call the activity's onViewClicked, and
 * the five bottom tabs tab_index, tab_find, tab_game, tab_community and tab_mine call its onClick.
 * Every other view is only assigned: counters, Lottie icons, the ViewFlipper, dividers, the status
 * bar view and the bottom navigation container. The base binding runs first in the constructor and
 * last in unbind. unbind nulls every field, detaches the nine listeners and throws if the binding
 * was already cleared.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.DownloadCountAnimView;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class MainActivityV2_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind, which treats null as already
   * unbound.
   */
  private MainActivityV2 target;

  /**
   * Each of these nine views carries a click listener. Keeping them here lets unbind detach the
   * listeners even after the matching activity fields are nulled.
   */
  private View mainSearchView;

  private View mainToolsView;

  private View mainMessageView;

  private View mainDownloadView;

  private View tabIndexView;

  private View tabFindView;

  private View tabGameView;

  private View tabCommunityView;

  private View tabMineView;

  @UiThread
  public MainActivityV2_ViewBinding(MainActivityV2 target) {
    // Uses the window's decor view as root, so lookups search the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityV2_ViewBinding(final MainActivityV2 target, View source) {
    // The base class binds its own fields before any lookup in this class runs.
    super(target, source);

    this.target = target;

    // view is reused for each clickable id. It is fetched as a plain View, cast for the typed
    // field, saved for unbind, then given its listener.
    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
    // The layout must therefore contain each of these views with a matching type.
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.viewFlipperLl = Utils.findRequiredViewAsType(source, R.id.viewFlipper_ll, "field 'viewFlipperLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_search, "field 'mainSearch' and method 'onViewClicked'");
    target.mainSearch = Utils.castView(view, R.id.main_search, "field 'mainSearch'", ImageView.class);
    mainSearchView = view;
    // All four title-bar actions share onViewClicked, so the activity must tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tools, "field 'mainTools' and method 'onViewClicked'");
    target.mainTools = Utils.castView(view, R.id.main_tools, "field 'mainTools'", ImageView.class);
    mainToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainMessageCount = Utils.findRequiredViewAsType(source, R.id.main_message_count, "field 'mainMessageCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_message, "field 'mainMessage' and method 'onViewClicked'");
    // mainMessage and mainDownload are cast to RelativeLayout. Changing their element type in the
    // layout means changing the class passed here.
    target.mainMessage = Utils.castView(view, R.id.main_message, "field 'mainMessage'", RelativeLayout.class);
    mainMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainDownloadCount = Utils.findRequiredViewAsType(source, R.id.main_download_count, "field 'mainDownloadCount'", TextView.class);
    // The download counter view is a DownloadCountAnimView, a type from this program's view
    // package, and it is bound beside the plain download count text.
    target.downloadAnimViewInMain = Utils.findRequiredViewAsType(source, R.id.downloadAnimViewInMain, "field 'downloadAnimViewInMain'", DownloadCountAnimView.class);
    view = Utils.findRequiredView(source, R.id.main_download, "field 'mainDownload' and method 'onViewClicked'");
    target.mainDownload = Utils.castView(view, R.id.main_download, "field 'mainDownload'", RelativeLayout.class);
    mainDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.findV4Tabs = Utils.findRequiredViewAsType(source, R.id.find_v4_tabs, "field 'findV4Tabs'", TabLayout.class);
    // The index tab is bound with its icon, Lottie view, label and scroll2Top image together. Its
    // Lottie view, unlike the other tabs', comes before the listener.
    target.tabIndexIv = Utils.findRequiredViewAsType(source, R.id.tab_index_iv, "field 'tabIndexIv'", ImageView.class);
    target.tabIndexLottie = Utils.findRequiredViewAsType(source, R.id.tab_index_lottie, "field 'tabIndexLottie'", LottieAnimationView.class);
    target.scroll2Top = Utils.findRequiredViewAsType(source, R.id.scroll2Top, "field 'scroll2Top'", ImageView.class);
    target.tabIndexTv = Utils.findRequiredViewAsType(source, R.id.tab_index_tv, "field 'tabIndexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_index, "field 'tabIndex' and method 'onClick'");
    target.tabIndex = Utils.castView(view, R.id.tab_index, "field 'tabIndex'", RelativeLayout.class);
    tabIndexView = view;
    // All five tab listeners forward to onClick. Debouncing keeps a rapid second tap from
    // triggering a second switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabFindIv = Utils.findRequiredViewAsType(source, R.id.tab_find_iv, "field 'tabFindIv'", ImageView.class);
    target.tabFindTv = Utils.findRequiredViewAsType(source, R.id.tab_find_tv, "field 'tabFindTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_find, "field 'tabFind' and method 'onClick'");
    target.tabFind = Utils.castView(view, R.id.tab_find, "field 'tabFind'", LinearLayout.class);
    tabFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabGameIv = Utils.findRequiredViewAsType(source, R.id.tab_game_iv, "field 'tabGameIv'", ImageView.class);
    // The game tab has two image views; its two Lottie views are bound further down.
    target.tabGameIv2 = Utils.findRequiredViewAsType(source, R.id.tab_game_iv2, "field 'tabGameIv2'", ImageView.class);
    target.tabGameTv = Utils.findRequiredViewAsType(source, R.id.tab_game_tv, "field 'tabGameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_game, "field 'tabGame' and method 'onClick'");
    target.tabGame = Utils.castView(view, R.id.tab_game, "field 'tabGame'", RelativeLayout.class);
    tabGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredView returns a View with no cast, so these fields are typed as View, and the
    // layout may use any element for them.
    target.tabGameRedPoint = Utils.findRequiredView(source, R.id.tab_game_red_point, "field 'tabGameRedPoint'");
    target.tabCommunityIv = Utils.findRequiredViewAsType(source, R.id.tab_community_iv, "field 'tabCommunityIv'", ImageView.class);
    target.tabCommunityTv = Utils.findRequiredViewAsType(source, R.id.tab_community_tv, "field 'tabCommunityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_community, "field 'tabCommunity' and method 'onClick'");
    target.tabCommunity = Utils.castView(view, R.id.tab_community, "field 'tabCommunity'", LinearLayout.class);
    tabCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabMineIv = Utils.findRequiredViewAsType(source, R.id.tab_mine_iv, "field 'tabMineIv'", ImageView.class);
    target.tabMineTv = Utils.findRequiredViewAsType(source, R.id.tab_mine_tv, "field 'tabMineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onClick'");
    target.tabMine = Utils.castView(view, R.id.tab_mine, "field 'tabMine'", LinearLayout.class);
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title bar pieces (divider, share icon, publish icon, status bar view, right buttons and
    // the container) have no listeners here.
    target.mainTitleDivider = Utils.findRequiredView(source, R.id.mainTitleDivider, "field 'mainTitleDivider'");
    target.rlShareIv = Utils.findRequiredViewAsType(source, R.id.rl_share_iv, "field 'rlShareIv'", ImageView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.rightButtons = Utils.findRequiredViewAsType(source, R.id.rightButtons, "field 'rightButtons'", LinearLayout.class);
    target.mainTitleRl = Utils.findRequiredViewAsType(source, R.id.main_title_rl, "field 'mainTitleRl'", RelativeLayout.class);
    // The remaining tab Lottie views are bound here, two of them for the game tab.
    target.tabFindLottie = Utils.findRequiredViewAsType(source, R.id.tab_find_lottie, "field 'tabFindLottie'", LottieAnimationView.class);
    target.tabCommunityLottie = Utils.findRequiredViewAsType(source, R.id.tab_community_lottie, "field 'tabCommunityLottie'", LottieAnimationView.class);
    target.tabMineLottie = Utils.findRequiredViewAsType(source, R.id.tab_mine_lottie, "field 'tabMineLottie'", LottieAnimationView.class);
    target.tabGameLottie = Utils.findRequiredViewAsType(source, R.id.tab_game_lottie, "field 'tabGameLottie'", LottieAnimationView.class);
    target.tabGameLottieBig = Utils.findRequiredViewAsType(source, R.id.tab_game_lottie_big, "field 'tabGameLottieBig'", LottieAnimationView.class);
    target.bottom_nav_divider = Utils.findRequiredView(source, R.id.bottom_nav_divider, "field 'bottom_nav_divider'");
    // The bottom navigation container and its divider are bound last, as plain Views.
    target.bottom_nav = Utils.findRequiredView(source, R.id.bottom_nav, "field 'bottom_nav'");
  }

  @Override
  public void unbind() {
    MainActivityV2 target = this.target;
    // A second unbind throws IllegalStateException instead of repeating the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled, so the activity no longer holds its views once unbind returns.
    target.mainTitle = null;
    target.viewFlipper = null;
    target.viewFlipperLl = null;
    target.mainSearch = null;
    target.mainTools = null;
    target.mainMessageCount = null;
    target.mainMessage = null;
    target.mainDownloadCount = null;
    target.downloadAnimViewInMain = null;
    target.mainDownload = null;
    target.mainContent = null;
    target.findV4Tabs = null;
    target.tabIndexIv = null;
    target.tabIndexLottie = null;
    target.scroll2Top = null;
    target.tabIndexTv = null;
    target.tabIndex = null;
    target.tabFindIv = null;
    target.tabFindTv = null;
    target.tabFind = null;
    target.tabGameIv = null;
    target.tabGameIv2 = null;
    target.tabGameTv = null;
    target.tabGame = null;
    target.tabGameRedPoint = null;
    target.tabCommunityIv = null;
    target.tabCommunityTv = null;
    target.tabCommunity = null;
    target.tabMineIv = null;
    target.tabMineTv = null;
    target.tabMine = null;
    target.mainTitleDivider = null;
    target.rlShareIv = null;
    target.publish = null;
    target.statusBar = null;
    target.rightButtons = null;
    target.mainTitleRl = null;
    target.tabFindLottie = null;
    target.tabCommunityLottie = null;
    target.tabMineLottie = null;
    target.tabGameLottie = null;
    target.tabGameLottieBig = null;
    target.bottom_nav_divider = null;
    target.bottom_nav = null;

    // Each stored click view drops its listener, which removes the view's reference to the
    // activity; the stored reference itself is cleared next.
    mainSearchView.setOnClickListener(null);
    mainSearchView = null;
    mainToolsView.setOnClickListener(null);
    mainToolsView = null;
    mainMessageView.setOnClickListener(null);
    mainMessageView = null;
    mainDownloadView.setOnClickListener(null);
    mainDownloadView = null;
    tabIndexView.setOnClickListener(null);
    tabIndexView = null;
    tabFindView.setOnClickListener(null);
    tabFindView = null;
    tabGameView.setOnClickListener(null);
    tabGameView = null;
    tabCommunityView.setOnClickListener(null);
    tabCommunityView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;

    // The base binding is cleared last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
