/*
 * Pops up a centred dialog announcing that coins were received, with the amount passed in shown in
 * the content text. The static show builds the popup and shows it in one step. While the dialog is
 * up the activity is dimmed to 40%, and it returns to full opacity on any dismissal. The right
 * button opens the mission home before closing. The left button and the close icon only close the
 * dialog.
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
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.Kate4TextView;
import com.lanlara.game.R;

/**
 * 弹窗通知获得蘑菇
 */

public class GetCoinSuccessWindow extends BasePopupWindow {
    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    Kate4TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    /**
     * Despite its field name, tightBtn is bound to the rightBtn view.
     */
    @BindView(R.id.rightBtn)
    TextView tightBtn;
    @BindView(R.id.ad_close)
    ImageView adClose;
    /**
     * The amount is inserted into the text exactly as given, with no number formatting.
     */
    private String coinAmount;
    public GetCoinSuccessWindow(Activity activity,String coinAmount) {
        super(activity);
        this.coinAmount = coinAmount;
    }

    /**
     * The activity is not checked for null here, unlike in GameOpenDownloadWindow.show.
     */
    public static void show(Activity activity,String coinAmount){
        GetCoinSuccessWindow windows = new GetCoinSuccessWindow(activity,coinAmount);
        windows.createPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity),Gravity.CENTER,0,0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_getcoin_success,null);
        ButterKnife.bind(this,contentView);

        // The text is built by concatenation. For example, coinAmount "5" yields "蘑菇+5！", and a
        // null amount would print as "null".
        content.setText("蘑菇+"+coinAmount + "！");

        // The width is the screen width minus a 40dp margin, and the height wraps the content.
        popupWindow = new PopupWindow(contentView, DensityUtil.getScreenWidth(activity)- DensityUtil.dp2px(activity,40), ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.rightBtn, R.id.leftBtn, R.id.ad_close})
    public void onViewClicked(View view) {
        // Only rightBtn does more than close: it navigates first and then dismisses. Clicks from
        // any id not listed here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.rightBtn:
                ActivityNavigator.openMissionHome(activity,view);
                getPopupWindow().dismiss();
                break;
            case R.id.leftBtn:
                getPopupWindow().dismiss();
                break;
            case R.id.ad_close:
                getPopupWindow().dismiss();
                break;
        }
    }
}
