/*
 * Shows a gift's coupon code in a dialog with close, view-gifts and copy-code actions, all wired
 * up in onCreate, which ends by sizing the window to 80% of the screen width. When a GameDetail is
 * supplied, an embedded DFProgress is bound to that game and closes the dialog once it reports a
 * result. The context must be an Activity, since it is cast here and later used for the window
 * manager, the clipboard and navigation.
 */
package com.gm88.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gm88.game.views.DFProgress;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

public class GiftSuccessDialog extends Dialog {

    private Activity activity;


    private TextView lookButton;
    private TextView copyButton;
    public Gift gift;

    GameDetail gameDetail;

    /**
     * gift must be non-null by the time onCreate runs, because its coupon code is read there;
     * gameDetail may be null.
     */
    public GiftSuccessDialog(Context context, Gift gift, GameDetail gameDetail) {
        super(context, R.style.gm_dialog);
        activity = (Activity) context;
        this.gift = gift;
        this.gameDetail = gameDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_gift_getsucc, null);

        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Without a GameDetail the DFProgress view is left unconfigured, with no game and no
        // callback.
        if (gameDetail != null) {
            DFProgress progress = (DFProgress) rootView.findViewById(R.id.txt_btn_open_game);
            progress.setGameInfo(gameDetail);
            // Any reported result, whatever its Integer value, dismisses the dialog.
            progress.setActionCallBack(new ResultCallback<Integer >() {
                @Override
                public void onResult(Integer result) {
                    dismiss();
                }
            });
        }

        couponText = (TextView) rootView.findViewById(R.id.txt_coupon);
        couponText.setText("礼包码："+gift.getCoupon_sn());
        lookButton = (TextView) rootView.findViewById(R.id.look);
        // Opening the gift list leaves this dialog showing.
        lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看礼包
                ActivityNavigator.openMyGift(activity);

            }
        });
        copyButton = (TextView) rootView.findViewById(R.id.copy);
        copyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //复制礼包码.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the bare coupon code, without the label prefix shown in couponText, then
                // confirms with a toast and closes the dialog.
                cmb.setPrimaryClip(ClipData.newPlainText("coupon",gift.getCoupon_sn()));
                Toast.makeText(activity,"复制成功! ",Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        WindowManager m = activity.getWindowManager();
        Point size = new Point();
        m.getDefaultDisplay().getSize(size);   // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        // On a display 1080 pixels wide this gives 864; the height keeps its current value.
        p.width = (int) (size.x * 0.8);    // 宽度设置为屏幕的0.8
        getWindow().setAttributes(p); //设置生效
    }

    private TextView couponText;
}
