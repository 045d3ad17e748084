/*
 * Connects UserRegisterActivity to its layout: it looks up five required views in the source view,
 * casts them to the field types, and writes them into the activity. The back and login views also
 * get debouncing click listeners that call the activity's onViewClicked. unbind undoes all of this
 * once and fails on a second call.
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

public class UserRegisterActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserRegisterActivity target;

  /**
   * Kept so unbind can remove the listener set on the back view.
   */
  private View backButtonView;

  private View loginButtonView;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // When no source is given, the activity's decor view is the root that all lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    UserRegisterActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backIv = null;
    target.userPhone = null;
    target.userCaptcha = null;
    target.userPassword = null;
    target.userLogin = null;

    // The click listeners are removed as well as the fields, so the views no longer call into the
    // activity.
    this.backButtonView.setOnClickListener(null);
    this.backButtonView = null;
    this.loginButtonView.setOnClickListener(null);
    this.loginButtonView = null;

    super.unbind();
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View backView;
    // The description string goes into the error raised when the id is not found in the source.
    backView = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(backView, R.id.back_iv, "field 'backIv'", ImageView.class);
    this.backButtonView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userCaptcha = Utils.findRequiredViewAsType(source, R.id.user_captcha, "field 'userCaptcha'", Kate4EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", Kate4EditText.class);
    View loginView;
    loginView = Utils.findRequiredView(source, R.id.user_login, "field 'userLogin' and method 'onViewClicked'");
    target.userLogin = Utils.castView(loginView, R.id.user_login, "field 'userLogin'", TextView.class);
    this.loginButtonView = loginView;
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
