/*
 * Binds the settings screen's views to a SetActiivtyV2 and sends clicks on seven of them to its
 * onViewClicked. For each clickable id the constructor looks up the view in the source hierarchy
 * and stores it in the activity's field. It also keeps a private copy of the view and attaches a
 * debouncing click listener. appVersion is bound as a field only and gets no listener. unbind is
 * meant to run once after construction: it nulls the activity's fields, removes every listener and
 * then hands over to the base binding.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class SetActiivtyV2_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SetActiivtyV2 target;

  /**
   * Private copies of the clickable views, kept so unbind can still remove their listeners after
   * the activity's fields have been nulled.
   */
  private View layoutSetAccountView;

  private View layoutCommonUseView;

  private View layoutPushSetView;

  private View layoutSetAboutView;

  private View layoutSetQqGroupView;

  private View layoutSetCheckUpdateView;

  private View txtBtnLogoutView;

  @UiThread
  public SetActiivtyV2_ViewBinding(SetActiivtyV2 target) {
    // Binds against the window's decor view, so each id is searched across the whole window; the
    // content view has to be set by then for the lookups below to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActiivtyV2_ViewBinding(final SetActiivtyV2 target, View source) {
    // The base binding runs first, so the views it owns are bound before the ones below.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error; castView then throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_set_account, "field 'layoutSetAccount' and method 'onViewClicked'");
    target.layoutSetAccount = Utils.castView(view, R.id.layout_set_account, "field 'layoutSetAccount'", RelativeLayout.class);
    layoutSetAccountView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_common_use, "field 'layoutCommonUse' and method 'onViewClicked'");
    target.layoutCommonUse = Utils.castView(view, R.id.layout_common_use, "field 'layoutCommonUse'", RelativeLayout.class);
    layoutCommonUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_push_set, "field 'layoutPushSet' and method 'onViewClicked'");
    target.layoutPushSet = Utils.castView(view, R.id.layout_push_set, "field 'layoutPushSet'", RelativeLayout.class);
    layoutPushSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_about, "field 'layoutSetAbout' and method 'onViewClicked'");
    target.layoutSetAbout = Utils.castView(view, R.id.layout_set_about, "field 'layoutSetAbout'", RelativeLayout.class);
    layoutSetAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_qq_group, "field 'layoutSetQqGroup' and method 'onViewClicked'");
    target.layoutSetQqGroup = Utils.castView(view, R.id.layout_set_qq_group, "field 'layoutSetQqGroup'", RelativeLayout.class);
    layoutSetQqGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // appVersion has no click handler, so it is looked up and type-checked in one call and no
    // private copy is kept.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_set_check_update, "field 'layoutSetCheckUpdate' and method 'onViewClicked'");
    target.layoutSetCheckUpdate = Utils.castView(view, R.id.layout_set_check_update, "field 'layoutSetCheckUpdate'", RelativeLayout.class);
    layoutSetCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_logout, "field 'txtBtnLogout' and method 'onViewClicked'");
    // This view is cast to TextView, not RelativeLayout; if the layout gives this id another type,
    // binding fails here.
    target.txtBtnLogout = Utils.castView(view, R.id.txt_btn_logout, "field 'txtBtnLogout'", TextView.class);
    txtBtnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the steps below can still
    // null its fields.
    SetActiivtyV2 target = this.target;
    // A second unbind finds target already null and throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSetAccount = null;
    target.layoutCommonUse = null;
    target.layoutPushSet = null;
    target.layoutSetAbout = null;
    target.layoutSetQqGroup = null;
    target.appVersion = null;
    target.layoutSetCheckUpdate = null;
    target.txtBtnLogout = null;

    // The anonymous listeners capture target, so they are detached here; otherwise the views would
    // keep the activity reachable.
    layoutSetAccountView.setOnClickListener(null);
    layoutSetAccountView = null;
    layoutCommonUseView.setOnClickListener(null);
    layoutCommonUseView = null;
    layoutPushSetView.setOnClickListener(null);
    layoutPushSetView = null;
    layoutSetAboutView.setOnClickListener(null);
    layoutSetAboutView = null;
    layoutSetQqGroupView.setOnClickListener(null);
    layoutSetQqGroupView = null;
    layoutSetCheckUpdateView.setOnClickListener(null);
    layoutSetCheckUpdateView = null;
    txtBtnLogoutView.setOnClickListener(null);
    txtBtnLogoutView = null;

    // The base unbind runs last, after this class has cleared its own state.
    super.unbind();
  }
}
