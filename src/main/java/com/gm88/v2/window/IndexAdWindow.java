/*
 * Shows a centred image advertisement with a close icon and a "don't show again" toggle. The
 * static show first reads a per-day preference and skips the popup entirely if the user suppressed
 * it earlier that day. When the ad is shown it logs a statistics event and reports show() to the
 * DialogListener. The toggle state lives in notHintChecked and is only written to the preference
 * when the window is dismissed, at the same moment the dim is lifted and onDismiss is reported.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexAd;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.queue.DialogListener;
import com.lanlara.game.R;

public class IndexAdWindow extends BasePopupWindow {

    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.ad_close)
    ImageView adClose;
    @BindView(R.id.notHintLl)
    LinearLayout notHintLl;
    @BindView(R.id.notHintIv)
    ImageView notHintIv;
    private IndexAd indexAd;
    private DialogListener callback;
    /**
     * This is toggled by notHintLl taps. It is read only in the dismiss listener, so toggling has
     * no effect until the window closes.
     */
    boolean notHintChecked;
    public IndexAdWindow(Activity activity,IndexAd indexAd,DialogListener callback) {
        super(activity);
        this.indexAd = indexAd;
        this.callback = callback;
    }
    public static void show(Activity activity, IndexAd indexAd, DialogListener callback){
        // The key embeds today's date, for example "index_ad_canshow_" plus today's date string.
        // The default is true, so suppression lasts only for the day it was set, and a new date
        // means a fresh key.
        boolean canShow = Boolean.valueOf(SharedPrefs.getGlobalBoolean("index_ad_canshow_" + TimeUtils.getTodayDate(), true));
        // When suppressed, onDismiss is reported straight away so a waiting listener still hears
        // that this dialog is finished.
        if(!canShow){
            if(callback!=null){
                callback.onDismiss();
            }
            return;
        }
        IndexAdWindow window = new IndexAdWindow(activity,indexAd,callback);
        // Building the popup already calls callback.show() inside createPopupWindow, before this
        // point.
        window.createPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.CENTER,0,0);
        // The show event is logged only after showAtLocation, so suppressed days produce no show
        // event.
        UStatisticsUtil.onEvent("INDEX_AD_SHOW",indexAd.getNote(),indexAd.getNoteType());
        if(callback!=null){
            callback.show();
        }
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_index_ad,null);
        ButterKnife.bind(this,contentView);
        // The image is loaded asynchronously into adImage, using the ad's image URL.
        ImageUtils.loadImage(activity,adImage,indexAd.getAdv_img(),0,0,0);

        popupWindow = new PopupWindow(contentView, DensityUtil.getScreenWidth(activity)- DensityUtil.dp2px(activity,40), ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        // In this window, show() is reported while the popup is being built.
        if(callback!=null){
            callback.show();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Suppression is saved on dismissal, so closing by the icon, by an outside touch
                // or after tapping the image all respect the toggle.
                if(notHintChecked){
                    SharedPrefs.putGlobalBoolean("index_ad_canshow_" + TimeUtils.getTodayDate(),false);
                }
                setBackgroundAlpha(1.0f);
                if(callback!=null){
                    callback.onDismiss();
                }
            }
        });

        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.ad_image, R.id.ad_close, R.id.notHintLl})
    public void onViewClicked(View view) {
        // User activity is reported for every click, including toggling the checkbox.
        ViewUtils.reportUserActive();
        switch (view.getId()) {
            case R.id.ad_image:
                UStatisticsUtil.onEvent("INDEX_AD_CLICK",indexAd.getNote(),indexAd.getNoteType());
                // The click event is logged before routing to the ad link, and then the window is
                // dismissed.
                DeepLinkRouter.routeUrl(activity,indexAd.getAdv_link());
                getPopupWindow().dismiss();
                break;
            case R.id.ad_close:
                getPopupWindow().dismiss();
                break;
            case R.id.notHintLl:
                // Toggling flips the flag and swaps the checkbox icon to match. It does not
                // dismiss the window.
                notHintChecked = !notHintChecked;
                this.notHintIv.setImageResource(notHintChecked ? R.drawable.ic_checkbox_checked2 : R.drawable.ic_checkbox_normal2);
                break;
        }
    }
}
