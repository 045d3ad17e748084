/*
 * Fills MainActivityV2Simple's view fields by id under a root view. It sends clicks on tab_find
 * and tab_mine to the activity's onClick, and clicks on changeMode to onViewClicked. The base
 * binding runs first. unbind undoes every step and throws if the binding was already cleared.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class MainActivityV2Simple_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Null after unbind; a second unbind checks this and throws.
   */
  private MainActivityV2Simple target;

  /**
   * The three click views are kept so unbind can still detach their listeners after the activity's
   * fields are nulled.
   */
  private View tabFindView;

  private View tabMineView;

  private View changeModeView;

  @UiThread
  public MainActivityV2Simple_ViewBinding(MainActivityV2Simple target) {
    // The window's decor view as root lets lookups reach any view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityV2Simple_ViewBinding(final MainActivityV2Simple target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails when the id is missing from the layout or the view has another
    // type. A layout edit therefore breaks binding when the activity is bound, not later.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.findV4Tabs = Utils.findRequiredViewAsType(source, R.id.find_v4_tabs, "field 'findV4Tabs'", TabLayout.class);
    target.tabFindIv = Utils.findRequiredViewAsType(source, R.id.tab_find_iv, "field 'tabFindIv'", ImageView.class);
    target.tabFindTv = Utils.findRequiredViewAsType(source, R.id.tab_find_tv, "field 'tabFindTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_find, "field 'tabFind' and method 'onClick'");
    target.tabFind = Utils.castView(view, R.id.tab_find, "field 'tabFind'", LinearLayout.class);
    tabFindView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on a tab does
    // not run onClick twice.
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
    target.tabFindLottie = Utils.findRequiredViewAsType(source, R.id.tab_find_lottie, "field 'tabFindLottie'", LottieAnimationView.class);
    target.tabMineLottie = Utils.findRequiredViewAsType(source, R.id.tab_mine_lottie, "field 'tabMineLottie'", LottieAnimationView.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.rightButtons = Utils.findRequiredViewAsType(source, R.id.rightButtons, "field 'rightButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.changeMode, "field 'changeMode' and method 'onViewClicked'");
    // changeMode is cast to TextView, so its layout element must stay a TextView or a subclass.
    target.changeMode = Utils.castView(view, R.id.changeMode, "field 'changeMode'", TextView.class);
    changeModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivityV2Simple target = this.target;
    // Clearing this.target before anything else makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContent = null;
    target.findV4Tabs = null;
    target.tabFindIv = null;
    target.tabFindTv = null;
    target.tabFind = null;
    target.tabMineIv = null;
    target.tabMineTv = null;
    target.tabMine = null;
    target.tabFindLottie = null;
    target.tabMineLottie = null;
    target.mainTitle = null;
    target.rightButtons = null;
    target.changeMode = null;

    // Removing each listener drops the view's reference back to the activity. super.unbind runs
    // last to clear the base class fields.
    tabFindView.setOnClickListener(null);
    tabFindView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
    changeModeView.setOnClickListener(null);
    changeModeView = null;

    super.unbind();
  }
}
