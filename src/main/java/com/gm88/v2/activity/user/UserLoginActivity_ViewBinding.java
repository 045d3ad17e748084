/*
 * Binds the fields of UserLoginActivity to views found under a root view and sends clicks on seven
 * views to its onViewClicked. The constructor looks up each view, casts it to the field type and
 * attaches a click listener where needed. unbind undoes all of it, nulling the activity's fields
 * and detaching every listener. It may run only once per binding.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;
import com.lanlara.game.R;

public class UserLoginActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Not null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private UserLoginActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind can detach its listener.
   */
  private View backIvView;

  private View protocol1View;

  private View protocol2View;

  private View userLoginView;

  private View thirdLoginView;

  private View loginWxView;

  private View loginQqView;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Uses the window decor view as the search root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity activity, View source) {
    super(activity, source);

    this.target = activity;

    View view;
    // findRequiredView throws if the id is missing, and the description string goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    activity.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    this.backIvView = view;
    // The debouncing listener filters rapid repeat clicks before passing the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Views that take no clicks are looked up and cast in one step, with no listener attached.
    activity.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol, "field 'ivProtocol'", Kate4CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_protocol1, "field 'btnProtocol1' and method 'onViewClicked'");
    activity.btnProtocol1 = Utils.castView(view, R.id.btn_protocol1, "field 'btnProtocol1'", TextView.class);
    this.protocol1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_protocol2, "field 'btnProtocol2' and method 'onViewClicked'");
    activity.btnProtocol2 = Utils.castView(view, R.id.btn_protocol2, "field 'btnProtocol2'", TextView.class);
    this.protocol2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.btnProtocolLinearLayout = Utils.findRequiredViewAsType(source, R.id.btn_protocol_LinearLayout, "field 'btnProtocolLinearLayout'", LinearLayout.class);
    activity.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", Kate4EditText.class);
    view = Utils.findRequiredView(source, R.id.user_login, "field 'userLogin' and method 'onViewClicked'");
    activity.userLogin = Utils.castView(view, R.id.user_login, "field 'userLogin'", TextView.class);
    this.userLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login, "field 'thirdLogin' and method 'onViewClicked'");
    activity.thirdLogin = Utils.castView(view, R.id.third_login, "field 'thirdLogin'", TextView.class);
    this.thirdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_wx, "field 'login_btn_wx' and method 'onViewClicked'");
    activity.login_btn_wx = Utils.castView(view, R.id.login_btn_wx, "field 'login_btn_wx'", ImageView.class);
    this.loginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The QQ button only gets a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.login_btn_qq, "method 'onViewClicked'");
    this.loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.backIv = null;
    target.ivProtocol = null;
    target.btnProtocol1 = null;
    target.btnProtocol2 = null;
    target.btnProtocolLinearLayout = null;
    target.userPhone = null;
    target.userLogin = null;
    target.thirdLogin = null;
    target.login_btn_wx = null;

    // Each stored view loses its listener before its reference is dropped.
    this.backIvView.setOnClickListener(null);
    this.backIvView = null;
    this.protocol1View.setOnClickListener(null);
    this.protocol1View = null;
    this.protocol2View.setOnClickListener(null);
    this.protocol2View = null;
    this.userLoginView.setOnClickListener(null);
    this.userLoginView = null;
    this.thirdLoginView.setOnClickListener(null);
    this.thirdLoginView = null;
    this.loginWxView.setOnClickListener(null);
    this.loginWxView = null;
    this.loginQqView.setOnClickListener(null);
    this.loginQqView = null;

    // The parent binding is cleared last, after this class's own views.
    super.unbind();
  }
}
