/*
 * Builds a full-width confirmation popup for one download entry, showing the entry's icon and a
 * question containing its game name, both read from the DownloadInfo. Confirm reports "enter" to
 * the DeleteListener and then dismisses. Cancel only dismisses, and each dismissal restores the
 * background alpha.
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
import com.jalravex.utils.download.DownloadInfo;

public class DeleteDownloadingGameWindow extends BasePopupWindow{

    @BindView(R.id.game_icon)
    RoundImageView gameIcon;
    @BindView(com.lanlara.game.R.id.title)
    TextView title;
    @BindView(R.id.action_enter)
    TextView actionEnter;
    @BindView(R.id.action_cancel)
    TextView actionCancel;
    /**
     * Must be non-null when createPopupWindow runs, because its icon URL and game name are read
     * there without a check.
     */
    private DownloadInfo downloadItem;
    /**
     * May be null; the confirm branch skips the call when it is.
     */
    private DeleteListener listener;

    public DeleteDownloadingGameWindow(Activity activity, DownloadInfo item, DeleteListener listener) {
        super(activity);
        this.downloadItem = item;
        this.listener = listener;
    }
    @Override
    protected PopupWindow createPopupWindow() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.window_delete_downloading_game, null);
        // ButterKnife has to fill gameIcon and title before the next two lines use them.
        ButterKnife.bind(this, rootView);
        ImageUtils.loadImage(activity,gameIcon,downloadItem.getGameIconUrl(),R.drawable.default_game_icon,180,180);
        // A null game name is concatenated as the text "null" rather than causing an exception.
        title.setText("是否取消删除“"+downloadItem.getGameName()+"”？");
        // The width is the full screen width and the height wraps the content; true makes the
        // window focusable.
        popupWindow = new PopupWindow(rootView,
                DensityUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The non-null background is what makes outside-touch dismissal work on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The background is dimmed at build time; the dismiss listener brings it back to 1.0 on
        // any way of closing.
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
                    // The listener gets "enter" before the popup is dismissed, so it runs while
                    // the window is still on screen.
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
     * onConfirm only ever receives "enter" from this window.
     */
    public interface DeleteListener{
        void onConfirm(String action);
    }

}
