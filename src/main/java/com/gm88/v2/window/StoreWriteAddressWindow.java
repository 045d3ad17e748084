/*
 * Shows a centered popup form that collects a name, phone, QQ number and address for a Goods item,
 * then passes them to the next exchange step. show builds the window through createPopupWindow,
 * which inflates the layout, binds the fields, opens the soft keyboard and registers this object
 * for keyboard height updates. onKeyboardHeightChanged stores the latest height in pageState, and
 * the dismiss listener reads it to decide whether the keyboard still has to be closed. Saving
 * checks every field in order and stops at the first empty one with a toast. Otherwise it
 * dismisses this window and then opens ExchangeStep1Window with the collected values.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.KeyboardUtils;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardHeightListener;
import com.lanlara.game.R;

import java.util.HashMap;
import java.util.Map;

public class StoreWriteAddressWindow extends BasePopupWindow implements KeyboardHeightListener{

    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.user_qq)
    EditText userQq;
    @BindView(R.id.user_address)
    EditText userAddress;
    @BindView(R.id.ad_close)
    ImageView adClose;

    private Goods goods;
    /**
     * Last keyboard height reported to onKeyboardHeightChanged; on dismissal, a value above 0 is
     * taken to mean the keyboard is still open.
     */
    private int pageState;

    public StoreWriteAddressWindow(Activity activity, Goods goods) {
        super(activity);
        this.goods = goods;
    }

    public static void show(Activity activity, Goods goods){
        StoreWriteAddressWindow window = new StoreWriteAddressWindow(activity,goods);
        window.createPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity),
                Gravity.CENTER, 0, 0);
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        this.pageState =height;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View upView = LayoutInflater.from(activity).inflate(R.layout.window_store_write_address, null);
        ButterKnife.bind(this, upView);

        // This toggles the keyboard rather than showing it, so the keyboard must be closed when
        // the window opens. The dismiss listener toggles again only when pageState is above 0.
        KeyboardUtils.toggleKeyboard(activity);

        // The width is the screen width minus 32 dp. For example, a 1080 px screen at density 3
        // gives 1080 - 96 = 984 px.
        popupWindow = new PopupWindow(upView, DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 32), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // A background drawable is set because on older platform versions a PopupWindow only
        // handles back-key dismissal when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // the keyboard is still open, close it together with the window
                if (pageState >0){
                    KeyboardUtils.toggleKeyboard(activity);
                }
                setBackgroundAlpha(1);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        com.gm88.v2.view.richeditor.keyboard.KeyboardUtils.registerListener(activity, this);
        return popupWindow;
    }


    @OnClick({R.id.ad_close, R.id.save})
    public void onViewClicked(View view) {
        ViewUtils.reportUserActive();
        switch (view.getId()) {
            case R.id.ad_close:
                setBackgroundAlpha(1);
                getPopupWindow().dismiss();
                break;
            case R.id.save:
                // Fields are checked in form order, and the first empty one ends the handler with
                // a toast, so later fields are not checked until it is filled.
                if (TextUtils.isEmpty(userName.getText())){
                    Toast.makeText(activity,"姓名不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(userPhone.getText())){
                    Toast.makeText(activity,"手机号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(userQq.getText())){
                    Toast.makeText(activity,"QQ号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(userAddress.getText())){
                    Toast.makeText(activity,"地址不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Values are sent as the raw text with no trimming, so a field holding only spaces
                // passes the isEmpty checks above.
                Map<String,String> params = new HashMap<>();
                params.put("receive_name",userName.getText().toString());
                params.put("phone",userPhone.getText().toString());
                params.put("qq",userQq.getText().toString());
                params.put("address",userAddress.getText().toString());
                // This window is dismissed before the next step opens.
                getPopupWindow().dismiss();
                ExchangeStep1Window.show(activity,goods,params);
                break;
        }
    }

}
