/*
 * Shows a full-screen popup about a cancelled payment with the day count taken from a PayInfo.
 * show() builds it with createPopupWindow() and centers it on the activity's content view. Both
 * buttons dismiss it first; only the left one then reports -1 to the ResultCallback, and the right
 * one only closes.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.v2.bean.PayInfo;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

public class PayCancelHintWindow extends BasePopupWindow {


    @BindView(R.id.days)
    TextView days;

    private PayInfo payInfo;
    private ResultCallback callback;

    public PayCancelHintWindow(Activity activity, PayInfo payInfo, ResultCallback callback) {
        super(activity);
        this.payInfo = payInfo;
        this.callback = callback;
    }

    public static void show(Activity activity, PayInfo payInfo, ResultCallback callback){
        PayCancelHintWindow window = new PayCancelHintWindow(activity,payInfo,callback);
        window.createPopupWindow().showAtLocation(
                BasePopupWindow.getContentView(activity), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_pay_cancel, null);
        ButterKnife.bind(this, view);


        // Concatenating with an empty string makes the day count a String, so a numeric value is
        // not taken by setText as a resource id; payInfo must not be null.
        days.setText(""+payInfo.getPayDays());
        // MATCH_PARENT in both directions makes the popup cover the whole parent area.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow = new PopupWindow(view, width,height, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }


    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onViewClicked(View view) {
        // Dismissed before the callback, so the popup is already gone when onResult(-1) runs; the
        // right button matches no case and only closes.
        getPopupWindow().dismiss();
        switch (view.getId()) {
            case R.id.leftBtn:
                // callback may be null, and then the left button only closes the popup too.
                if(callback!=null){
                    callback.onResult(-1);
                }
                break;
        }
    }

}
