/*
 * Binds UserBindPhoneStep2Activity's fields and click handler to its layout views. Each view is
 * found by id and type-checked, and the binding fails if one is absent. The back and submit views
 * also get a debouncing listener that calls onViewClicked, and they are kept here so unbind can
 * detach them. unbind clears every field, removes both listeners and can run only once.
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

/**
 * 第三方登陆绑定手机
 */
public class UserBindPhoneStep2Activity_ViewBinding extends BaseActivityV2_ViewBinding {
    private UserBindPhoneStep2Activity target;

    private View backIvView;
    private View userLoginView;

    @UiThread
    public UserBindPhoneStep2Activity_ViewBinding(UserBindPhoneStep2Activity target) {
        // Searches from the window's decor view, so the whole layout is in reach.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserBindPhoneStep2Activity_ViewBinding(final UserBindPhoneStep2Activity target, View source) {
        // The base binding is filled before this class's own fields.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // Debounced, so a rapid double tap on a view cannot fire onViewClicked twice, and in
        // particular cannot submit the bind request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The number label and both input fields need no click wiring, so each lookup and type
        // check happens in one call.
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
        target.userCaptcha = Utils.findRequiredViewAsType(source, R.id.user_captcha, "field 'userCaptcha'", Kate4EditText.class);
        target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", Kate4EditText.class);
        view = Utils.findRequiredView(source, R.id.user_login, "field 'userLogin' and method 'onViewClicked'");
        target.userLogin = Utils.castView(view, R.id.user_login, "field 'userLogin'", TextView.class);
        userLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserBindPhoneStep2Activity target = this.target;
        // A second unbind throws instead of acting on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.userPhone = null;
        target.userCaptcha = null;
        target.userPassword = null;
        target.userLogin = null;

        // The saved references are used here because the activity's fields were set to null above.
        backIvView.setOnClickListener(null);
        backIvView = null;
        userLoginView.setOnClickListener(null);
        userLoginView = null;

        // The base binding is cleared last, after this class has released everything it set.
        super.unbind();
    }
}
