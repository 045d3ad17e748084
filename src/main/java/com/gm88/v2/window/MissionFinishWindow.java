/*
 * Shows a popup near the top of the screen that announces a finished mission and lets the user
 * claim its reward. show() builds the window, and createPopupWindow() inflates the layout, binds
 * the title and content, reports callback.show() and wires swipe dismissal. show() then places it
 * 20 dp below the top of the activity's content view. Claiming sends the stored mission id and
 * type to the reward API. On success a coin window opens and this popup is dismissed.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.window.queue.DialogListener;
import com.lanlara.game.R;

public class MissionFinishWindow extends com.gm88.v2.window.BasePopupWindow {

    /**
     * Filled by ButterKnife.bind in createPopupWindow(); null until then, so the texts can only be
     * set after binding.
     */
    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView titleTv;
    @BindView(R.id.content)
    Kate4TextView contentTv;
    /**
     * Kept from the constructor because the views do not exist until createPopupWindow() inflates
     * them; missionType and missionId are used only by the reward request.
     */
    private String title;
    private String content;
    private String missionType;
    private String missionId;
    private DialogListener callback;

    public MissionFinishWindow(Activity activity, String title, String content, String missionType, String missionId, DialogListener callback) {
        super(activity);
        this.title = title;
        this.content = content;
        this.missionType = missionType;
        this.missionId = missionId;
        this.callback = callback;
    }

    /**
     * Returns null when activity is null, and still calls callback.onDismiss() so the caller's flow
     * goes on; callback must not be null here.
     */
    public static MissionFinishWindow show(Activity activity, String title, String content, String missionType, String missionId, DialogListener callback) {
        if (activity == null) {
            callback.onDismiss();
            return null;
        }

        // createPopupWindow() must run before showAtLocation, because it creates and stores the
        // PopupWindow that is then placed.
        MissionFinishWindow popupWindow = new MissionFinishWindow(activity, title, content, missionType, missionId, callback);
        popupWindow.createPopupWindow().showAtLocation(
                com.gm88.v2.window.BasePopupWindow.getContentView(activity), Gravity.TOP, 0, DensityUtil.dip2px(activity, 20));
        return popupWindow;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_mission_finish, null);
        ButterKnife.bind(this, view);

        titleTv.setText(title);
        contentTv.setText(content);

        // Leaves a 20 dp margin in total; for example, on a 1080 px wide screen where dip2px
        // returns 60 px, the popup is 1020 px wide.
        int width = DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 20);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background drawable is what lets outside touches and the back key close a
        // PopupWindow on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every way of closing, whether swipe, outside touch, back or claiming the reward, reports
        // through callback.onDismiss().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismiss();
            }
        });
        // Swiping the window by at least the paging touch slop dismisses it
        view.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the last ACTION_DOWN, so the distance is measured from
            // where the finger started rather than relative to the view.
            private float downX;
            private float downY;
            boolean moved = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float movedX = event.getRawX();
                        float movedY = event.getRawY();
                        // Straight-line distance truncated to int: a move of 30 px across and 40
                        // px down gives 50, which dismisses when the paging touch slop is 50 or
                        // less.
                        int distance = (int) Math.sqrt((movedX - downX) * (movedX - downX) + (movedY - downY) * (movedY - downY));
                        int mTouchSlop = ViewConfiguration.get(activity).getScaledPagingTouchSlop();
                        if (distance >= mTouchSlop) {
                            moved = true;
                            popupWindow.dismiss();
                            // Returning true consumes the move that triggered dismissal; all other
                            // events fall through to the view's normal handling.
                            return true;
                        }
                        break;

                }

                return false;
            }
        });
        popupWindow.setAnimationStyle(R.style.TopAnimation);
        // Reported inside the factory, so callback.show() fires before show() actually places the
        // popup on screen.
        callback.show();
        return popupWindow;
    }


    @OnClick(R.id.getReward)
    public void onViewClicked(View view) {

        // Only onNext dismisses this window; nothing in this class closes it when onNext does not
        // run.
        SignedApi.getInstance().getMissionReward(missionId, missionType, new BaseSubscriber<MissionReward>(activity) {
            @Override
            public void onNext(MissionReward reward) {
                // Qualified with MissionFinishWindow.this so the coin window gets this popup's
                // activity field; it opens before the dismiss, which then fires
                // callback.onDismiss().
                GetCoinSuccessWindow.show(MissionFinishWindow.this.activity, reward.getMission_award());
                getPopupWindow().dismiss();
            }
        });

    }
}
