/*
 * Shows a card pinned to the top of the screen with a game's icon and name, and tapping the card
 * routes to a link. The window reports its life to a DialogListener: show() fires while the popup
 * is built, and onDismiss() fires when it closes. When the user taps the card, onDismiss() is
 * skipped and the FloatWindowManager showing flag is cleared directly before routing.
 * callbackOnDismiss is the shared state that chooses between these two endings.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.lanlara.game.R;

import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.gm88.v2.window.queue.DialogListener;
import com.gm88.v2.window.queue.FloatWindowManager;

public class GameOpenDownloadWindow extends BasePopupWindow{
    @BindView(R.id.icon)
    RoundImageView icon;
    @BindView(com.lanlara.game.R.id.name)
    Kate4TextView name;
    @BindView(com.lanlara.game.R.id.viewRoot)
    RelativeLayout viewRoot;
    /**
     * linkUrl is passed to DeepLinkRouter on tap. gameName and iconUrl only fill the card.
     */
    private String linkUrl,gameName,iconUrl;
    private DialogListener callback;
    /**
     * This starts true so that every ordinary close reports onDismiss. Only a tap on the card sets
     * it to false.
     */
    private boolean callbackOnDismiss = true;
    public GameOpenDownloadWindow(Activity activity,String linkUrl,String gameName,String iconUrl,DialogListener callback) {
        super(activity);
        this.linkUrl = linkUrl;
        this.gameName = gameName;
        this.iconUrl = iconUrl;
        this.callback = callback;
    }
    /**
     * If the activity is null, nothing is built and onDismiss is reported at once. The callback is
     * invoked without a null check on every path, so it must be non-null.
     */
    public static void show(Activity activity,String linkUrl,String gameName,String iconUrl,DialogListener callback){
        if (activity == null) {
            callback.onDismiss();
            return;
        }
        GameOpenDownloadWindow windows = new GameOpenDownloadWindow(activity, linkUrl, gameName, iconUrl, callback);
        windows.createPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.TOP,0,0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(com.lanlara.game.R.layout.window_game_download,null);
        ButterKnife.bind(this,contentView);
        name.setText(gameName);
        ImageUtils.loadImage(activity, icon, iconUrl, com.lanlara.game.R.drawable.default_game_icon,0,0);
        // The width is the screen width minus 40dp. For example, a 1080px screen at density 3
        // gives 1080 − 120 = 960px.
        popupWindow = new PopupWindow(contentView, DensityUtil.getScreenWidth(activity)- DensityUtil.dp2px(activity,40), ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(callbackOnDismiss){
                    callback.onDismiss();
                }
            }
        });
        popupWindow.setAnimationStyle(com.lanlara.game.R.style.TopAnimation);
        // show() is reported here, during construction, so it fires before the static show method
        // calls showAtLocation.
        callback.show();
        return popupWindow;
    }

    @OnClick(com.lanlara.game.R.id.viewRoot)
    public void onViewClicked(View view) {
        // The flag must be cleared before dismiss(), because dismiss() runs the dismiss listener,
        // and that listener reads the flag to decide whether to call onDismiss.
        callbackOnDismiss = false;
        getPopupWindow().dismiss();
        // onDismiss is skipped, so the showing flag is cleared here; the next popup is not started
        // before routing to the link.
        FloatWindowManager.getInstance().setWindowShowing(false);
        DeepLinkRouter.routeUrl(activity,linkUrl);

    }
}
