/*
 * Wires UserBindPhoneActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id, fails if one is missing or of the wrong type, and stores
 * it in the activity's field. For the four clickable views it also keeps a private reference and
 * attaches a listener that forwards to onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;
import com.lanlara.game.R;

/**
 * 第三方登陆绑定手机
 */
public class UserBindPhoneActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private UserBindPhoneActivity target;

    private View backIvView;
    private View btnProtocol1View;
    private View btnProtocol2View;
    private View userLoginView;

    @UiThread
    public UserBindPhoneActivity_ViewBinding(UserBindPhoneActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserBindPhoneActivity_ViewBinding(final UserBindPhoneActivity target, View source) {
        // The base binding is set up first, before this class fills its own fields.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the main
        // thread has handled the first, so a double tap cannot start two verify requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The checkbox and the phone field get no click handler, so each is looked up and
        // type-checked in one call.
        target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol, "field 'ivProtocol'", Kate4CheckBox.class);

        view = Utils.findRequiredView(source, R.id.btn_protocol1, "field 'btnProtocol1' and method 'onViewClicked'");
        target.btnProtocol1 = Utils.castView(view, R.id.btn_protocol1, "field 'btnProtocol1'", TextView.class);
        btnProtocol1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_protocol2, "field 'btnProtocol2' and method 'onViewClicked'");
        target.btnProtocol2 = Utils.castView(view, R.id.btn_protocol2, "field 'btnProtocol2'", TextView.class);
        btnProtocol2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", Kate4EditText.class);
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
        UserBindPhoneActivity target = this.target;
        // A second unbind fails at once instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.ivProtocol = null;
        target.btnProtocol1 = null;
        target.btnProtocol2 = null;
        target.userPhone = null;
        target.userLogin = null;

        // The listeners are removed through the saved references because the activity's own fields
        // were nulled just above.
        backIvView.setOnClickListener(null);
        backIvView = null;
        btnProtocol1View.setOnClickListener(null);
        btnProtocol1View = null;
        btnProtocol2View.setOnClickListener(null);
        btnProtocol2View = null;
        userLoginView.setOnClickListener(null);
        userLoginView = null;

        // The base binding is cleared last, mirroring the constructor's order.
        super.unbind();
    }
}
