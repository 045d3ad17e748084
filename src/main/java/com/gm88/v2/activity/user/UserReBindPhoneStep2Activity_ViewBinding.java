/*
 * Connects UserReBindPhoneStep2Activity to the views of its layout. The constructor finds each
 * required view by id, casts it and stores it on the activity. The back and submit views also get
 * a debouncing listener that forwards to onViewClicked and are kept here for unbind. unbind clears
 * the activity's view fields, removes those two listeners and then unbinds the parent, and it may
 * be called only once.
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

public class UserReBindPhoneStep2Activity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserReBindPhoneStep2Activity target;

  private View backIvView;

  private View userLoginView;

  @UiThread
  public UserReBindPhoneStep2Activity_ViewBinding(UserReBindPhoneStep2Activity activity) {
    // Searches the window's decor view, so the layout must be set before this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    UserReBindPhoneStep2Activity target = this.target;
    if (target == null) {
      // Reached on a second unbind, because the first one sets target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.backIv = null;
    target.userPhone = null;
    target.userCaptcha = null;
    target.userLogin = null;

    // Removing the listeners keeps later clicks from calling a released activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    userLoginView.setOnClickListener(null);
    userLoginView = null;

    super.unbind();
  }

  @UiThread
  public UserReBindPhoneStep2Activity_ViewBinding(UserReBindPhoneStep2Activity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if back_iv is missing from the layout; the description string names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    // userCaptcha has no click binding here; the activity sets its own listener on the handler
    // text.
    target.userCaptcha = Utils.findRequiredViewAsType(source, R.id.user_captcha, "field 'userCaptcha'", Kate4EditText.class);
    view = Utils.findRequiredView(source, R.id.user_login, "field 'userLogin' and method 'onViewClicked'");
    target.userLogin = Utils.castView(view, R.id.user_login, "field 'userLogin'", TextView.class);
    userLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
