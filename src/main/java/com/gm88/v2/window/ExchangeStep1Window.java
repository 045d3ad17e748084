/*
 * Asks the user to confirm an exchange, showing the goods title and price, and on confirm sends a
 * shop.rechange_goods request. On failure it opens ExchangeFailWindow with the error message and a
 * callback that restores the background alpha. On success it dismisses this popup, opens
 * ExchangeSuccessWindow for the same goods and posts a GoodsRefreshEvent on the default EventBus.
 * leftBtn only dismisses.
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

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.event.GoodsRefreshEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.view.Kate4TextView;
import com.lanlara.game.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提示兑换金额
 */

public class ExchangeStep1Window extends BasePopupWindow {

    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    Kate4TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView tightBtn;

    private Goods goods;
    /**
     * Optional extra request fields, copied in after good_id with putAll. A good_id key here would
     * therefore replace the goods id.
     */
    private Map extraParams;

    public ExchangeStep1Window(Activity activity, Goods goods, Map extraParams) {
        super(activity);
        this.goods = goods;
        this.extraParams = extraParams;
    }

    public static void show(Activity activity, Goods goods, Map extraParams) {
        new ExchangeStep1Window(activity, goods, extraParams)
                .createPopupWindow()
                .showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_exchange_step1, null);
        ButterKnife.bind(this, contentView);
        String text = activity.getResources().getString(R.string.exchange_price);
        // A status of "2" selects the promotion price, and any other status uses the regular
        // price. getStatus must not return null, or equals throws.
        String price = goods.getStatus().equals("2")
                ? goods.getPromotion_price()
                : goods.getPrice();
        // The exchange_price string resource is filled with the goods title and then the price, in
        // that argument order. The result goes through HtmlUtils.setHtmlText.
        HtmlUtils.setHtmlText(String.format(text, goods.getTitle(), price), title);
        popupWindow = new PopupWindow(contentView,
                DensityUtil.getScreenWidth(activity) - DensityUtil.dp(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }


    @OnClick({R.id.rightBtn, R.id.leftBtn})
    public void onViewClicked(View view) {
        // The popup is dismissed before the request starts, so the dismiss listener resets alpha
        // to 1. Whichever result window opens next dims it to 0.4 again.
        getPopupWindow().dismiss();
        if (view.getId() == R.id.rightBtn) {
            Map<String, String> params = AppHelper.buildActionParamsWithToken("shop.rechange_goods");
            params.put("good_id", goods.getGood_id());
            if (null != extraParams) {
                params.putAll(extraParams);
            }
            SignedApi.getInstance().requestAction(new BaseSubscriber<Object>(activity, view) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // ExchangeFailWindow's own dismiss listener only runs its callback, so this
                    // Runnable is what brings the alpha back to 1 when the failure window closes.
                    ExchangeFailWindow.showWithCallback(ExchangeStep1Window.this.activity, ExchangeStep1Window.this.goods, e.getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            setBackgroundAlpha(1f);
                        }
                    });
                }

                @Override
                public void onNext(Object o) {
                    ExchangeStep1Window.this.getPopupWindow().dismiss();
                    ExchangeSuccessWindow.show(ExchangeStep1Window.this.activity, ExchangeStep1Window.this.goods);
                    // Posted after the success window is shown, so EventBus subscribers to
                    // GoodsRefreshEvent learn of the completed exchange.
                    EventBus.getDefault().post(new GoodsRefreshEvent());
                }
            }, params);
        }

    }
}
