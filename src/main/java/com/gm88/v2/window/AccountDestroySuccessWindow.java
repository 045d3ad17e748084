/*
 * Shows a centered popup with two ways out. The close icon posts a ChangeFragmentEvent with 0 and
 * opens MainActivityV2, while the exit button calls ActivityStackManager.exitApp. show builds the
 * window through createPopupWindow, which inflates and binds the layout and dims the host.
 * Dismissing the popup restores full brightness.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityStackManager;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号注销成功弹窗
 */
public class AccountDestroySuccessWindow extends BasePopupWindow {
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.close)
    ImageView close;


    public AccountDestroySuccessWindow(Activity activity) {
        super(activity);
    }


    public static void show(Activity activity) {
        AccountDestroySuccessWindow inviterCodeWindow = new AccountDestroySuccessWindow(activity);
        // The activity must be a BaseActivityV2, since its content view anchors the popup; any
        // other activity fails the cast.
        inviterCodeWindow.createPopupWindow()
                .showAtLocation(((BaseActivityV2) activity).getContentView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_destroy_success, null);
        ButterKnife.bind(this, view);
        // Width is the screen width minus 60 dp and height wraps the content; the focusable flag
        // passed here is turned off again just below.
        popupWindow = new PopupWindow(view, DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 60), ViewGroup.LayoutParams.WRAP_CONTENT, true);


        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        // 设置背景透明，不能省;
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Dims the host window to 0.4 while the popup is shown; the dismiss listener brings it
        // back to 1.0.
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);

        return popupWindow;
    }

    @OnClick({R.id.close, R.id.exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Posts the fragment change before launching MainActivityV2, then dismisses the
                // popup.
                EventBus.getDefault().post(new ChangeFragmentEvent(0));

                Intent intent = new Intent(activity, MainActivityV2.class);
                activity.startActivity(intent);
                popupWindow.dismiss();
                break;
            case R.id.exit:
                // This branch does not dismiss the popup itself.
                ActivityStackManager.exitApp(activity);
                break;
        }
    }


    public interface TextCallback {
        void onResult(String text);
    }

}
