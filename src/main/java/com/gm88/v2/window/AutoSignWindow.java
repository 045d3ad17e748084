/*
 * Shows a centered popup with the result of an automatic sign-in. The static show method builds
 * the window from the sign-in outcome. createPopupWindow then inflates and binds the layout and
 * fills it for success or failure, after which show displays the popup over the activity and logs
 * a show event. Button clicks go to the store or the login dialog, log events and dismiss. The
 * dismiss listener restores the background alpha, notifies the optional DialogListener, and logs a
 * close event only when no navigating button set the clicked flag.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.queue.DialogListener;
import com.lanlara.game.R;

public class AutoSignWindow extends BasePopupWindow {

    /**
     * Optional. It is told show() when the popup is built and onDismiss() when it closes.
     */
    private DialogListener dismissListener;

    private boolean signSucceeded;

    private int streakDays;

    private String coinCount;

    /**
     * Set by the store and left buttons before they dismiss, so the dismiss listener can tell
     * those closes apart from closes by outside touch or back, and skip the close event for them.
     */
    private boolean clicked;

    public AutoSignWindow(Activity activity, String coinCount, int streakDays, boolean signSucceeded, DialogListener dismissListener) {
        super(activity);

        this.coinCount = coinCount;
        this.streakDays = streakDays;
        this.signSucceeded = signSucceeded;
        this.dismissListener = dismissListener;
    }

    public static void show(Activity activity, String coinCount, int streakDays, boolean signSucceeded, DialogListener dismissListener) {
        AutoSignWindow updateWindow = new AutoSignWindow(activity, coinCount, streakDays, signSucceeded, dismissListener);

        PopupWindow popupWindow = updateWindow.createPopupWindow();

        // Centered over the activity's content view with no x or y offset.
        popupWindow.showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);

        UStatisticsUtil.onEvent("SIGN_WINDOW_SHOW");
    }

    @BindView(com.lanlara.game.R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.gotoShopIndex)
    TextView gotoShopIndex;
    @BindView(R.id.ll_not_login)
    LinearLayout llNotLogin;
    @BindView(R.id.coin_count)
    TextView coinCountTv;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_auto_sign, null);
        ButterKnife.bind(this, contentView);
        // Success shows the streak and the "+coin" row; failure shows the not-logged-in row instead
        // and turns the left button into a login entry.
        if (signSucceeded) {
            title.setText("签到成功");
            // The streak count is put in the sentence as a plain number, so a streakDays of 3
            // shows the count 3.
            content.setText("已连续签到 " + streakDays + " 天");
            llLogin.setVisibility(View.VISIBLE);
            // coinCount is shown as given, with a plus sign in front, so "20" becomes "+20".
            coinCountTv.setText("+" + coinCount);
            llNotLogin.setVisibility(View.GONE);
            leftBtn.setText("前往商城");
        } else {
            title.setText("账号未登录");
            content.setText("新用户注册立享会员体验特权");
            llLogin.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.VISIBLE);
            leftBtn.setText("账号登录");
        }
        // Width is the screen width less the pixel value of 60 dp, e.g. 1080 − 180 = 900 on a
        // screen where 60 dp is 180 px. The last argument makes the popup focusable.
        popupWindow = new PopupWindow(contentView,
                DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 60), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Background alpha drops to 0.4 as soon as the popup is built, and the dismiss listener
        // below sets it back to 1.
        setBackgroundAlpha(0.4f);
        // The listener hears show() here, at build time, which in show() comes just before
        // showAtLocation.
        if (dismissListener != null) {
            dismissListener.show();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                if (!clicked) {
                    UStatisticsUtil.onEvent("SIGN_WINDOW_CLOSE");
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);

        return popupWindow;
    }

    @OnClick({R.id.gotoShopIndex, R.id.leftBtn, R.id.rightBtn})
    public void onClick(View view) {
        // Runs for every bound button before that button's own handling.
        ViewUtils.reportUserActive();

        switch (view.getId()) {
            case R.id.gotoShopIndex:
                // Must be set before dismiss(), because dismiss runs the dismiss listener that
                // reads this flag.
                clicked = true;

                ActivityNavigator.openStoreHome(activity, view);

                UStatisticsUtil.onEvent("SIGN_WINDOW_STORE_CLICK");
                popupWindow.dismiss();
                break;
            case R.id.leftBtn:
                clicked = true;

                // The same button leads to the store after a successful sign-in and to the login
                // dialog otherwise, matching the label set in createPopupWindow.
                if (signSucceeded) {
                    ActivityNavigator.openStoreHome(activity, view);

                    UStatisticsUtil.onEvent("SIGN_WINDOW_STORE_CLICK");
                } else {
                    ActivityNavigator.showLoginDialog(activity);
                    UStatisticsUtil.onEvent("SIGN_WINDOW_LOGIN_CLICK");

                    UStatisticsUtil.onEvent("LOGIN_SOURCE", "签到弹窗", "other", "自动签到");
                }
                popupWindow.dismiss();
                break;
            case R.id.rightBtn:
                // This button leaves clicked false, so after this store-click event the dismiss
                // listener also logs the close event.
                UStatisticsUtil.onEvent("SIGN_WINDOW_STORE_CLICK");
                popupWindow.dismiss();
                break;
        }
    }
}
