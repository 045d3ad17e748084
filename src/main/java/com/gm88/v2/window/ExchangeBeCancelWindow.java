/*
 * Shows a centred, dimmed notice that an exchange order was cancelled, with the order's remark as
 * its title. The static show builds the window, calls createPopupWindow and shows the returned
 * PopupWindow over the activity's content view. createPopupWindow inflates the layout, binds the
 * views through ButterKnife and sizes the popup to the screen width less a margin from
 * DensityUtil.dp(activity, 40). Both the enter and ad_close buttons dismiss the popup and then
 * call markLogRead. So the notice is reported read whichever button is pressed.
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

import app.request.BaseSubscriber;

import api.SignedApi;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.StoreGoodsExChangeLog;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

import java.util.Map;

/**
 * 取消兑换提示窗
 */

public class ExchangeBeCancelWindow extends BasePopupWindow {

    @BindView(R.id.ad_close)
    ImageView adClose;
    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.enter)
    TextView enter;

    /**
     * Cancelled exchange record. Its remark fills the title and its id is sent when the notice is
     * marked read, so it must be non-null before createPopupWindow runs.
     */
    private StoreGoodsExChangeLog log;
    private ResultCallback listener;

    public ExchangeBeCancelWindow(Activity activity, StoreGoodsExChangeLog log, ResultCallback listener) {
        super(activity);
        this.log = log;
        this.listener = listener;
    }

    public static void show(Activity activity, StoreGoodsExChangeLog log, ResultCallback listener) {
        new ExchangeBeCancelWindow(activity, log, listener)
                .createPopupWindow()
                .showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }

    /**
     * The listener is called before the request is built, so the caller hears of the close without
     * waiting on the network. The empty-string result carries no data. The request is
     * shop.cancel_log_read with the log id, and its response is ignored in onNext.
     */
    private void markLogRead() {
        if (null != listener) {
            listener.onResult("");
        }
        Map<String, String> params = AppHelper.buildActionParamsWithToken("shop.cancel_log_read");
        params.put("id", log.getId());
        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity){
            @Override
            public void onNext(Object o) {
            }
        }, params);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_exchange_cancel, null);
        ButterKnife.bind(this, contentView);
        HtmlUtils.setHtmlText(log.getRemark(), title);
        popupWindow = new PopupWindow(contentView,
                DensityUtil.getScreenWidth(activity) - DensityUtil.dp(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Unlike the other exchange windows, outside touches and focus are both switched off here
        // after the constructor asked for a focusable popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the background to 0.4 while shown. The dismiss listener below puts it back to 1.0.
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

    @OnClick(R.id.enter)
    public void onViewClicked() {
        getPopupWindow().dismiss();
        markLogRead();
    }

    @OnClick(R.id.ad_close)
    public void onViewClosedClicked() {
        getPopupWindow().dismiss();
        markLogRead();
    }
}
