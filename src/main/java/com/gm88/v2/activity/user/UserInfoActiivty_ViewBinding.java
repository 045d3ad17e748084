/*
 * Connects UserInfoActiivty's annotated fields and its click handler to the views in its layout,
 * after the base class has bound the fields it owns. Each of the five clickable rows is looked up
 * once, cast to its field type, and given a DebouncingOnClickListener that forwards to
 * onViewClicked. The raw row views are kept so that unbind can detach those listeners. unbind
 * clears every field, removes the listeners and then unbinds the base class; calling it a second
 * time throws.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class UserInfoActiivty_ViewBinding extends BaseActivityV2_ViewBinding {
    /**
     * Set to null by unbind, which uses it to detect a repeated call.
     */
    private UserInfoActiivty target;

    /**
     * Kept apart from the typed fields so that unbind can still remove the click listeners after
     * it has nulled the activity's fields.
     */
    private View viewUserInfoPwdLl;
    private View viewUserInfoPhoneLl;
    private View viewWxStateLl;
    private View viewQqStateLl;
    private View viewTxtBtnDestroy;

    @UiThread
    public UserInfoActiivty_ViewBinding(UserInfoActiivty target) {
        // Uses the window's decor view as the search root, so it must run after the content view
        // is set and every id must be in that window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActiivty_ViewBinding(final UserInfoActiivty target, View source) {
        // The base binding runs first, so the fields declared in BaseActivityV2 are bound before
        // this subclass's fields.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.userInfoId = Utils.findRequiredViewAsType(source, R.id.userInfo_id, "field 'userInfoId'", TextView.class);
        target.userInfoPwd = Utils.findRequiredViewAsType(source, R.id.userInfo_pwd, "field 'userInfoPwd'", TextView.class);
        // Clickable rows are first found as plain views and then cast, so the error text can name
        // both the field and the handler method.
        view = Utils.findRequiredView(source, R.id.userInfo_pwd_ll, "field 'userInfoPwdLl' and method 'onViewClicked'");
        target.userInfoPwdLl = Utils.castView(view, R.id.userInfo_pwd_ll, "field 'userInfoPwdLl'", LinearLayout.class);
        viewUserInfoPwdLl = view;
        // The debouncing listener ignores repeat taps that arrive in quick succession, so a fast
        // double tap does not start two authorizations or open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.userInfoPhone = Utils.findRequiredViewAsType(source, R.id.userInfo_phone, "field 'userInfoPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.userInfo_phone_ll, "field 'userInfoPhoneLl' and method 'onViewClicked'");
        target.userInfoPhoneLl = Utils.castView(view, R.id.userInfo_phone_ll, "field 'userInfoPhoneLl'", LinearLayout.class);
        viewUserInfoPhoneLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.wxState = Utils.findRequiredViewAsType(source, R.id.wx_state, "field 'wxState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wx_state_ll, "field 'wxStateLl' and method 'onViewClicked'");
        target.wxStateLl = Utils.castView(view, R.id.wx_state_ll, "field 'wxStateLl'", LinearLayout.class);
        viewWxStateLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.qqState = Utils.findRequiredViewAsType(source, R.id.qq_state, "field 'qqState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qq_state_ll, "field 'qqStateLl' and method 'onViewClicked'");
        target.qqStateLl = Utils.castView(view, R.id.qq_state_ll, "field 'qqStateLl'", LinearLayout.class);
        viewQqStateLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_btn_destroy, "field 'txtBtnDestroy' and method 'onViewClicked'");
        target.txtBtnDestroy = Utils.castView(view, R.id.txt_btn_destroy, "field 'txtBtnDestroy'", TextView.class);
        viewTxtBtnDestroy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActiivty target = this.target;
        // A second unbind throws here instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userInfoId = null;
        target.userInfoPwd = null;
        target.userInfoPwdLl = null;
        target.userInfoPhone = null;
        target.userInfoPhoneLl = null;
        target.wxState = null;
        target.wxStateLl = null;
        target.qqState = null;
        target.qqStateLl = null;
        target.txtBtnDestroy = null;

        // Removing each listener stops the view from holding a reference back to the activity
        // through the anonymous listener.
        viewUserInfoPwdLl.setOnClickListener(null);
        viewUserInfoPwdLl = null;
        viewUserInfoPhoneLl.setOnClickListener(null);
        viewUserInfoPhoneLl = null;
        viewWxStateLl.setOnClickListener(null);
        viewWxStateLl = null;
        viewQqStateLl.setOnClickListener(null);
        viewQqStateLl = null;
        viewTxtBtnDestroy.setOnClickListener(null);
        viewTxtBtnDestroy = null;

        // The base class unbinds last, the reverse of the order used in the constructor.
        super.unbind();
    }
}
