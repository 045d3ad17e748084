/*
 * Binds UserForgetPasswordActivity's annotated fields to views in its layout and routes clicks on
 * the back and submit views to onViewClicked. Each lookup throws if its id is missing or its view
 * has the wrong type, and the error message names the field. The two clickable views are kept so
 * unbind can remove their listeners. unbind clears the activity's fields and may run only once;
 * its base class is released last.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4EditText;
import com.lanlara.game.R;

public class UserForgetPasswordActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserForgetPasswordActivity target;

  private View backIvView;

  private View loginView;

  @UiThread
  public UserForgetPasswordActivity_ViewBinding(UserForgetPasswordActivity target) {
    // The window's decor view serves as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserForgetPasswordActivity_ViewBinding(final UserForgetPasswordActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not trigger
    // two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userCaptcha = Utils.findRequiredViewAsType(source, R.id.user_captcha, "field 'userCaptcha'", Kate4EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", Kate4EditText.class);
    view = Utils.findRequiredView(source, R.id.user_forget_pw, "field 'userLogin' and method 'onViewClicked'");
    // The view with the user_forget_pw id is stored in the field named userLogin, and it is the
    // submit button.
    target.userLogin = Utils.castView(view, R.id.user_forget_pw, "field 'userLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserForgetPasswordActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.userPhone = null;
    target.userCaptcha = null;
    target.userPassword = null;
    target.userLogin = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // The base class bindings are released after this class has cleared its own fields.
    super.unbind();
  }
}
