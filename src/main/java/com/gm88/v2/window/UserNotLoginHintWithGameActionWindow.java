/*
 * Shows a centered login prompt. Tapping the right button runs an optional action and opens the
 * login dialog, and the outcome is reported to an OperationCallback. createPopupWindow registers
 * the window on the default EventBus. Each LoginEvent that finds the user logged in calls success,
 * clears the callback and dismisses the prompt. The dismiss listener calls onError only if the
 * callback is still set and the user is still logged out, then unregisters from EventBus, so the
 * registration lasts until dismissal. show also records a statistics event each time the prompt
 * appears.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.LoginEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.OperationCallback;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Login prompt. It reports to OperationCallback at most once: success on a logged-in LoginEvent,
 * or onError when dismissed while still logged out.
 */
public class UserNotLoginHintWithGameActionWindow extends BasePopupWindow {

    @BindView(com.lanlara.game.R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    private Runnable action;
    private OperationCallback loginCallback;
    public UserNotLoginHintWithGameActionWindow(Activity activity, OperationCallback loginCallback, Runnable action) {
        super(activity);
        this.loginCallback = loginCallback;
        this.action = action;
    }

    public static void show(final Activity activity, final OperationCallback loginCallback, final Runnable action){
        UserNotLoginHintWithGameActionWindow hintWindow = new UserNotLoginHintWithGameActionWindow(activity,loginCallback,action);
        hintWindow.createPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity),
                Gravity.CENTER, 0, 0);
        UStatisticsUtil.onEvent("SIGN_WINDOW_SHOW");
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View upView = LayoutInflater.from(activity).inflate(R.layout.window_user_not_login_with_game, null);
        ButterKnife.bind(this, upView);
        // Registration needs the @Subscribe method below, and it is paired with the unregister
        // call in the dismiss listener.
        EventBus.getDefault().register(this);
        popupWindow = new PopupWindow(upView, DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 60), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (loginCallback != null) {
                    if (!UserManager.getInstance().isLoggedIn()){
                        loginCallback.onError();
                    }
                    // Cleared whether or not onError ran, so a dismissal while logged in reports
                    // nothing and the callback cannot fire a second time.
                    loginCallback = null;
                }
                EventBus.getDefault().unregister(UserNotLoginHintWithGameActionWindow.this);
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }
    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                popupWindow.dismiss();
                break;
            case R.id.rightBtn:
                // The action runs before the login dialog opens, and the prompt stays open. It
                // closes later when a logged-in LoginEvent arrives or when the user dismisses it.
                if (action != null) action.run();
                ActivityNavigator.showLoginDialog(activity);
                break;
        }
    }
    @Subscribe
    public void onEvent(LoginEvent event){
        // A LoginEvent that arrives while the user is still logged out is ignored, and the prompt
        // stays open.
        if (UserManager.getInstance().isLoggedIn()){
            if (loginCallback != null){
                // Because the callback is nulled before dismiss, the dismiss listener skips the
                // callback entirely.
                loginCallback.success();
                loginCallback = null;
            }
            popupWindow.dismiss();
        }
    }

}
