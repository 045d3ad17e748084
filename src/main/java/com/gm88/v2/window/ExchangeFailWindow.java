/*
 * Shows a centred popup reporting a failed exchange, with the failure message as its title. show
 * and showWithCallback differ only in whether a Runnable is handed over to run on dismissal. Any
 * of the three buttons dismisses the popup. Only rightBtn goes further: it finishes
 * StoreHomeActivity and StoreGoodsDetailActivity when a MissionHomeActivity is already on the
 * stack, or otherwise opens the mission home.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.activity.store.StoreGoodsDetailActivity;
import com.gm88.v2.activity.store.StoreHomeActivity;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.view.Kate4TextView;
import com.lanlara.game.R;

/**
 * 兑换失败的窗口
 */

public class ExchangeFailWindow extends BasePopupWindow {

    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    Kate4TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    @BindView(R.id.ad_close)
    ImageView adClose;

    private String text;
    private Goods goods;
    /**
     * Run from the dismiss listener when non-null. ExchangeStep1Window passes one that resets the
     * background alpha to 1.
     */
    private Runnable dismissCallback;

    public ExchangeFailWindow(Activity activity, Goods goods, String text, Runnable dismissCallback) {
        super(activity);
        this.goods = goods;
        this.text = text;
        this.dismissCallback = dismissCallback;
    }

    public static void show(Activity activity, Goods goods, String text) {
        new ExchangeFailWindow(activity, goods, text, null)
                .createPopupWindow()
                .showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }

    public static void showWithCallback(Activity activity, Goods goods, String text, Runnable dismissCallback) {
        new ExchangeFailWindow(activity, goods, text, dismissCallback)
                .createPopupWindow()
                .showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }


    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_exchange_fail, null);
        ButterKnife.bind(this, contentView);
        // setText with a String shows the message as plain text, so any markup in it appears as
        // written rather than being formatted.
        title.setText(text);
        popupWindow = new PopupWindow(contentView,
                DensityUtil.getScreenWidth(activity) - DensityUtil.dp(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        // The background alpha is restored here only through dismissCallback. The rightBtn branch
        // below also sets it back to 1 itself.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != dismissCallback) {                    
                    dismissCallback.run();
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }


    @OnClick({R.id.rightBtn, R.id.ad_close, R.id.leftBtn})
    public void onViewClicked(View view) {
        getPopupWindow().dismiss();
        // The stack is checked by the simple class name. If a mission home exists, the store
        // screens above it are closed to return there instead of opening another one.
        if (view.getId() == R.id.rightBtn) {
            setBackgroundAlpha(1f);
            if (ActivityStackManager.hasActivity(MissionHomeActivity.class.getSimpleName())) {
                ActivityStackManager.finishClasses(StoreHomeActivity.class, StoreGoodsDetailActivity.class);
            } else {
                ActivityNavigator.openMissionHome(activity, view);
            }
        }

    }
}
