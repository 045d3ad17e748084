/*
 * Binds SetCommonUseActivity's views and wires five settings rows to its onViewClicked. The
 * constructor binds the base views first and then looks up eight views by id. The five rows get a
 * debouncing click listener and a private reference. llRightLayout, txtCacheSize and specToggle
 * are bound as fields only. unbind nulls the fields, removes the listeners, then calls the base
 * unbind; calling it a second time throws.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.ShSwitchView;
import com.lanlara.game.R;

public class SetCommonUseActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * The activity being bound; nulled by unbind, which makes a repeat call throw.
   */
  private SetCommonUseActivity target;

  /**
   * Private copies of the five clickable rows, kept so unbind can detach their listeners.
   */
  private View layoutSetClearcacheView;

  private View layoutSetUserProtocol1View;

  private View layoutSetUserProtocol2View;

  private View layoutSetWechatHintView;

  private View layoutSetWechatVideoView;

  @UiThread
  public SetCommonUseActivity_ViewBinding(SetCommonUseActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCommonUseActivity_ViewBinding(final SetCommonUseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has a different type.
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.txtCacheSize = Utils.findRequiredViewAsType(source, R.id.txt_cache_size, "field 'txtCacheSize'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so one view object serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.layout_set_clearcache, "field 'layoutSetClearcache' and method 'onViewClicked'");
    target.layoutSetClearcache = Utils.castView(view, R.id.layout_set_clearcache, "field 'layoutSetClearcache'", RelativeLayout.class);
    layoutSetClearcacheView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap on this row
    // clears the cache once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_user_protocol1, "field 'layoutSetUserProtocol1' and method 'onViewClicked'");
    target.layoutSetUserProtocol1 = Utils.castView(view, R.id.layout_set_user_protocol1, "field 'layoutSetUserProtocol1'", RelativeLayout.class);
    layoutSetUserProtocol1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_user_protocol2, "field 'layoutSetUserProtocol2' and method 'onViewClicked'");
    target.layoutSetUserProtocol2 = Utils.castView(view, R.id.layout_set_user_protocol2, "field 'layoutSetUserProtocol2'", RelativeLayout.class);
    layoutSetUserProtocol2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description uses the underscore field name as it stands, matching the activity's field.
    view = Utils.findRequiredView(source, R.id.layout_set_wechat_hint, "field 'layout_set_wechat_hint' and method 'onViewClicked'");
    target.layout_set_wechat_hint = Utils.castView(view, R.id.layout_set_wechat_hint, "field 'layout_set_wechat_hint'", RelativeLayout.class);
    layoutSetWechatHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_wechat_video, "field 'layout_set_wechat_video' and method 'onViewClicked'");
    target.layout_set_wechat_video = Utils.castView(view, R.id.layout_set_wechat_video, "field 'layout_set_wechat_video'", RelativeLayout.class);
    layoutSetWechatVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // specToggle gets no click listener here; its changes are handled by the listener the activity
    // attaches in initViews.
    target.specToggle = Utils.findRequiredViewAsType(source, R.id.spec_toggle, "field 'specToggle'", ShSwitchView.class);
  }

  @Override
  public void unbind() {
    SetCommonUseActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it no longer holds these views.
    target.llRightLayout = null;
    target.txtCacheSize = null;
    target.layoutSetClearcache = null;
    target.layoutSetUserProtocol1 = null;
    target.layoutSetUserProtocol2 = null;
    target.layout_set_wechat_hint = null;
    target.layout_set_wechat_video = null;
    target.specToggle = null;

    // Listeners are removed because each captures target, which would otherwise stay reachable
    // from the views.
    layoutSetClearcacheView.setOnClickListener(null);
    layoutSetClearcacheView = null;
    layoutSetUserProtocol1View.setOnClickListener(null);
    layoutSetUserProtocol1View = null;
    layoutSetUserProtocol2View.setOnClickListener(null);
    layoutSetUserProtocol2View = null;
    layoutSetWechatHintView.setOnClickListener(null);
    layoutSetWechatHintView = null;
    layoutSetWechatVideoView.setOnClickListener(null);
    layoutSetWechatVideoView = null;

    // The base unbind runs after this class's own cleanup.
    super.unbind();
  }
}
