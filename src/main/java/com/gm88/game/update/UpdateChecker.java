/*
 * Asks the server through SignedApi whether a newer app version exists, sending the action name,
 * installed version code, package name and device and game identifiers. checkUpdate suits dialog
 * chains: whenever no dialog is shown (no new version, hint turned off, request error) it calls
 * the listener's onDismiss so the chain can continue, and a shown dialog reports for itself.
 * checkUpdateWithTip suits manual checks: tip forces the dialog even after the user declined and
 * toasts when already current.
 */
package com.gm88.game.update;

import android.app.Activity;
import android.content.Context;

import app.common.AppUtils;
import app.common.DeviceInfo;
import app.common.Logger;
import app.common.ToastUtils;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.bean.UpdateBean;
import com.gm88.v2.window.queue.DialogListener;

import java.util.Map;

public class UpdateChecker {

	private static final String TAG = "com.gm88.game.update.b";

	public static void checkUpdate(final Context context, final DialogListener callback) {

		Map<String, String> map = AppHelper.buildActionParams("system.update");
		map.put("version", AppUtils.getVersionCode(context) + "");
		map.put("pn", context.getPackageName());
		DeviceInfo.addIdentifiers(context, map);
		DeviceInfo.addGameParams(context, map);
		// The subscriber casts the context to Activity, so callers must pass one.
		SignedApi.getInstance().requestUpdate(new BaseSubscriber<UpdateBean>((Activity) context) {

			@Override
			public void onNext(UpdateBean updateBean) {
				if (updateBean.isHas_new_version()) {
					//检测是否弹出提示框
					if (SharedPrefs.getGlobalBoolean("version_update_need_hint_" + updateBean.getVersion_name(), true)) {
						new UpdateDialog(context, updateBean, callback).show();
					} else {
						if (callback != null) {
							callback.onDismiss();
						}
					}
				} else {
					if (callback != null) {
						callback.onDismiss();
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (callback != null) {
					callback.onDismiss();
				}
			}
		}, map);
	}

	public static void checkUpdateWithTip(final Context context, final boolean tip) {
		Map<String, String> map = AppHelper.buildActionParams("system.update");
		map.put("version", AppUtils.getVersionCode(context) + "");
		map.put("pn", context.getPackageName());
		DeviceInfo.addIdentifiers(context, map);
		DeviceInfo.addGameParams(context, map);
		SignedApi.getInstance().requestUpdate(new BaseSubscriber<UpdateBean>((Activity) context) {

			@Override
			public void onNext(UpdateBean updateBean) {
				if (updateBean.isHas_new_version()) {
					Logger.logVerbose(TAG, "there is a new version");
					//检测是否弹出提示框
					if (SharedPrefs.getGlobalBoolean("version_update_need_hint_" + updateBean.getVersion_name(), true)
							|| tip) {
						// No listener is passed, so nothing waits for this dialog to close.
						new UpdateDialog(context, updateBean, null).show();
					}
				} else {
					if (tip) {
						ToastUtils.showOnMainThread("当前已经是最新的了");
					}
					Logger.logVerbose(TAG, "没有新版本");
				}
			}
		}, map);
	}
}
