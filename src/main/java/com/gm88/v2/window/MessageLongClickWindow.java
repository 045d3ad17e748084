/*
 * Shows a small "copy" popup beside a long-pressed message and copies that message's text to the
 * clipboard when tapped. showAt measures the message_wrapper view inside the given root, then
 * places the popup horizontally in line with that view's centre, and no higher than 80dp from the
 * top. A tap copies the text, shows a toast and dismisses the popup. Unlike the other windows
 * here, it neither dims the activity nor sets a background drawable.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.ToastUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.LogUtil;
import com.lanlara.game.R;

public class MessageLongClickWindow extends BasePopupWindow {

    @BindView(R.id.copy)
    TextView copy;

    /**
     * This text is used as both the clipboard label and the copied content.
     */
    private String text;

    public MessageLongClickWindow(Activity activity,String text) {
        super(activity);
        this.text = text;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_message_long_click,null);
        ButterKnife.bind(this, contentView);

        // The popup wraps its content in both directions. It is focusable so that outside taps and
        // the back key can reach it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimWindowCenterScale);
        return popupWindow;
    }

    @OnClick(R.id.copy)
    public void onViewClicked() {
        // The application context is used for the clipboard rather than the activity, and the
        // toast is posted through the main-thread helper.
        AppHelper.copyToClipboard(SampleApplication.getAppContext(), text, text);
        ToastUtils.showOnMainThread("复制成功");
        getPopupWindow().dismiss();

    }

    public static void showAt(Activity activity,String text,View root){
        MessageLongClickWindow windows = new MessageLongClickWindow(activity,text);
        int[] location = new int[2];
        // message_wrapper must exist inside root, otherwise the lookup returns null and the call
        // fails. The location is given in screen pixels.
        root.findViewById(R.id.message_wrapper).getLocationOnScreen(location);
        LogUtil.logDebug("POSITION:" + location[0] + "," + location[1]);
        // x is the wrapper's centre minus half the screen width. For example, a wrapper at x = 100
        // that is 400px wide, on a 1080px screen, gives 100 + 200 − 540 = −240. y is clamped: at
        // density 3 any top edge above 240px becomes 240px.
        windows.createPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.TOP, location[0] + root.findViewById(R.id.message_wrapper).getWidth()/2 - DensityUtil.getScreenWidth(activity)/2, location[1] < DensityUtil.dp2px(activity, 80) ? DensityUtil.dp2px(activity,80) : location[1]);
    }
}
