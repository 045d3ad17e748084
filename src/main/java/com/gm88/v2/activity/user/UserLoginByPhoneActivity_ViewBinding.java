/*
 * Connects UserLoginByPhoneActivity to the views of its layout. The constructor finds each
 * required view by id, casts it to the field's type and stores it on the activity. The back, login
 * and forgot-password views also get a debouncing listener that forwards to onViewClicked, and are
 * kept here so unbind can detach them. unbind clears the activity's fields, removes those
 * listeners and then unbinds the parent, and it may run only once.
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

public class UserLoginByPhoneActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserLoginByPhoneActivity target;

  private View backIvView;

  private View userLoginView;

  private View forgetPasswordView;

  @UiThread
  public UserLoginByPhoneActivity_ViewBinding(UserLoginByPhoneActivity activity) {
    // Uses the window's decor view as the root to search, so the activity's layout must already be
    // set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    UserLoginByPhoneActivity target = this.target;
    if (target == null) {
      // A second unbind lands here because the first one sets target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.backIv = null;
    target.userPhone = null;
    target.userPassword = null;
    target.userLogin = null;
    target.forgetPassword = null;

    // Detaching the listeners stops clicks on views that outlive the binding from reaching the
    // activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    userLoginView.setOnClickListener(null);
    userLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    super.unbind();
  }

  @UiThread
  public UserLoginByPhoneActivity_ViewBinding(UserLoginByPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops clicks that follow one another too closely before doClick is
    // reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step and not kept here, since unbind
    // has no listener to remove from them.
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", Kate4EditText.class);
    view = Utils.findRequiredView(source, R.id.user_login, "field 'userLogin' and method 'onViewClicked'");
    target.userLogin = Utils.castView(view, R.id.user_login, "field 'userLogin'", TextView.class);
    userLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
