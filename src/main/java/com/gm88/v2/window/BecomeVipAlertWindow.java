/*
 * Shows a centered alert with a close button and a button that copies a customer-service QQ
 * number. show builds the window and displays it over the activity's content view.
 * createPopupWindow inflates and binds the layout and sets up a focusable popup that dims the
 * background until dismissed. Either button first dismisses the popup; the right one then logs an
 * event, copies the number to the clipboard and shows a toast.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

public class BecomeVipAlertWindow extends BasePopupWindow {

    private String qqNumber;

    private String noticeText;

    private ResultCallback listener;

    public BecomeVipAlertWindow(Activity activity, ResultCallback listener) {
        super(activity);

        this.listener = listener;
    }

    public static void show(Activity activity, ResultCallback listener) {
        BecomeVipAlertWindow bottomWindow = new BecomeVipAlertWindow(activity, listener);

        PopupWindow popupWindow = bottomWindow.createPopupWindow();

        popupWindow.showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }

    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView title;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    /**
     * Bound to R.id.rightBtn; the binding class uses the name tightBtn too.
     */
    @BindView(R.id.rightBtn)
    TextView tightBtn;

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_become_vip, null);
        ButterKnife.bind(this, contentView);
        // Width is the screen width less the pixel value of 40 dp, e.g. 1080 − 120 = 960 on a
        // screen where 40 dp is 120 px.
        popupWindow = new PopupWindow(contentView,
                DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Alpha drops to 0.4 when the popup is built; the dismiss listener sets it back to 1.
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);

        return popupWindow;
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onViewClicked(View view) {
        // Dismissed before the switch, so the alpha reset runs for both buttons before any toast
        // appears.
        getPopupWindow().dismiss();

        switch (view.getId()) {

            case R.id.leftBtn:
                //关闭
                break;
            case R.id.rightBtn:
                //复制QQ号
                UStatisticsUtil.onEvent("VIP_COPY_QQ");
                // Copies with the application context. The clip's label and text are literal
                // strings.
                AppHelper.copyToClipboard(SampleApplication.getAppContext(), "客服QQ", "123456789");
                Toast.makeText(activity, "复制成功",Toast.LENGTH_LONG).show();
                break;
        }
    }
}
