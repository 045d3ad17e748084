/*
 * Dialog announcing a new app version with its HTML tips and version name. Views are built in
 * onCreate, not the constructor, and the window is sized to 74.2% of screen width. For an optional
 * update the user can close, decline (storing a per-version flag that UpdateChecker reads) or
 * update; a forced update hides the buttons and blocks cancelling. Updating shows an
 * AppUpdateDFProgress bound to a synthetic GameDetail, so the app's own APK runs through the same
 * download manager and table as games.
 */
package com.gm88.game.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppUtils;
import app.database.DatabaseTables;

import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.UpdateBean;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.queue.DialogListener;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadInfo;

public class UpdateDialog extends Dialog implements View.OnClickListener {

	private static final String TAG = UpdateDialog.class.getName();

	/**
	 * Fixed id under which the update download is stored in the game table and matched by the
	 * bar's handler; startUpdate reads it on every call.
	 */
	public static int updateGameId = -100;
	public static String UPDATE_PACKAGE_NAME = "com.lanlara.game.update";

	private TextView tipsView;
	private TextView cancelButton;
	private TextView updateButton;
	private View dividerLine;
	private TextView versionView;
	private ImageView closeButton;

	private UpdateBean updateBean;

	private AppUpdateDFProgress progressBar;

	private LinearLayout normalUpdateLayout;

	private long showTime;

	private Activity activity;

	private DialogListener callback;

	/**
	 * The context is cast to Activity in init and used for inflation and window size, so it must
	 * be one.
	 */
	public UpdateDialog(final Context context, UpdateBean updateBean, DialogListener callback) {
		super(context, R.style.gm_dialog);
		this.callback = callback;
		init(context, updateBean);
	}

	private void init(final Context context, UpdateBean updateBean) {
		this.activity = (Activity) context;
		this.updateBean = updateBean;
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_game_update, null);

		tipsView = (TextView) view.findViewById(R.id.updateTips);
		HtmlUtils.setHtmlText(updateBean.getUpgrade_tips(), tipsView);
		cancelButton = (TextView) view.findViewById(R.id.cancel);
		updateButton = (TextView) view.findViewById(R.id.update);
		dividerLine = view.findViewById(R.id.divider_line);
		versionView = (TextView) view.findViewById(R.id.versionName);
		closeButton = (ImageView) view.findViewById(R.id.close);
		progressBar = (AppUpdateDFProgress) view.findViewById(R.id.force_update);
		normalUpdateLayout = (LinearLayout) view.findViewById(R.id.normal_update_ll);

		cancelButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);

		setContentView(view);
		// For a forced update the bar is only bound here; unlike the update button, nothing
		// simulates a tap, so the download starts when the user taps the bar.
		if (updateBean.isForce_update()) {
			setCancelable(!updateBean.isForce_update());
			normalUpdateLayout.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);
			startUpdate();
		}
		versionView.setText("v" + updateBean.getVersion_name());
	}

	private void startUpdate() {
		// A stored record under the update id with a different URL is deleted, so a file from
		// another version is neither resumed nor installed and bind then finds no record; a
		// matching URL is kept so a partial download continues.
		DownloadInfo downloadInfo = DatabaseTables.GameTable.getGameById(activity, "" + updateGameId);
		if (downloadInfo != null) {
			if (!updateBean.getDown_url().equals(downloadInfo.getUrl())) {
				DatabaseTables.GameTable.deleteGame(activity, downloadInfo, false);
			}
		}

		GameDetail bean = new GameDetail();
		bean.setDown_url(updateBean.getDown_url());
		bean.setPackage_name(UPDATE_PACKAGE_NAME);
		bean.setGame_id("" + updateGameId);
		bean.setGame_type(0);
		bean.setVersionCode(updateBean.getVersion_code());
		// The name is derived from the URL's MD5, so each download URL gets a distinct name.
		String game_name = "kate4_" + AppUtils.md5(updateBean.getDown_url());
		bean.setGame_name(game_name);
		bean.setGame_status("1");
		// The forced flag travels as the text "true" or "false" in the description, which onClick
		// copies into the DownloadInfo content.
		bean.setGame_desc(updateBean.isForce_update() + "");
		progressBar.display(bean, "立即更新");
	}

	@Override
	public void onClick(View v) {
		ViewUtils.reportUserActive();
		switch (v.getId()) {
			case R.id.close:
				dismiss();
				break;
			case R.id.cancel:
				//不提示更新
				SharedPrefs.putGlobalBoolean("version_update_need_hint_" + updateBean.getVersion_name(), false);
				dismiss();
				break;
			case R.id.update:
				//开始下载
				normalUpdateLayout.setVisibility(View.GONE);
				dividerLine.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				startUpdate();
				// Calling the bar's handler directly makes one tap on update both bind and act:
				// start when no record exists, otherwise pause, resume, retry or install by stored
				// status.
				progressBar.onClick(progressBar);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();

		//设置对话框宽度为屏幕宽度的74.2%
		int screenWidth;
		WindowManager wm = activity.getWindowManager();
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);
		screenWidth = size.x;

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.742);
		this.getWindow().setAttributes(lp);
		showTime = System.currentTimeMillis();
		if (callback != null)
			callback.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop follows dismissal, so the listener gets onDismiss after every close, pairing with
		// show() in onCreate.
		if (callback != null) {
			callback.onDismiss();
		}
	}
}
