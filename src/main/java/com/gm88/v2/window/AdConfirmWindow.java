/*
 * Shows a centered confirmation popup and reports one outcome code to a ResultCallback: 1 for the
 * left button, 0 for the right button, 2 when a PaySuccessEvent arrives, and -1 when it is
 * dismissed any other way. createPopupWindow registers the window with EventBus and the dismiss
 * listener unregisters it, so the window receives payment events only while it is shown.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.PaySuccessEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广告确认弹窗
 */
public class AdConfirmWindow extends BasePopupWindow {

	@BindView(R.id.leftBtn)
	TextView leftBtn;
	@BindView(R.id.rightBtn)
	TextView tightBtn;
	@BindView(R.id.payVip)
	RelativeLayout payVip;

	private ResultCallback callback;
	/**
	 * Set once an outcome has been reported, so the dismiss listener does not add a -1 afterwards.
	 */
	private boolean confirmed;


	public AdConfirmWindow(Activity activity, ResultCallback resultCallback) {
		super(activity);
		this.callback = resultCallback;
	}


	public static void show(Activity activity, ResultCallback resultCallback) {
		AdConfirmWindow inviterCodeWindow = new AdConfirmWindow(activity, resultCallback);
		inviterCodeWindow.createPopupWindow()
				.showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
	}

	@Override
	protected PopupWindow createPopupWindow() {
		View view = LayoutInflater.from(activity).inflate(R.layout.window_ad_confirm, null);
		ButterKnife.bind(this, view);
		// The only matching unregister is in the dismiss listener, so each registration relies on
		// the popup being dismissed.
		EventBus.getDefault().register(this);
		popupWindow = new PopupWindow(view, DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 80), ViewGroup.LayoutParams.WRAP_CONTENT, true);


		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		// 设置背景透明，不能省;
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		setBackgroundAlpha(0.4f);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				EventBus.getDefault().unregister(AdConfirmWindow.this);
				setBackgroundAlpha(1.0f);
				if (!confirmed) {
					if (callback != null) {
						callback.onResult(-1);
					}
				}
			}
		});

		popupWindow.setAnimationStyle(R.style.AnimWindowCenter);

		return popupWindow;
	}


	@Subscribe
	public void onEvent(PaySuccessEvent event) {
		if (callback != null) {
			// Reports 2 and marks the outcome before dismissing, so onDismiss skips the -1 report.
			callback.onResult(2);
			confirmed = true;
		}
		popupWindow.dismiss();
	}

	@OnClick({R.id.leftBtn, R.id.payVip, R.id.rightBtn})
	public void onViewClicked(View view) {
		// Clicks that ClickGuard.isFastClick() flags are dropped before any outcome is sent.
		if (ClickGuard.isFastClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.leftBtn:
				if (callback != null) {
					callback.onResult(1);
					confirmed = true;
				}
				popupWindow.dismiss();
				break;
			case R.id.rightBtn:
				if (callback != null) {
					callback.onResult(0);
					confirmed = true;
				}
				popupWindow.dismiss();
				break;
			case R.id.payVip:
				// Opens a web page and leaves the popup open, so no outcome is reported yet.
				ActivityNavigator.openWebView(activity, "", "https://m.gamehub.example/pages/app_hub/#/vip/payVip");
				break;
			default:
				break;
		}
	}

}
