/*
 * Builds a full-screen-width popup that asks the user to confirm cancelling for one game, showing
 * the game's icon and a question that contains its name. The constructor only stores the name,
 * icon URL and listener. createPopupWindow inflates the layout, binds the views, fills them and
 * sets up the PopupWindow. The confirm button reports "enter" to the ConfirmListener and then
 * dismisses. The cancel button only dismisses, and each dismissal restores the background alpha
 * through the dismiss listener.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

public class CancelOrderGameWindow extends BasePopupWindow {


    @BindView(R.id.game_icon)
    RoundImageView gameIconIv;
    @BindView(com.lanlara.game.R.id.title)
    TextView title;
    @BindView(R.id.action_enter)
    TextView actionEnter;
    @BindView(R.id.action_cancel)
    TextView actionCancel;
    /**
     * May be null; the confirm branch checks it before calling, so the window still closes without
     * a listener.
     */
    private ConfirmListener listener;
    String gameName;
    String gameIconUrl;

    public CancelOrderGameWindow(Activity activity, String gameName, String gameIcon, ConfirmListener listener) {
        super(activity);
        this.gameName = gameName;
        this.gameIconUrl = gameIcon;
        this.listener = listener;

    }

    @Override
    protected PopupWindow createPopupWindow() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.window_cancel_order_game, null);
        // Must run before the next two lines, because gameIconIv and title stay null until
        // ButterKnife fills them from rootView.
        ButterKnife.bind(this, rootView);
        ImageUtils.loadImage(activity,gameIconIv,gameIconUrl,R.drawable.default_game_icon,180,180);
        // Java string concatenation turns a null gameName into the text "null" inside the question
        // rather than throwing.
        title.setText("是否取消预约“"+gameName+"”？");
        // The width is the full screen width and the height wraps the content; the final true
        // makes the window focusable from construction.
        popupWindow = new PopupWindow(rootView,
                DensityUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The background is dimmed when the window is built, not when it is shown; the dismiss
        // listener below sets it back to 1.0 on every dismiss path, including outside touches.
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

    @OnClick({R.id.action_enter, R.id.action_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_enter:
                if (listener!=null){
                    // The listener runs before dismiss, so it sees the popup still showing and the
                    // background still dimmed.
                    listener.onConfirm("enter");
                }
                getPopupWindow().dismiss();
                break;
            case R.id.action_cancel:
                getPopupWindow().dismiss();
                break;
        }
    }

    /**
     * Receives the fixed string "enter"; cancel never calls it.
     */
    public interface ConfirmListener{
        void onConfirm(String action);
    }
}
