/*
 * Shows a full-width bottom sheet with QQlogin and WXlogin rows and reports the choice to a
 * LoginListener as a string. Tapping a row sets loginChosen before dismissing, so the dismiss
 * listener does not also report "cancel". Any other way of closing, such as the cancel row or an
 * outside touch, reaches the listener as "cancel". The WXlogin row and its divider are hidden when
 * ViewUtils.isMainPackage returns false.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Huati;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

public class UserThirdLoginWindow extends BasePopupWindow implements View.OnClickListener {

    @BindView(R.id.QQlogin)
    LinearLayout QQlogin;
    @BindView(R.id.WXlogin)
    LinearLayout WXlogin;
    @BindView(R.id.WXloginDividerLine)
    View WXloginDividerLine;
    @BindView(R.id.action_cancel)
    TextView actionCancel;
    /**
     * Set only in onViewClicked(View) and never reset, so once a row is chosen the dismiss
     * listener no longer reports "cancel".
     */
    private boolean loginChosen = false;
    
    private LoginListener listener;

    public UserThirdLoginWindow(Activity activity, LoginListener listener) {
        super(activity);
        this.listener = listener;
    }
    public UserThirdLoginWindow(Activity activity, Huati topic, LoginListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View upView = LayoutInflater.from(activity).inflate(R.layout.window_user_third_login, null);
        ButterKnife.bind(this, upView);
        // The row and its divider are both set to GONE, so neither leaves empty space in the
        // sheet.
        if (!ViewUtils.isMainPackage()) {
            WXlogin.setVisibility(View.GONE);
            WXloginDividerLine.setVisibility(View.GONE);
        }
        popupWindow = new PopupWindow(upView, DensityUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                // closed without choosing a login type
                if (!loginChosen)
                if (listener != null)
                listener.onLoginSelected("cancel");
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        getPopupWindow().dismiss();
        TextView view = (TextView)v;
        if (listener != null)
            listener.onLoginSelected("cancel");
    }

    @OnClick(R.id.action_cancel)
    public void onViewClicked() {
        getPopupWindow().dismiss();
    }

    @OnClick({R.id.QQlogin, R.id.WXlogin})
    public void onViewClicked(View view) {
        // This must be set before dismiss, because dismiss runs the dismiss listener, which would
        // otherwise report "cancel" ahead of the real choice.
        loginChosen = true;
        getPopupWindow().dismiss();
        switch (view.getId()) {
            case R.id.QQlogin:
                if (listener != null)
                listener.onLoginSelected("qq");
                break;
            case R.id.WXlogin:
                if (listener != null)
                listener.onLoginSelected("wx");
                break;
        }
    }

    /**
     * Receives "qq", "wx" or "cancel".
     */
    public interface LoginListener {
        void onLoginSelected(String so);
    }
}
