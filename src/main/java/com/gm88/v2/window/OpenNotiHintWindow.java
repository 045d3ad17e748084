/*
 * Offers a centered prompt asking the user to turn on app notifications, at most once every 15
 * days and only while notifications are off. showIfNeeded() checks a saved timestamp and the
 * system notification state, builds and shows the popup through createPopupWindow(), and records
 * the current server time as the new timestamp. Both buttons report user activity and dismiss, and
 * one of them opens the system notification settings first. Dismissal restores the background
 * alpha and reports callback.onDismiss().
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.NotificationHelper;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.queue.DialogListener;
import com.lanlara.game.R;

public class OpenNotiHintWindow extends BasePopupWindow {


    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.ad_close)
    ImageView adClose;
    private DialogListener callback;


    public OpenNotiHintWindow(Activity activity, DialogListener callback) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Returns true only if the window was shown. In every other case callback.onDismiss() is called,
     * and callback may be null.
     */
    public static boolean showIfNeeded(Activity activity, DialogListener callback) {
        // 0 when the prompt has never been shown, which makes the elapsed time large enough to
        // pass the check below.
        long showTime = SharedPrefs.getGlobalLong("open_noti_hint_time",0L);
        // 15 days is 1,296,000,000 ms; if it was shown 10 days ago, 864,000,000 ms have passed,
        // which is below the limit, so nothing is shown. A stored time later than the current
        // server time gives a negative difference and also skips.
        if((TimeUtils.getServerTimeMillis()-showTime)<DateUtils.DAY_IN_MILLIS * 15){
            if (callback != null)
                callback.onDismiss();
            return false;
        }

        // Reached only after the 15-day gap has passed; if notifications are already on, the
        // timestamp stays unchanged, so the check repeats on the next call.
        boolean notificationEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (!notificationEnabled) {
            OpenNotiHintWindow window = new OpenNotiHintWindow(activity,callback);
            window.createPopupWindow().showAtLocation(
                    BasePopupWindow.getContentView(activity), Gravity.CENTER, 0, DensityUtil.dip2px(activity, 40));
            // Saved only once the popup is shown, using the same server clock that the check above
            // reads.
            SharedPrefs.putGlobalLong("open_noti_hint_time", TimeUtils.getServerTimeMillis());
            if (callback != null)
                callback.show();
            return true;
        }
        if (callback != null)
            callback.onDismiss();
        return false;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_open_noti_hint, null);
        ButterKnife.bind(this, view);


        // Width is the screen width minus 80 dp, which leaves 40 dp on each side when the popup is
        // centered.
        int width = DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 80);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(view, width,height, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Set to 0.4 while the popup is open; the dismiss listener sets it back to 1, so every way
        // of closing restores it.
        setBackgroundAlpha(0.4f);
        if(callback!=null)
            callback.show();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.ad_close,R.id.requestNotiToggle})
    public void onViewClicked(View view) {

        // Either button counts as user activity before its own action runs.
        ViewUtils.reportUserActive();

        switch (view.getId()) {
            case R.id.ad_close:
                popupWindow.dismiss();
                break;
            case R.id.requestNotiToggle:
                // The helper gets the application context and the launch uses the activity; the
                // popup is dismissed at once, without waiting for the user to come back from
                // settings.
                NotificationHelper.getInstance(SampleApplication.getAppContext()).openAppNotificationSettings(activity);
                popupWindow.dismiss();
                break;
        }
    }

}
