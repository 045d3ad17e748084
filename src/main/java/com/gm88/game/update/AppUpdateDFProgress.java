/*
 * A ProgressBar that doubles as a download button: it paints a centred label over its fill,
 * derives both from the current DownloadInfo, and on click starts, pauses, resumes, installs or
 * opens according to that state. display() must come first: it binds the GameDetail, looks up any
 * stored DownloadInfo by game id, renders once, and registers a DownloadManager2 handler whose
 * updates replace downloadInfo and re-render. Until display runs, gameDetail is null, so clicks do
 * nothing.
 */
package com.gm88.game.update;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import app.common.AppUtils;
import app.common.Logger;
import app.common.ToastUtils;
import app.database.DatabaseTables;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;
import com.jalravex.utils.download.BaseDownloadHandler;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

/**
 * 一个自定义的ProgressBar, 用来显示下载情况,
 */
public class AppUpdateDFProgress extends ProgressBar implements View.OnClickListener {
	private static final String TAG = AppUpdateDFProgress.class.getSimpleName();

	/**
	 * Label modes: normal shows short labels, force adds the percent (and speed while
	 * downloading); display always binds with TYPE_FORCE.
	 */
	public static final int TYPE_NORMAL = 0;

	public static final int TYPE_FORCE = 1;

	// 显示的文字
	private String text;
	// 字体画笔
	private Paint paint;

	// 当前的下载信息
	private DownloadInfo downloadInfo;

	private int infoMode = TYPE_NORMAL;

	private ResultCallback listener;

	private GameDetail gameDetail;

	private Context context;


	public AppUpdateDFProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AppUpdateDFProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AppUpdateDFProgress(Context context) {
		super(context);
		init(context);
	}

	/**
	 * All constructors end here, so paint, range and click listener are set whichever one
	 * inflation uses. Max 100 makes progress a percent; starting at 100 shows a full bar before
	 * any download state exists.
	 */
	private void init(Context context) {
		this.context = context;
		paint = new Paint();
		paint.setColor(this.getContext().getResources().getColor(R.color.white));
		paint.setTextSize(this.getResources().getDimension(R.dimen.text_size_12));
		this.setMax(100);
		this.setProgress(100);
		this.setOnClickListener(this);
	}

	private void addDownloadListener() {
		// The handler's context is cast to Activity, so the view must live in an Activity;
		// gameDetail is non-null here because display checks it. Each call registers another
		// handler.
		DownloadManager2.getInstance().addHandler(new BaseDownloadHandler((Activity) this.getContext(), gameDetail.getGame_id()) {
			@Override
			public void update(DownloadInfo info) {
				String id = info.getGameId();
				if (id == null)
					return;

				// Updates for other games are ignored; the id compared is gameDetail's, falling
				// back to the stored downloadInfo's.
				if (id.equals(gameDetail != null ? gameDetail.getGame_id() :
						downloadInfo != null ? downloadInfo.getGameId() : "")) {
					// 将info设为当前的info
					downloadInfo = info;
					Logger.logVerbose(TAG, "onReceive" + info.toString());

					// 刷新ProgressBar的显示
					setShowInfo(null);

					// 安装失败或下载失败时提示
					if (downloadInfo.getGameStatus() == 14 ||
							(downloadInfo.getGameStatus() == 10 &&
									downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED)) {
						ToastUtils.showOnMainThread(downloadInfo.getMark());
					}
				}
			}
		});
	}

	private void bind(GameDetail gameDetail, int infoMode, String text) {
		this.gameDetail = gameDetail;
		// When the detail carries no DownloadInfo, the local game table is queried by id so an
		// earlier download is shown; null means the game was never queued and the label comes from
		// install state.
		this.downloadInfo = gameDetail == null ? null :
				gameDetail.downloadInfo == null ?
						// 重新用ID进行查询一下该游戏是否在下载管理中
						DatabaseTables.GameTable.getGameById(context, gameDetail.getGame_id()) :
						gameDetail.downloadInfo;
		this.infoMode = infoMode;
		setShowInfo(text);
	}

	/**
	 * 根据downloadInfo的状况来进行显示
	 */
	private void setShowInfo(String text2Display) {
		setEnabled(true);

		// The fill defaults to 100, so states without their own fill (install, open, install
		// failed, no record) show a full bar; the percent is truncated, e.g. 42.7 becomes 42.
		int progress = 100;
		if (downloadInfo == null) {
			setShowSizeInfo(text2Display);
		} else {
			int percent = (int) (downloadInfo.getDownloadPercent());

			switch (downloadInfo.getGameStatus()) {
				case 10:
					// 下载中
					if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
						text = (infoMode == TYPE_NORMAL) ? "继 续" :
								("继续(已暂停  " + NumberUtils.formatOneDecimal(downloadInfo.getDownloadPercent()) + "%)");
						progress = percent;
					} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START ||
							downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
						text = "等待中";

						// Queued states show an empty bar whatever percent is recorded.
						progress = 0;
					} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
						// In force mode the label shows the percent with one decimal plus the
						// speed string from the info.
						text = (infoMode == TYPE_NORMAL) ? "暂 停" :
								("暂停(" + NumberUtils.formatOneDecimal(downloadInfo.getDownloadPercent()) + "%  "
										+ downloadInfo.getSpeed() + ")");
						progress = percent;
					} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
						text = "重 试";
						progress = percent;
					} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
						setShowSizeInfo(text2Display);
					} else {
						progress = percent;
					}

					break;
				case 11:
					// 待安装
					text = "安装";
					break;
				case 12:
					// 已安装
					text = "打 开";
					break;
				case 14:
					// 安装失败
					text = "重 试";
					break;
				default:
					// Unknown statuses keep the previous label and only update the fill.
					progress = percent;
					break;
			}
		}

		// The label is drawn in onDraw rather than held as progress state, so a text change with
		// an unchanged fill needs the explicit redraw below.
		setProgress(progress);
		// 当同样的进度出现时，就需要手动刷新了
		if (getProgress() == progress)
			invalidate();
	}

	/**
	 * Used when there is no download record: the helper reports whether the package is installed
	 * and whether an update applies for the detail's version code, choosing update, open or get; a
	 * non-empty caller text overrides all three. A click in this state still starts a download,
	 * since onClick checks only downloadInfo.
	 */
	private void setShowSizeInfo(String text2Display) {
		// [0]: 已安装, [1]: 已安装但可更新
		boolean[] installState = AppHelper.getPackageInstallState(getContext(), gameDetail.getPackage_name(),
				NumberUtils.parseIntSafe(gameDetail.getVersionCode()));
		if (installState[1]) {
			text = TextUtils.isEmpty(text2Display) ? context.getResources().getString(R.string.download_update) : text2Display;
		} else if (installState[0]) {
			text = TextUtils.isEmpty(text2Display) ? "打开" : text2Display;
		} else {
			text = TextUtils.isEmpty(text2Display) ? "获 取" : text2Display;
		}
	}

	/**
	 * 绑定游戏信息并监听其下载状态
	 *
	 * @param gameDetail   游戏信息
	 * @param text2Display 未下载时显示的文字
	 */
	public void display(GameDetail gameDetail, String text2Display) {
		// A null detail leaves the view unbound and clicks inert.
		if (gameDetail == null)
			return;

		bind(gameDetail, TYPE_FORCE, text2Display);
		addDownloadListener();
	}


	@Override
	public void onClick(View v) {
		if (gameDetail == null)
			return;

		// 第一次点击
		if (downloadInfo == null) {
			// 新建downloadInfo并进行下载
			downloadInfo = new DownloadInfo();

			downloadInfo.setGameId(gameDetail.getGame_id());
			downloadInfo.setGameIconUrl(gameDetail.getImage());
			downloadInfo.setGameName(gameDetail.getTitle());
			downloadInfo.setGamePackagename(gameDetail.getPackage_name());
			downloadInfo.setGameType(gameDetail.getGame_type());
			downloadInfo.setGameContent(gameDetail.getGame_desc());

			downloadInfo.setGroupName(gameDetail.getGroup_name());
			downloadInfo.setGroupId(gameDetail.getGroup_id());

			downloadInfo.setLocation(1);
			downloadInfo.setVersion_code(gameDetail.getVersionCode());
			downloadInfo.setVersion_name(gameDetail.getVersion());
			downloadInfo.setUrl(gameDetail.getDown_url());

			// The new info is kept in downloadInfo, so later clicks take the status branch even
			// before the first handler update arrives.
			DownloadManager.getInstance(context).startDownload(downloadInfo);
			return;

		} else {
			// 再次点击
			if (downloadInfo != null) {
				switch (downloadInfo.getGameStatus()) {
					case 10:
						// 暂停中则继续下载
						if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
							DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
							// 下载中或等待中则暂停
						} else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING ||
								downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START ||
								downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {

							DownloadManager.getInstance(getContext()).pauseDownload(downloadInfo);

							// 下载失败的也需要重试
						} else {
							DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
						}
						break;
					case 11:
						AppUtils.installApk(getContext(), downloadInfo);
						break;
					case 12:
						AppUtils.openInstalledApk(context, downloadInfo.getGamePackagename());
						// Opening the game also records a play-start statistics event with its id
						// and name.
						UStatisticsUtil.onEvent("GAME_START_PLAY", downloadInfo.getGameId(), "game",
								downloadInfo.getGameName());
						break;
					case 14:
						DownloadManager.getInstance(context).startDownload(downloadInfo);
						break;
					default:
						// Other statuses are only logged; the click does nothing.
						Logger.logVerbose(TAG, "GameStatus: .....:" + downloadInfo.getGameStatus());
						break;
				}
			}
		}
	}

	/**
	 * 绘制之
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (text == null)
			return;

		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// Text bounds are relative to the baseline, so subtracting centerY (negative for glyphs
		// above it) moves the baseline down until the glyphs sit mid-height, and subtracting
		// centerX centres them horizontally.
		canvas.drawText(text, getWidth() / 2 - rect.centerX(), getHeight() / 2 - rect.centerY(), paint);
	}

	/**
	 * 设置字体颜色
	 *
	 * @param color 颜色值
	 */
	public void setTextColor(int color) {
		// No invalidate here; the new colour appears at the next draw.
		paint.setColor(color);
	}

}
