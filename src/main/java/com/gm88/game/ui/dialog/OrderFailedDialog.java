/*
 * Shows a message in the order-failed layout as a dialog that closes on an outside touch and spans
 * 80% of the screen width. The two-argument constructor stores the message, and onCreate only then
 * applies it to the view.
 */
package com.gm88.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlara.game.R;

public class OrderFailedDialog extends Dialog {
    private static final String TAG = OrderFailedDialog.class.getName();

    private Activity activity;
    private String message;
    public String info;
    private TextView infoView;

    public OrderFailedDialog(Context context, String message) {
        super(context, R.style.gm_dialog);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_game_order_failed, null);
        TextView notice = (TextView) rootView.findViewById(R.id.txt_showinfo);
        notice.setText(message);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        WindowManager m = activity.getWindowManager();
        Point size = new Point();
        m.getDefaultDisplay().getSize(size);   // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        // For example, a screen 720 pixels wide yields 576; the int cast truncates any fraction.
        p.width = (int) (size.x * 0.8);    // 宽度设置为屏幕的0.8
        getWindow().setAttributes(p); //设置生效
    }

    /**
     * This and the protected constructor leave message null, so onCreate hands null to setText.
     */
    public OrderFailedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    protected OrderFailedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity = (Activity) context;
    }


}
