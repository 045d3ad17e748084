/*
 * Renders one game's download, unzip, install, launch, purchase or reservation state and turns
 * taps on its action button into the matching step. The state is drawn on an inflated progress bar
 * and on labels that the host passes in through setters. The host sets those companion views
 * first, then calls setGameV2, which either draws the reservation button or loads the cached
 * DownloadInfo into setDownloadInfo. setDownloadInfo registers a single DownloadManager2 observer
 * keyed to the game id; its updates replace downloadTask and call refreshState. While attached,
 * EventBus reservation events and network changes keep the button and network icon in step.
 */
package com.gm88.game.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;

import app.common.AppUtils;
import app.common.Logger;
import app.common.NetUtils;
import app.common.ToastUtils;
import app.database.DatabaseTables;
import app.unzip.UnzipManager;
import app.unzip.UnzipTask;
import app.ads.AdManager;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.DownloadTaskHolder;
import com.gm88.game.event.StringHolder;
import com.gm88.game.event.StringHolder2;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.NetworkMonitor;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.GameUpdateChecker;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.NetStatusType;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.window.CancelOrderGameWindow;
import com.gm88.v2.window.OrderGameWindow;
import com.gm88.v2.window.PayWindow;
import com.lanlara.game.R;

import com.jalravex.utils.download.BaseDownloadHandler;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * A LinearLayout holding only the inflated progress bar; the action button, size and state labels,
 * network icon and red dot come from the host layout through setters, so each stays null until its
 * setter runs.
 */
public class DownloadGameProgressInMineGameV2 extends LinearLayout implements View.OnClickListener, ResultCallback<NetStatusType> {
    private static final String TAG = DownloadGameProgressInMineGameV2.class.getSimpleName();
    /**
     * Values for setUseIn; in this file only useInOrder changes behavior, by also reporting a
     * launch to the server after a status-12 tap.
     */
    public static final String useInDownload = "USE_IN_DOWNLOAD";
    public static final String useInUpdate = "USE_IN_UPDATE";
    public static final String useInOrder = "USE_IN_ORDER";

    private ProgressBar progressBar;
    /**
     * Percent shown in the progress bar, 0 to 100 after setMax(100); completed states force 100,
     * and in statuses 10 and 14 a value of 0 hides the whole widget.
     */
    private int progress;
    /**
     * statusText and buttonText carry over between refreshes: a branch that doesn't assign one
     * leaves the previous text on screen.
     */
    private String statusText;
    private String buttonText;
    private TextView sizeInfo;
    private TextView stateInfo;
    private ImageView networkIcon;
    private View redPoint;
    private TextView reserveButton;
    /**
     * Compared with useInOrder in performAction; a null value is handled because the constant is
     * the receiver of equals.
     */
    private String useIn;
    /**
     * Current download record; null means no task, which sends taps to the purchase, install or
     * launch path built on gameInfo. Written by setDownloadInfo, startDownloadTask,
     * resetDownloadInfo and the observer's update.
     */
    DownloadInfo downloadTask;
    /**
     * Created once by setDownloadInfo and registered with DownloadManager2; removeDownloadObserver
     * unregisters it and clears the field, so the next setDownloadInfo builds a fresh one.
     */
    private BaseDownloadHandler downloadObserver;
    private GameV2 gameInfo;

    /**
     * Kept so onEvent(StringHolder2) can dismiss the reservation dialog when a reservation event
     * arrives.
     */
    private OrderGameWindow orderWindow;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are added on attach and removed in onDetachedFromWindow, so a detached widget
        // gets neither network changes nor EventBus events.
        NetworkMonitor.getInstance(SampleApplication.getApplicationContent()).addListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NetworkMonitor.getInstance(SampleApplication.getApplicationContent()).removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // When ClickGuard.isFastClick returns true the tap is dropped, so a quick double tap can't
        // start and then immediately pause a download.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (view.equals(this.reserveButton)) {
            performAction();
        }

    }

    private void performAction() {
        // Game status "2" puts the button in reservation mode: a tap cancels an existing
        // reservation or opens the reservation dialog, and nothing further down runs.
        if (null != gameInfo && gameInfo.getGame_status().equals("2")) {
            // Reservation needs a signed-in user; otherwise the tap records a login-source
            // statistic and opens the login dialog.
            if (!UserManager.getInstance().isLoggedIn()) {
                UStatisticsUtil.onEvent("LOGIN_SOURCE", this.gameInfo.getGame_id(), "game", "预约");
                ActivityNavigator.showLoginDialog((Activity) getContext());
                return;
            }

            if (gameInfo.isReserved()) {
                new CancelOrderGameWindow((Activity) getContext(), gameInfo.getGame_name(), gameInfo.getIcon(), new CancelOrderGameWindow.ConfirmListener() {
                    @Override
                    public void onConfirm(String reason) {
                        // On confirm a signed game.cancel_game_order request is sent; on success
                        // isReserved is cleared and a StringHolder with the game id is posted,
                        // which onEvent(StringHolder) in each attached widget showing that game
                        // turns into the unreserved button.
                        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.cancel_game_order");
                        params.put("game_id", gameInfo.getGame_id());

                        SignedApi.getInstance().requestAction(new BaseSubscriber((Activity) getContext()) {
                            @Override
                            public void onNext(Object result) {
                                ToastUtils.showOnMainThread("已取消预约");
                                DownloadGameProgressInMineGameV2.this.gameInfo.setReserved(false);
                                EventBus.getDefault().post(new StringHolder(gameInfo.getGame_id()));
                            }
                        }, params);
                    }
                }).getPopupWindow().showAtLocation(((BaseActivityV2) this.getContext()).getContentView(), Gravity.BOTTOM, 0, DensityUtil.dpToPx(getContext(), 31));
            } else {
                // No reservation dialog opens while WechatHintManager has no config; the tap then
                // does nothing.
                if (WechatHintManager.getInstance().getConfig() == null) {
                    return;
                }

                // The dialog gets the game id and name under STRING and STRING1 and the integer 2
                // under INTEGER, and is shown through the support fragment manager, so the context
                // must be an AppCompatActivity.
                orderWindow = new OrderGameWindow();
                Bundle bundle = new Bundle();
                bundle.putString("STRING", gameInfo.getGame_id());
                bundle.putString("STRING1", gameInfo.getGame_name());
                bundle.putInt("INTEGER", 2);

                orderWindow.setArguments(bundle);
                orderWindow.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "order");
            }
            return;
        }

        // With no download record the tap goes through payment, then the install-state check; taps
        // on an existing record are handled by the status switch further down.
        if (this.downloadTask == null && null != gameInfo) {
            // A paid game (pay_states 1 with a fee above 0) needs a signed-in, real-name-verified
            // user before the pay window opens.
            if (gameInfo.getPay_states() == 1 && gameInfo.getPayFees() > 0) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", this.gameInfo.getGame_id(), "game", "购买游戏");
                    ActivityNavigator.showLoginDialog((Activity) getContext());
                    return;
                }

                if (!UserManager.getInstance().isRealNameVerified()) {
                    ActivityNavigator.openSetRealName((Activity) getContext());
                    return;
                }

                // After payment status 0, pay_states becomes 2 and setDownloadInfo redraws the
                // button (downloadTask is still null, so the price gives way to the install-state
                // text). performAction then runs again, skips this block and starts the download
                // or launches the game.
                PayWindow.show((Activity) getContext(), gameInfo, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer status) {
                        if (status == 0) { //支付成功
                            gameInfo.setPay_states(2);
                            DownloadGameProgressInMineGameV2.this.setDownloadInfo(DownloadGameProgressInMineGameV2.this.downloadTask);
                            performAction();
                        }
                    }
                }, false);

                return;
            }


            // Index 0 is treated as installed and index 1 as an update to version_code being
            // available; e.g. {true,false} launches the game, {true,true} or {false,true}
            // downloads as an update, and {false,false} goes through AdManager first.
            boolean[] isInstall = AppHelper.getPackageInstallState(getContext(), gameInfo.getPackage_name(), NumberUtils.parseIntSafe(gameInfo.getVersion_code()));

            if (!isInstall[1] && isInstall[0]) {//最新版本已安装
                // The first launch stores start_hint_<game id> globally, clears the red dot and
                // lets GameUpdateChecker recount start hints.
                if (!gameInfo.isStartHint()) {//首次启动,修改此游戏有红点为已启动
                    SharedPrefs.putGlobalBoolean("start_hint_" + gameInfo.getGame_id(), true);
                    gameInfo.setStartHint(true);

                    if (redPoint != null) {
                        redPoint.setVisibility(GONE);
                    }
                    GameUpdateChecker.refreshStartHintState();
                }

                AppUtils.openInstalledApk(getContext(), gameInfo.getPackage_name());

                UStatisticsUtil.onEvent("GAME_START_PLAY", gameInfo.getGame_id(), "game", gameInfo.getGame_name());
            } else {
                //未安装 or 有新版本需要下载
                if (isInstall[1]) {
                    // An update skips AdManager and starts downloading at once; startDownloadTask
                    // marks the record as an update.
                    gameInfo.setStartUpdate(true);
                    startDownloadTask(isInstall);
                } else {
                    // A fresh install waits for AdManager.downloadGame; each onNext starts a
                    // download, and an error leaves the button as it was.
                    AdManager.getInstance()
                            .downloadGame((Activity) getContext(), gameInfo)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean returnValue) {
                                    startDownloadTask(isInstall);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }

                // The red dot is cleared and the update count refreshed right after the tap,
                // before any AdManager result arrives.
                if (redPoint != null) {
                    redPoint.setVisibility(GONE);
                }

                GameUpdateChecker.refreshUpdateState();
            }
            return;
        }
        // Reached when gameInfo and downloadTask are both null; the tap does nothing.
        if (this.downloadTask == null) {
            return;
        }
        // An existing record's game status picks the action: 10 toggles the download, 11 installs
        // or unzips, 12 opens the installed app, 14 restarts the download, and other values are
        // only logged.
        switch (this.downloadTask.getGameStatus()) {
            case 10:

                // Paused resumes, START or BEFORE ignore the tap, DOWNLOAD_ING pauses, and any
                // other download status, such as failed or cancelled, starts the download again.
                if (this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                    DownloadManager.getInstance(getContext()).startDownload(this.downloadTask);
                } else if (this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_START
                        || this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                } else if (this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                    DownloadManager.getInstance(getContext()).pauseDownload(this.downloadTask);
                } else {
                    DownloadManager.getInstance(getContext()).startDownload(this.downloadTask);
                }
                break;
            case 11:

                // A stand-alone game is unzipped before install: UNZIP_COMPLETE installs,
                // UNZIP_START ignores the tap, and every other status, for example
                // DOWNLOAD_COMPLETE or UNZIP_FAILED, submits a new UnzipTask.
                if (this.downloadTask.isStandAloneGame()) {

                    switch (this.downloadTask.getDownloadStatus()) {
                        case UNZIP_COMPLETE:
                            AppUtils.installApk(getContext(), this.downloadTask);
                            break;
                        case UNZIP_START:

                            break;
                        default:
                            UnzipTask task = new UnzipTask(this.downloadTask);
                            UnzipManager.getInstance().submit(task);

                            break;

                    }
                } else {
                    AppUtils.installApk(getContext(), this.downloadTask);
                }

                break;
            case 12:
                AppUtils.openInstalledApk(getContext(), this.downloadTask.getGamePackagename());
                UStatisticsUtil.onEvent("GAME_START_PLAY", this.downloadTask.getGameId(), "game", this.downloadTask.getGameName());

                // In the order list the launch is also reported with a signed
                // user.save_launch_game request whose result and errors are ignored.
                if (useInOrder.equals(useIn)) {
                    Map<String, String> params = AppHelper.buildActionParamsWithToken("user.save_launch_game");
                    params.put("game_id", downloadTask.getGameId());
                    SignedApi.getInstance().requestAction(new BaseSubscriber((Activity) getContext()) {
                        @Override
                        public void onNext(Object result) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, params);
                }

                break;
            case 14:

                // Status 14, which refreshState labels as a failed download, restarts the same
                // record.
                DownloadManager.getInstance(getContext()).startDownload(this.downloadTask);
                break;
            default:

                Logger.logVerbose(TAG, "GameStatus: .....:" + this.downloadTask.getGameStatus());
                break;
        }
    }


    private void initView(Context context) {
        // Of the inflated views only the progress bar is looked up here; the others come from
        // setters.
        LayoutInflater.from(context).inflate(R.layout.v2_download_game_progress_view_in_mine_game, this);

        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setMax(100);
    }

    private void initDownloadObserver() {
        // The observer is keyed to gameInfo's id, falling back to the record's id when gameInfo is
        // null.
        Activity activity = ViewUtils.findActivity(this);
        String gameId = "";
        if (null != gameInfo) {
            gameId = gameInfo.getGame_id();
        } else if (null != downloadTask) {
            gameId = downloadTask.getGameId();
        }
        this.downloadObserver = new BaseDownloadHandler(activity, gameId) {
            @Override
            public void update(DownloadInfo downloadInfo) {
                LogUtil.logDebugTag("XYZ","DownloadObserver update " + downloadInfo.getGameName() + " 同一个游戏:" + downloadObserver.getTaskId().equals(downloadInfo.getGameId()));
                LogUtil.logDebugToFile("DownloadTaskManager update"+downloadInfo.getGameId()+"~"+ DownloadGameProgressInMineGameV2.this.downloadObserver.toString()+"~"+downloadInfo.getDownloadStatus());
                // Updates are applied only when they carry the game id this observer is keyed to,
                // so a download of this game is shown even when no task is set yet.
                if (downloadInfo != null && downloadInfo.getGameId().equals(getTaskId())) {
                    // The incoming object replaces downloadTask rather than being merged, so
                    // refreshState reads the manager's latest copy.
                    downloadTask = downloadInfo;
                    DownloadGameProgressInMineGameV2.this.refreshState();
                }
            }
        };
    }


    private void refreshState() {

        LogUtil.logDebugToFileTag("XYZ","setDownloadShowInfo:"+(downloadTask==null?"downloadInfo==null": downloadTask.getGameName() + "GameStatus:" + downloadTask.getGameStatus()));
        // Default look is a filled primary button, white button text and grey size text; branches
        // below may override these three resource ids before they are applied after the switch.
        int bgResId = R.drawable.bg_primary_corner20;
        int reserveTextColor = R.color.white;
        int progressTextColor = R.color.v2_text_color_909090;
        if (downloadTask == null) {
            // With no record only the status text changes; progress and button text keep their
            // previous values.
            this.statusText = "未知错误";
        } else {

            // The int cast drops any fraction, so a percent of 42.9 would show as 42.
            progress = (int) downloadTask.getDownloadPercent();

            LogUtil.logDebugToFileTag(TAG, downloadTask.getGameName() + "GameStatus:" + downloadTask.getGameStatus());
            LogUtil.logDebugToFileTag(TAG, downloadTask.getGameName() + "getDownloadStatus:" + downloadTask.getDownloadStatus());

            // A status-11 record with event_start 2 is checked against the installed package: if
            // the installed long version code equals version_code, the record becomes event_start
            // 1 and status 12. It is then saved to the game table and DownloadManager2, reported
            // as GAME_INSTALL_COMPLETE, posted as a DownloadTaskHolder event, and its download row
            // is deleted.
            if (downloadTask.getEvent_start() == 2) {
                if (downloadTask.getGameStatus() == 11) {
                    try {
                        PackageManager pm = getContext().getPackageManager();
                        android.content.pm.PackageInfo packageInfo;
                        // getPackageInfo throws when the package isn't installed and
                        // Long.parseLong throws on a non-numeric version_code; both land in the
                        // empty catch, leaving the record in status 11.
                        packageInfo = pm.getPackageInfo(downloadTask.getGamePackagename(), 0);
                        if (PackageInfoCompat.getLongVersionCode(packageInfo) == Long.parseLong(downloadTask.getVersion_code())) {//已安装版本与下载版本一致，标记为已安装
                            downloadTask.setEvent_start(1);
                            downloadTask.setGameStatus(12);

                            DatabaseTables.GameTable.updateGameDownload(getContext(), downloadTask);
                            DownloadManager2.getInstance().updateInfo(downloadTask,false);
                            DownloadManager2.getInstance().refreshDownload(downloadTask);
                            UStatisticsUtil.onEvent("GAME_INSTALL_COMPLETE", downloadTask.getGameId(), "game", downloadTask.getGameName());
                            EventBus.getDefault().post(new DownloadTaskHolder(downloadTask));
                            DatabaseTables.GameTable.deleteGame(getContext(), downloadTask, false);//删除下载记录
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Each branch sets the texts, the label visibilities and whether the whole widget
            // shows; the text and color values are applied after the switch.
            switch (downloadTask.getGameStatus()) {

                case 10:
                    // Paused offers resume; the waiting states show the group name on the darker
                    // background.
                    if (downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                        statusText = "暂停中";
                        buttonText = "继 续";
                        sizeInfo.setVisibility(View.VISIBLE);
                        stateInfo.setVisibility(View.GONE);
                        networkIcon.setVisibility(View.GONE);

                    } else if (downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_START
                            || downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                        statusText = downloadTask.getGroupName();
                        buttonText = "等待中";
                        sizeInfo.setVisibility(View.VISIBLE);
                        stateInfo.setVisibility(View.GONE);
                        networkIcon.setVisibility(View.GONE);
                        bgResId = R.drawable.bg_primary_dark_corner20;

                    } else if (downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                        // While downloading, the size label shows current/total and the state
                        // label shows the speed.
                        statusText = downloadTask.getCurrentSizeStr() + "/" + downloadTask.getTotalSizeStr();

                        networkIcon.setVisibility(View.VISIBLE);
                        buttonText = "暂 停";
                        sizeInfo.setVisibility(View.VISIBLE);
                        networkIcon.setVisibility(View.VISIBLE);
                        stateInfo.setVisibility(View.VISIBLE);
                        stateInfo.setText(downloadTask.getSpeed());


                    } else if (downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
                        statusText = "下载失败";
                        buttonText = "重 试";
                        sizeInfo.setVisibility(View.VISIBLE);

                        networkIcon.setVisibility(View.GONE);
                        stateInfo.setVisibility(View.GONE);

                    } else if(downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_CANCEL){
                        statusText = "已取消下载";
                        buttonText = "已取消";

                        sizeInfo.setVisibility(View.VISIBLE);

                        networkIcon.setVisibility(View.GONE);
                        stateInfo.setVisibility(View.GONE);
                        bgResId=R.drawable.bg_primary_dark_corner20;

                    }else {
                        statusText = downloadTask.getGroupName();
                        sizeInfo.setVisibility(View.VISIBLE);

                        networkIcon.setVisibility(View.GONE);
                        stateInfo.setVisibility(View.GONE);
                    }
                    // The widget shows only once some progress exists: a record at 0% is hidden,
                    // one at 1% or more is shown.
                    setVisibility(this.progress > 0 ? VISIBLE : GONE);

                    if (null != redPoint)
                        redPoint.setVisibility(View.GONE);
                    break;
                case 11:
                    // Stand-alone games show their unzip state; others show the install prompt in
                    // the outlined style with the red dot. Either way the widget itself is hidden,
                    // leaving the external labels and button.
                    if (downloadTask.isStandAloneGame()) {

                        updateUnzipState(R.drawable.bg_primary_corner20,R.color.white,R.color.v2_text_color_909090);
                    } else {
                        statusText = "下载完成";
                        buttonText = "安 装";
                        progress = 100;

                        bgResId = R.drawable.bg_white_corner20_primary_stroke;
                        reserveTextColor= R.color.colorPrimary;
                        progressTextColor= R.color.colorPrimary;

                        if (null != redPoint)
                            redPoint.setVisibility(View.VISIBLE);
                    }

                    setVisibility(GONE);

                    sizeInfo.setVisibility(View.VISIBLE);
                    networkIcon.setVisibility(View.GONE);
                    stateInfo.setVisibility(View.GONE);
                    break;
                // Reached for records the install check above just moved to 12 and for status-12
                // records delivered by the observer; it shows the launch button.
                case 12:

                    if (null != redPoint)
                        redPoint.setVisibility(View.GONE);
                    networkIcon.setVisibility(View.GONE);
                    statusText = "已安装";
                    buttonText = "启 动";
                    progress = 100;

                    setVisibility(GONE);

                    sizeInfo.setVisibility(View.VISIBLE);
                    networkIcon.setVisibility(View.GONE);
                    stateInfo.setVisibility(View.GONE);
                    break;


                // Status 14 uses the same failed-download texts as DOWNLOAD_FAILED under status
                // 10.
                case 14:
                    this.statusText = "下载失败";
                    this.buttonText = "重 试";
                    sizeInfo.setVisibility(View.VISIBLE);
                    networkIcon.setVisibility(View.GONE);
                    stateInfo.setVisibility(View.GONE);

                    setVisibility(this.progress > 0 ? VISIBLE : GONE);

                    if (null != redPoint)
                        redPoint.setVisibility(GONE);

                    break;

                // Other statuses show the group name and hide the widget; buttonText keeps its
                // previous value.
                default:
                    statusText = downloadTask.getGroupName();

                    sizeInfo.setVisibility(View.VISIBLE);

                    networkIcon.setVisibility(View.GONE);
                    stateInfo.setVisibility(View.GONE);

                    setVisibility(GONE);
                    if (null != redPoint)
                        redPoint.setVisibility(GONE);
            }


        }
        // The progress bar is made visible on each refresh, undoing the GONE set by
        // refreshReserveButton.
        this.progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
        sizeInfo.setText(statusText);
        sizeInfo.setTextColor(getResources().getColor(progressTextColor));
        if (null != reserveButton) {
            reserveButton.setText(buttonText);
            reserveButton.setBackgroundResource(bgResId);
            reserveButton.setTextColor(getResources().getColor(reserveTextColor));
        }

    }

    /**
     * Does nothing until setCooperationView has supplied a button; gameInfo must already be set.
     */
    private void refreshReserveButton() {
        if (reserveButton == null) return;

        progressBar.setVisibility(GONE);
        // Reserved games get the outlined button, unreserved ones the filled primary button.
        if (gameInfo.isReserved()) {
            reserveButton.setText("已预约");
            reserveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            reserveButton.setBackgroundResource(R.drawable.bg_white_corner20_primary_stroke);
        } else {
            reserveButton.setText("预 约");
            reserveButton.setBackgroundResource(R.drawable.bg_primary_corner20);
            reserveButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Sets texts and progress for a stand-alone game in status 11 from its unzip state.
     * UNZIP_FAILED and DOWNLOAD_COMPLETE share texts offering to unzip, matching performAction,
     * which submits an UnzipTask for both. Other states leave the previous texts.
     */
    private void updateUnzipState(int bgResId,int reserveTextColor,int progressTextColor){
        switch (downloadTask.getDownloadStatus()) {
            case UNZIP_COMPLETE:

                this.statusText = "解压完成";
                buttonText = "安装";
                progress = 100;

                networkIcon.setVisibility(View.GONE);

                // The red dot appears only here, once unzipping finished and the game can be
                // installed.
                if (null != redPoint)
                    redPoint.setVisibility(View.VISIBLE);
                break;
            case UNZIP_START:
                this.statusText = "开始解压";


                buttonText = "解压中";

                progress = 100;


                networkIcon.setVisibility(View.GONE);

                break;
            case UNZIP_FAILED:
            case DOWNLOAD_COMPLETE:

                this.statusText = "解压失败";
                buttonText = "解压";
                progress = 100;

                networkIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new record from gameInfo and hands it to DownloadManager; refreshState isn't called
     * here, so the display changes through the observer's update or a later setDownloadInfo.
     */
    private void startDownloadTask(boolean[] isInstall){
        downloadTask = new DownloadInfo();

        downloadTask.setGameId(gameInfo.getGame_id());
        downloadTask.setGameIconUrl(gameInfo.getIcon());
        downloadTask.setGameName(gameInfo.getGame_name());
        downloadTask.setGamePackagename(gameInfo.getPackage_name());
        downloadTask.setGameType(gameInfo.getGame_type());
        downloadTask.setGameContent(gameInfo.getGame_desc());
        downloadTask.setGroupName(gameInfo.getGroup_name());
        downloadTask.setGroupId(gameInfo.getGroup_id());
        downloadTask.setLocation(2);
        // isInstall[1] marks the download as an update (1) or a fresh install (0).
        downloadTask.setIsUpdate(isInstall[1] ? 1 : 0);
        downloadTask.setVersion_code(gameInfo.getVersion_code());
        downloadTask.setVersion_name(gameInfo.getVersion());
        DownloadManager.getInstance(getContext()).startDownload(downloadTask);

    }

    @Subscribe
    public void onEvent(StringHolder2 eventHolder) {
        // The open reservation dialog is dismissed on any StringHolder2 event, before the game-id
        // check.
        if (null != orderWindow) {
            orderWindow.dismiss();
            orderWindow = null;
        }
        // Only an event with this widget's game id marks it reserved and redraws the button.
        if (null == gameInfo || !gameInfo.getGame_id().equals(eventHolder.value)) {
            return;
        }
        if (null != gameInfo) {
            gameInfo.setReserved(true);
        }
        refreshReserveButton();
    }

    @Subscribe
    public void onEvent(StringHolder eventHolder) {
        // StringHolder, posted after a successful cancel, clears the reservation for the matching
        // game and redraws the button.
        if (null == gameInfo || !gameInfo.getGame_id().equals(eventHolder.value)) {
            return;
        }

        if (null != gameInfo) {
            gameInfo.setReserved(false);
        }
        refreshReserveButton();
    }


    @Override
    public void onResult(NetStatusType status) {
        // The icon follows the network type read from NetUtils: the Wi-Fi icon, no image (resource
        // 0 clears it) when offline, and the mobile-data icon otherwise.
        NetUtils.NetworkType type = NetUtils.getNetworkType(SampleApplication.getAppContext());
        if (null == networkIcon) return;
        if (type == NetUtils.NetworkType.NETWORK_WIFI) {
            networkIcon.setImageResource(R.drawable.ic_wifi);
        } else if (type == NetUtils.NetworkType.NETWORK_NO){
            networkIcon.setImageResource(0);
        }else {
            networkIcon.setImageResource(R.drawable.ic_mobal_date);
        }
    }

    /**
     * After this the widget gets no more updates until setDownloadInfo registers a new observer.
     */
    public void removeDownloadObserver() {
        if (this.downloadObserver != null) {
            DownloadManager2.getInstance().unregisterObserver(downloadObserver);
            this.downloadObserver = null;

        }
    }

    /**
     * Drops the record and retargets the observer to gameInfo's id; gameInfo must be set whenever
     * an observer exists.
     */
    public void resetDownloadInfo() {
        downloadTask = null;
        if (downloadObserver != null)
            downloadObserver.setTaskId(gameInfo.getGame_id());
    }

    /**
     * The view becomes the action button, with this widget as its click listener.
     */
    public void setCooperationView(TextView view) {
        this.reserveButton = view;
        if (reserveButton != null) {
            reserveButton.setOnClickListener(this);
        }
    }

    public void setSizeInfo(TextView sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public void setStateInfo(TextView stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * Supplies the network icon that refreshState shows while downloading and onResult updates.
     */
    public void setDateType(ImageView networkIcon) {
        this.networkIcon = networkIcon;
    }

    public void setRedPoint(View redPoint) {
        this.redPoint = redPoint;
    }

    public void setUseIn(String useIn) {
        this.useIn = useIn;
    }

    public DownloadGameProgressInMineGameV2(Context context) {
        super(context);
        initView(context);
    }

    public DownloadGameProgressInMineGameV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadGameProgressInMineGameV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Entry point for a record or null: it stores the record on gameInfo too, draws the no-record
     * button or the record's state, and keeps exactly one observer watching this game.
     */
    public void setDownloadInfo(DownloadInfo info) {
        this.downloadTask = info;
        if (null != gameInfo) {
            gameInfo.downloadInfo = info;
        }

        // A record already in status 12 has its download row deleted and counts as no record, so
        // the button falls back to the install-state check below.
        if (null != info && info.getGameStatus() == 12) {//已安装，删除下载记录
            DatabaseTables.GameTable.deleteGame(getContext(), info, false);
            this.downloadTask = null;
        }

        if (downloadTask == null) {
            setVisibility(GONE);
            if (null != gameInfo) {
                // Button text priority is price for an unpaid paid game, then update, then launch,
                // then get; e.g. pay_states 1 with fee 0 skips the price and uses the install
                // state.
                if (gameInfo.getPay_states() == 1 && gameInfo.getPayFees() > 0) {
                    reserveButton.setText("¥ " + NumberUtils.formatCentsAsYuan(gameInfo.getPayFees()));
                } else {
                    boolean[] isInstall = AppHelper.getPackageInstallState(getContext(), gameInfo.getPackage_name(), NumberUtils.parseIntSafe(gameInfo.getVersion_code()));
                    if (isInstall[1])
                        reserveButton.setText("更 新");
                    else if (isInstall[0]) {
                        reserveButton.setText("启 动");
                    } else {
                        reserveButton.setText("获 取");
                    }
                }
                if (sizeInfo != null)
                    sizeInfo.setVisibility(GONE);
                if (stateInfo != null)
                    stateInfo.setVisibility(GONE);
                if (networkIcon != null)
                    networkIcon.setVisibility(GONE);
                reserveButton.setBackgroundResource(R.drawable.bg_primary_corner20);
                reserveButton.setTextColor(getResources().getColor(R.color.white));
            }


        } else {
            // Location 2 is set, as startDownloadTask also does, before refreshState draws the
            // record.
            downloadTask.setLocation(2);
            this.refreshState();
        }
        // The first call creates and registers the observer; later calls only retarget its id, so
        // rebinding the widget to another game doesn't add a second observer.
        if (downloadObserver == null) {
            this.initDownloadObserver();
            DownloadManager2.getInstance().registerObserver(this.downloadObserver);
        } else {
            String gameId = "";
            if (null != gameInfo) {
                gameId = gameInfo.getGame_id();
            } else if (null != downloadTask) {
                gameId = downloadTask.getGameId();
            }
            this.downloadObserver.setTaskId(gameId);
        }
    }

    public void setGameV2(GameV2 gameV2) {
        this.gameInfo = gameV2;
        // Status "2" games show only the reservation button and load no download record; others
        // load the cached record for the game id, which may be null.
        if (gameV2.getGame_status().equals("2")) {
            this.refreshReserveButton();
        } else {
            this.setDownloadInfo(DatabaseTables.GameTable.getCachedGame(getContext(), gameV2.getGame_id()));
        }
    }
}
