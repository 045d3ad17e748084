/*
 * Shows a centred modal popup with a close button and a button that opens a web page. The outcome
 * goes to a ResultCallback as 2 after a PaySuccessEvent arrives on EventBus, or as -1 when the
 * popup is closed or dismissed without a result. The instance registers with EventBus while
 * building the popup and unregisters in the dismiss listener. resultDelivered stops the dismiss
 * listener from sending -1 after an explicit result.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.PaySuccessEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipOnlyGameWindow extends BasePopupWindow {


    /**
     * Set only when a result has actually gone to a non-null callback; the dismiss listener reads
     * it.
     */
    private boolean resultDelivered;
    @BindView(R.id.ad_close)
    ImageView adClose;
    /**
     * Stored as a raw ResultCallback, though the constructor accepts only ResultCallback<Integer>.
     */
    private ResultCallback callback;

    public VipOnlyGameWindow(Activity activity, ResultCallback<Integer> callback) {
        super(activity);
        this.callback = callback;
    }

    public static void show(Activity activity, ResultCallback<Integer> callback) {
        VipOnlyGameWindow window = new VipOnlyGameWindow(activity, callback);
        // With Gravity.CENTER, a positive y offset moves the popup down, here by 40dp from the
        // centre.
        window.createPopupWindow().showAtLocation(getContentView(activity), Gravity.CENTER, 0, DensityUtil.dip2px(activity, 40));
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_vip_only_game, null);
        ButterKnife.bind(this, contentView);
        // The matching unregister runs in onDismiss. EventBus throws if the same instance is
        // registered twice, so this method must run only once per instance.
        EventBus.getDefault().register(this);

        // Width is the screen width minus 80dp, leaving 40dp on each side when centred. For
        // example, a 1080px screen at density 3 gives 1080 - 240 = 840px.
        popupWindow = new PopupWindow(contentView, DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 80),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().unregister(VipOnlyGameWindow.this);
                setBackgroundAlpha(1.0f);

                // Dismissed without any result yet: report it as cancelled
                if (!resultDelivered && callback != null){
                    callback.onResult(-1);
                }

            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);

        return popupWindow;
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event){
        if (callback != null){
            callback.onResult(2);
            resultDelivered = true;
        }

        popupWindow.dismiss();
    }
    @OnClick({R.id.ad_close, R.id.becomeVip})
    public void onViewClicked(View view) {

        if (ClickGuard.isFastClick()){
            return;
        }

        switch (view.getId()) {
            case R.id.ad_close:
                // The close button reports -1 itself and marks the result delivered, so the
                // following dismiss does not send a second -1.
                if (callback != null){
                    callback.onResult(-1);
                    resultDelivered = true;
                }
                popupWindow.dismiss();
                break;
            case R.id.becomeVip:
                // The popup stays open here, so a later PaySuccessEvent can still deliver 2 and
                // dismiss it.
                ActivityNavigator.openWebView(activity, "", "https://m.appstore.example/pages/app_store/#/vip/payVip2/2");
                break;
        }
    }
}
