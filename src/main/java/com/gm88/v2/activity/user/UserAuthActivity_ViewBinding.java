/*
 * Binds UserAuthActivity's six view fields and routes clicks on the agree and cancel buttons to
 * onViewClicked, then undoes both in unbind. The base binding is set up first in the constructor
 * and released last in unbind.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class UserAuthActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserAuthActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View agreeView;

  private View cancelView;

  @UiThread
  public UserAuthActivity_ViewBinding(UserAuthActivity target) {
    // Uses the window's decor view as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthActivity_ViewBinding(final UserAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.game_icon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'game_icon'", ImageView.class);
    target.game_name = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'game_name'", TextView.class);
    // btn_agree is looked up once and used both for the field and for the click listener; the
    // message names both uses for the error raised if the view is missing.
    View view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onViewClicked'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", TextView.class);
    this.agreeView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // rapid double tap on a button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserAuthActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_avatar = null;
    target.user_name = null;
    target.game_icon = null;
    target.game_name = null;
    target.btn_agree = null;
    target.btn_cancel = null;

    // Listeners are detached before the views are dropped, so the buttons stop holding callbacks
    // that reference target.
    this.agreeView.setOnClickListener(null);
    this.agreeView = null;
    this.cancelView.setOnClickListener(null);
    this.cancelView = null;

    // The base binding is released only after this class's own fields.
    super.unbind();
  }
}
