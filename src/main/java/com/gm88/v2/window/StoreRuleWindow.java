/*
 * Shows a centred popup of store rules from a fixed layout, with no data of its own. show builds
 * the window and displays the popup over the activity's content view. The popup lowers the
 * background alpha to 0.4, can be closed by an outside tap, and restores the alpha on dismissal.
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

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

/**
 * 商店规则说明
 */
public class StoreRuleWindow extends BasePopupWindow {

    @BindView(R.id.ad_close)
    ImageView adClose;

    public StoreRuleWindow(Activity activity) {
        super(activity);
    }

    /**
     * Each call inflates a new layout, since createPopupWindow does the inflation and binding.
     */
    public static void show(Activity activity) {
        StoreRuleWindow window = new StoreRuleWindow(activity);
        window.createPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.CENTER, 0, 0);
    }


    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_store_rule, null);
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view, DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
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

    /**
     * reportUserActive runs on every click before the id check. ad_close is the only bound id, so
     * the check always passes and the popup closes.
     */
    @OnClick(R.id.ad_close)
    public void onViewClicked(View view) {
        ViewUtils.reportUserActive();
        if (view.getId() == R.id.ad_close) {
            getPopupWindow().dismiss();
        }
    }
}
