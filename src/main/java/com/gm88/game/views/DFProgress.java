/*
 * Turns a progress bar into a game action button that draws a centered status label over the bar
 * and runs the matching action when tapped. A caller binds a GameDetail through setGameInfo or
 * setGameInfoWithSzie, which picks the bar style, loads download state from the detail or the
 * database cache, computes the label and progress in setShowInfo, and registers a download
 * listener for that game id. Download updates, EventBus events for payment and reservation
 * changes, and results of the click flows all write into gameDetail or downloadInfo and then call
 * setShowInfo again, so the label and onClick always branch on the same shared state. EventBus
 * registration is tied to attach and detach from the window.
 */
package com.gm88.game.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import api.SignedApi;
import app.request.BaseSubscriber;
import app.common.AppUtils;
import app.common.Logger;
import app.common.ToastUtils;
import app.database.DatabaseTables;
import app.unzip.UnzipManager;
import app.unzip.UnzipTask;

import com.gm88.game.SampleApplication;
import com.gm88.game.activitys.H5GamesActivity;
import com.gm88.game.event.PayCompleteEvent;
import com.gm88.game.event.StringHolder;
import com.gm88.game.event.StringHolder2;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.window.CancelOrderGameWindow;
import com.gm88.v2.window.OrderGameWindow;
import com.gm88.v2.window.PayWindow;
import com.lanlara.game.R;
import com.jalravex.utils.download.BaseDownloadHandler;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadStatus;
import com.jalravex.utils.download.DownloadManager2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DFProgress extends ProgressBar implements View.OnClickListener{

    /**
     * Bound game, set by bindGame; null until a setGameInfo call, and most label and click
     * branches are skipped while it is null.
     */
    private GameDetail gameDetail;
    /**
     * Optional callback invoked with 0 when a reservable game is tapped, before the reserve or
     * cancel flow starts.
     */
    private ResultCallback actionCallBack;
    private static final String TAG = DFProgress.class.getSimpleName();
    /**
     * Current download record for the bound game, replaced by listener updates and by
     * startDownload; null means nothing has been downloaded yet.
     */
    private DownloadInfo downloadInfo;
    /**
     * Text drawn by onDraw; while it is null only the bar itself is drawn.
     */
    private String statusText;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_WITH_SIZE = 1;
    /**
     * MODE_WITH_SIZE makes the pause and continue labels include percent and speed, and enables
     * the VIP labels in setShowSizeInfo.
     */
    private int showSizeMode = MODE_DEFAULT;
    private Context context;
    /**
     * Stamped on download records, new downloads and the reservation window arguments; set it
     * before binding so bindGame copies it to the cached record.
     */
    private int location = 1;

    private Paint textPaint;
    /**
     * Shared by all three constructors; the bar starts at 100 of 100 so it shows full before any
     * game is bound, and the view handles its own clicks.
     */
    private void init(Context context) {
        this.context = context;
        textPaint = new Paint();
        textPaint.setColor(getContext().getResources().getColor(R.color.white));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_11));
        textPaint.setAntiAlias(true);
        textPaint.setLinearText(true);
        setMax(100);
        setProgress(100);
        setOnClickListener(this);
    }
    public DFProgress(Context context) {
        super(context);
        init(context);
    }

    public DFProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DFProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private BaseDownloadHandler downloadHandler;

    /**
     * Builds a handler that filters download events down to the bound game id, using gameDetail's
     * id when present and otherwise the current downloadInfo's id; it needs gameDetail already set
     * because the handler is created with its id.
     */
    private void bindDownloadListener(){
        // A handler is registered on every bind and the one of the previous bind is removed, so
        // rebinding the same view keeps one listener.
        DownloadManager2.getInstance().removeListener(downloadHandler);
        downloadHandler = new BaseDownloadHandler((Activity) getContext(),gameDetail.getGame_id()) {
            @Override
            public void update(DownloadInfo downloadInfo) {
                String gameId = downloadInfo.getGameId();
                // A pay-success event for this game marks the detail with pay state 2, so
                // setShowInfo leaves the price branch and falls through to the download labels.
                if ("EVENT_PAY_SUCCESS".equals(downloadInfo.getEventName()) && gameId.equals(gameDetail != null ? gameDetail.getGame_id() : DFProgress.this.downloadInfo != null ? DFProgress.this.downloadInfo.getGameId() : "")) {
                    gameDetail.setPay_states(2);
                    setShowInfo(null);
                } else {
                    if (gameId != null && gameId.equals(gameDetail != null ? gameDetail.getGame_id() : DFProgress.this.downloadInfo != null ? DFProgress.this.downloadInfo.getGameId() : "")) {

                        // The incoming record replaces the held one, so later clicks act on the
                        // latest download and game status.
                        DFProgress.this.downloadInfo = downloadInfo;
                        Logger.logVerbose(TAG, "onReceive" + downloadInfo.toString());


                        // Game status 14, or status 10 with a failed download, shows the record's
                        // mark text as a toast before the label is refreshed.
                        if (DFProgress.this.downloadInfo != null && DFProgress.this.downloadInfo.getGameStatus() == 14) {
                            ToastUtils.showOnMainThread(DFProgress.this.downloadInfo.getMark());
                        } else if (DFProgress.this.downloadInfo.getGameStatus() == 10
                                && DFProgress.this.downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
                                ToastUtils.showOnMainThread(DFProgress.this.downloadInfo.getMark());
                        }
                        setShowInfo(null);
                    }
                }
            }
        };
        DownloadManager2.getInstance().register(downloadHandler);
    }

    /**
     * Chooses the VIP progress drawable and text color only when a logged-in VIP user views an
     * ad-play or VIP-only game; any color set through setTextColor is reset here. The download
     * record comes from the detail first and the database cache second, then the label is
     * recomputed with the given mode.
     */
    private void bindGame(GameDetail gameDetail,int showMode,String defaultText){
        this.gameDetail = gameDetail;
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().isVip() && gameDetail.isAd_play()) {
            setProgressDrawable(getResources().getDrawable(R.drawable.download_progressbar_vip));
            textPaint.setColor(getContext().getResources().getColor(R.color.vip_progress_text));
        } else if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().isVip() && gameDetail.isVip_only()) {
            setProgressDrawable(getResources().getDrawable(R.drawable.download_progressbar_vip));
            textPaint.setColor(getContext().getResources().getColor(R.color.vip_progress_text));
        } else {
            setProgressDrawable(getResources().getDrawable(R.drawable.download_progressbar));
            textPaint.setColor(getContext().getResources().getColor(R.color.white));
        }
        DownloadInfo downloadInfo = null;
        if (gameDetail!= null){
            downloadInfo = gameDetail.downloadInfo;
            if (downloadInfo == null)
                downloadInfo = DatabaseTables.GameTable.getCachedGame(context,gameDetail.getGame_id());
        }

        this.downloadInfo = downloadInfo;

        if (this.downloadInfo != null) {
            this.downloadInfo.setLocation(location);
        }
        this.showSizeMode = showMode;
        setShowInfo(defaultText);

    }
    /**
     * Takes effect on the next bind, download start or reservation window; an already bound record
     * keeps its old value.
     */
    public void setLocation(int location){
        this.location = location;
    }
    /**
     * Sets the label for a stand-alone game that has finished downloading; download statuses not
     * listed here leave statusText unchanged.
     */
    private void showUnzipStatus(){
        switch (downloadInfo.getDownloadStatus()){
            case UNZIP_COMPLETE:
                statusText = "安装";
                break;
            case UNZIP_START:
                statusText = "解压中";
                break;
            case UNZIP_FAILED:case DOWNLOAD_COMPLETE:
                statusText = "解压";
                break;
        }
    }
    /**
     * Creates a fresh download record from the bound game's fields and hands it to the download
     * manager; installState[1] sets the update flag to 1 and otherwise 0. The new record replaces
     * downloadInfo right away, so a later tap goes through the status switch in onClick.
     */
    private void startDownload(boolean[] installState) {
        downloadInfo = new DownloadInfo();
        downloadInfo.setGameId(gameDetail.getGame_id());
        downloadInfo.setGameIconUrl(gameDetail.getImage());
        downloadInfo.setGameName(gameDetail.getTitle());
        downloadInfo.setGamePackagename(gameDetail.getPackage_name());
        downloadInfo.setGameType(gameDetail.getGame_type());
        downloadInfo.setGameContent(gameDetail.getGame_desc());
        downloadInfo.setGroupName(gameDetail.getGroup_name());
        downloadInfo.setGroupId(gameDetail.getGroup_id());
        downloadInfo.setLocation(location);
        downloadInfo.setIsUpdate(installState[1] ? 1 : 0);
        downloadInfo.setVersion_code(gameDetail.getVersionCode());
        downloadInfo.setVersion_name(gameDetail.getVersion());
        DownloadManager.getInstance(context).startDownload(downloadInfo);
    }

    /**
     * Derives the label and progress value n in priority order: game type 2, then a reservable
     * game (status "2"), then an unpaid priced game, then the download state. Action labels fill
     * the bar with 100, while download states show the percent, for example 37.5 percent gives n =
     * 37.
     */
    private void setShowInfo(String defaultText){
        int n = 0;
        if (null != gameDetail && 2 == gameDetail.getGame_type()) {
            statusText = "进入";
            n = 100;
        } else if (null != gameDetail && gameDetail.getGame_status() != null && "2".equals(gameDetail.getGame_status())) {
            // A reserved game leaves n at 0, so the cancel label is drawn over an empty bar, while
            // the reserve label gets a full bar.
            if (gameDetail.isHas_subscribe()) {
                statusText = "取消预约";
            } else {
                statusText = "预约";
                n = 100;
            }

        } else if (null != gameDetail && gameDetail.getPay_states() == 1 && gameDetail.getPayFees() > 0) {

            // The price label is built from getPayFees formatted from cents, so a fee of 600 shows
            // as six yuan.
            statusText = "¥ " + NumberUtils.formatCentsAsYuan(gameDetail.getPayFees());
            n = 100;
        } else {
            // Only this download branch re-enables the view.
            setEnabled(true);
            if (null != downloadInfo) {
                n = (int) downloadInfo.getDownloadPercent();
                LogUtil.logDebugToFileTag(TAG,downloadInfo.getGameName()+"GameStatus:"+downloadInfo.getGameStatus());
                LogUtil.logDebugToFileTag(TAG,downloadInfo.getGameName()+"progress:"+downloadInfo.getDownloadPercent());
                LogUtil.logDebugToFileTag(TAG,downloadInfo.getGameName()+"getDownloadStatus:"+downloadInfo.getDownloadStatus());
                // Statuses outside 10, 11, 12 and 14 keep the percent as progress and leave the
                // previous label in place.
                switch (downloadInfo.getGameStatus()) {
                    case 10:
                        if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                            // In the default mode the paused label is short; in size mode it also
                            // shows the percent with one decimal.
                            statusText = showSizeMode == MODE_DEFAULT ? "继续" : "继续(已暂停  " + NumberUtils.formatOneDecimal(downloadInfo.getDownloadPercent()) + "%)";
                        } else if(downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START||downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                            // Waiting states force the bar to empty even if a partial percent was
                            // stored.
                            statusText = "等待中";
                            n = 0;
                        }else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                            // The active-download label is what the user taps to pause, matching
                            // the pause call in onClick.
                            statusText = showSizeMode == MODE_DEFAULT ? "暂停" : "暂停(" + NumberUtils.formatOneDecimal(downloadInfo.getDownloadPercent()) + "%  " + downloadInfo.getSpeed() + ")";
                        }
                        else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
                            statusText = "重试";
                        } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                            setShowSizeInfo(defaultText);
                            n = 100;
                        } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_CANCEL) {
                            setShowSizeInfo(defaultText);
                            n = 100;
                        }
                        break;
                    case 11:
                        if (downloadInfo.isStandAloneGame()) {
                            showUnzipStatus();
                        } else {
                            statusText = "安装";
                        }
                        n = 100;
                        break;
                    case 14:
                        statusText = "重试";
                        n = 100;
                        break;
                    case 12:
                        statusText = "打开";
                        n = 100;
                        break;
                }
            } else {
                // With no download record the label comes from the install state of the package,
                // and the bar is shown full.
                setShowSizeInfo(defaultText);
                n = 100;
            }
        }
        // The label can change while the progress value stays the same, and invalidate makes sure
        // the new text is drawn in that case.
        setProgress(n);
        if (getProgress() == n)
            invalidate();
    }
    /**
     * Picks the label from the package's install state against the detail's version code. Index 1
     * gives the update label, index 0 alone gives the launch label, and a non-empty defaultText
     * overrides both. Without any of these, VIP users in size mode get a VIP label, and everyone
     * else gets the plain get label.
     */
    private void setShowSizeInfo(String defaultText) {
        boolean[] installState = AppHelper.getPackageInstallState(getContext(), gameDetail.getPackage_name(),NumberUtils.parseIntSafe(gameDetail.getVersionCode()));
        if (installState[1]) {
            statusText = TextUtils.isEmpty(defaultText)?context.getResources().getString(R.string.download_update):defaultText;
        } else if (installState[0]) {
            statusText = TextUtils.isEmpty(defaultText)?"启动":defaultText;
        } else if (!TextUtils.isEmpty(defaultText)) {
            statusText = defaultText;
        } else if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().isVip() && gameDetail.isAd_play() && showSizeMode != MODE_DEFAULT) {
            statusText = "VIP 免广告获取";
        } else if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().isVip() && gameDetail.isAd_play() && showSizeMode != MODE_DEFAULT) {
            statusText = "VIP获取";
        } else if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().isVip() && gameDetail.isVip_only() && showSizeMode != MODE_DEFAULT) {
            statusText = "VIP获取";
        } else {
            statusText = "获 取";
        }
    }



    /**
     * Registration here is paired with the unregister in onDetachedFromWindow, so events only
     * reach views that are on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Dispatches in the same priority order as setShowInfo, so each tap performs the action its
     * label names. In simple mode a dialog is shown and nothing else runs.
     */
    @Override
    public void onClick(View v) {
        if (SampleApplication.simpleMode){
            DialogUtil.showFullModeDialog((Activity) context);
            return;
        }
        // Game type 2 is not downloaded: it is logged and opened in H5GamesActivity with the
        // game's download URL.
        if (gameDetail != null && gameDetail.getGame_type() == 2) {
            UStatisticsUtil.onEvent("GAME_START_PLAY",gameDetail.getGame_id(),"game",gameDetail.getGame_name());
            H5GamesActivity.launch(context, gameDetail.getDown_url(), gameDetail.getImage(),null);
        } else if (null != gameDetail && gameDetail.getGame_status() != null && gameDetail.getGame_status().equals("2")) {
            if (null != actionCallBack) {
                actionCallBack.onResult(0);
            }
            if (gameDetail.isHas_subscribe()) {
                // Cancelling a reservation needs confirmation in a popup anchored to the bottom of
                // a BaseActivityV2 content view, so the host context must be that activity type.
                CancelOrderGameWindow window = new CancelOrderGameWindow((Activity) getContext(), gameDetail.getGame_name(),
                        gameDetail.getImage(), new CancelOrderGameWindow.ConfirmListener() {
                    @Override
                    public void onConfirm(String msg) {
                        // The request uses a signed, token-bearing action parameter map keyed by
                        // game id.
                        Map<String, String> param = AppHelper.buildActionParamsWithToken("game.cancel_game_order");
                        param.put("game_id", gameDetail.getGame_id());
                        SignedApi
                                .getInstance()
                                .requestAction(new BaseSubscriber(
                                        (Activity) DFProgress.this.getContext()) {
                                    @Override
                                    public void onNext(Object o) {
                                            // On success the local state is cleared and a
                                            // StringHolder with the game id is posted, so every
                                            // bound view of the same game, this one included,
                                            // refreshes to the reserve label.
                                            ToastUtils.showOnMainThread("已取消预约");
                                            gameDetail.setHas_subscribe(false);
                                            setShowInfo(null);
                                            EventBus.getDefault().post(new StringHolder(gameDetail.getGame_id()));

                                    }
                                }, param);
                    }
                });
                window.getPopupWindow().showAtLocation(((BaseActivityV2) getContext()).getContentView(), Gravity.BOTTOM, 0, 0);

            } else {
                // Reserving requires login; a guest gets the login dialog and the flow stops.
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", gameDetail.getGame_id(),"game","预约");
                    ActivityNavigator.showLoginDialog((Activity) getContext());
                    return;
                }
                // Without a loaded WeChat hint config the tap does nothing.
                if (WechatHintManager.getInstance().getConfig()  == null){
                    return;
                }
                // The window is kept in a field so the StringHolder and StringHolder2 handlers can
                // dismiss it when the reservation state changes.
                orderWindow = new OrderGameWindow();
                Bundle bundle = new Bundle();
                bundle.putString("STRING", gameDetail.getGame_id());
                bundle.putString("STRING1", gameDetail.getGame_name());
                bundle.putInt("INTEGER",location);
                orderWindow.setArguments(bundle);
                orderWindow.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "order");
            }
        } else {
            if (gameDetail == null)
                return;
            // A priced game with pay state 1 must be bought first; login, then real-name
            // verification, are checked before the pay window opens. This branch always returns,
            // so no download starts on the same tap.
            if (gameDetail.getPay_states() == 1 && gameDetail.getFees() > 0) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", gameDetail.getGame_id(),"game","购买游戏");
                    ActivityNavigator.showLoginDialog((Activity) getContext());
                } else if (!UserManager.getInstance().isRealNameVerified()) {
                    ActivityNavigator.openSetRealName((Activity) getContext());
                } else {
                    PayWindow.show((Activity) getContext(), gameDetail, new ResultCallback<Integer>() {
                        @Override
                        public void onResult(Integer object) {
                            // A result of 0 marks the game as paid (state 2), refreshes the label
                            // and re-enters onClick, which now skips the pay branch and goes on to
                            // open or download the game.
                            if (object == 0) {
                                gameDetail.setPay_states(2);
                                setShowInfo("");
                                onClick(DFProgress.this);
                            }
                        }
                    }, false);
                }


                return;
            }
            // installState is final because the ad observer below reads it later when it starts
            // the download.
            final boolean[] installState = AppHelper.getPackageInstallState(getContext(), gameDetail.getPackage_name(),NumberUtils.parseIntSafe(gameDetail.getVersionCode()));
            if (downloadInfo == null) {
                // Installed and not needing an update: the installed package is launched instead
                // of downloaded.
                if (!installState[1] && installState[0]) {

                    AppUtils.openInstalledApk(getContext(), gameDetail.getPackage_name());

                    UStatisticsUtil.onEvent("GAME_START_PLAY",gameDetail.getGame_id(),"game",gameDetail.getGame_name());
                } else if (installState[1]) {
                    // An update skips the ad step and downloads at once.
                    startDownload(installState);
                } else {
                    // A first download goes through the ad manager, and each emitted value starts
                    // the download on the main thread; errors and completion are ignored, so a
                    // failed ad step leaves the button unchanged.
                    AdManager.getInstance().downloadGame((Activity) getContext(),gameDetail)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable disposable) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    startDownload(installState);

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            } else if(downloadInfo!= null) {
                // Acts on the stored game status; statuses other than 10, 11, 12 and 14 are only
                // logged.
                switch (downloadInfo.getGameStatus()) {
                    case 10:
                        // Paused resumes, active or waiting pauses, and any other download status,
                        // such as failed or cancelled, starts again.
                        if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                            DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                        } else if(downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING
                                ||downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START||downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                            DownloadManager.getInstance(getContext()).pauseDownload(downloadInfo);
                        }else {
                            DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                        }
                        break;
                    case 11:
                        // Stand-alone games need unzipping before install: a completed unzip
                        // installs, a running unzip ignores the tap, and any other status submits
                        // a new unzip task.
                        if (downloadInfo.isStandAloneGame()) {
                            switch (downloadInfo.getDownloadStatus()) {
                                case UNZIP_COMPLETE:
                                    AppUtils.installApk(getContext(), downloadInfo);
                                    break;
                                case UNZIP_START:
                                    break;
                                default:
                                    UnzipTask unzipTask = new UnzipTask(downloadInfo);
                                    UnzipManager.getInstance().submit(unzipTask);
                                    break;
                            }
                        } else {
                            AppUtils.installApk(getContext(), downloadInfo);
                        }
                        break;
                    // Status 14 restarts the download with the existing record.
                    case 14:
                        DownloadManager.getInstance(context).startDownload(downloadInfo);
                        break;
                    case 12:
                        AppUtils.openInstalledApk(context, downloadInfo.getGamePackagename());
                        UStatisticsUtil.onEvent("GAME_START_PLAY",downloadInfo.getGameId(),"game",downloadInfo.getGameName());
                        break;
                    default:
                        Logger.logVerbose(TAG, "GameStatus: .....:" + downloadInfo.getGameStatus());
                        break;
                }
            }
        }

    }


    /**
     * Centers the label on the view using its measured bounds: for a 200 by 40 view and bounds
     * from -12 to 2 vertically and 0 to 60 horizontally, x = 100 - 30 = 70 and the baseline y = 20
     * - (-5) = 25.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(statusText == null)
            return;
        Rect result = new Rect();
        textPaint.getTextBounds(statusText, 0, statusText.length(), result);
        int width = getWidth()/2 - result.centerX();
        int height = getHeight()/2 - result.centerY();
        canvas.drawText(statusText, width, height, textPaint);
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A completed payment for the bound game replays the tap, so the flow continues as if the user
     * pressed the button again.
     */
    @Subscribe
    public void onEvent(PayCompleteEvent t) {
        if (null != gameDetail && t.gameId.equals(gameDetail.getGame_id())) {
            onClick(this);
        }
    }

    private OrderGameWindow orderWindow;

    /**
     * Any StringHolder dismisses an open reservation window, whatever its game; only a matching
     * game id clears the reserved flag and refreshes the label.
     */
    @Subscribe
    public void onEvent(StringHolder t) {
        if (orderWindow != null) {
            orderWindow.dismiss();
            orderWindow = null;
        }
        if (null!= gameDetail &&gameDetail.getGame_id().equals(t.value)) {
            gameDetail.setHas_subscribe(false);
            setShowInfo(null);
        }
    }

    /**
     * Mirrors the StringHolder handler but marks the matching game as reserved.
     */
    @Subscribe
    public void onEvent(StringHolder2 t) {
        if (orderWindow != null) {
            orderWindow.dismiss();
            orderWindow = null;
        }
        if (null != gameDetail && gameDetail.getGame_id().equals(t.value)) {
            gameDetail.setHas_subscribe(true);
            setShowInfo(null);
        }
    }

    /**
     * Null details are ignored; binding must come before the listener because the listener is
     * built from the bound game's id.
     */
    public void setGameInfo(GameDetail downloadInfo) {
        if (downloadInfo == null)
            return;
        bindGame(downloadInfo,MODE_DEFAULT,null);
        bindDownloadListener();
    }
    /**
     * Same as setGameInfo but in size mode, which adds percent and speed to the labels and enables
     * the VIP labels.
     */
    public void setGameInfoWithSzie(GameDetail downloadInfo){
        if (downloadInfo == null)
            return;
        bindGame(downloadInfo,MODE_WITH_SIZE,null);
        bindDownloadListener();
    }

    public void setActionCallBack(ResultCallback actionCallBack) {
        this.actionCallBack = actionCallBack;
    }
    /**
     * Holds only until the next bind, because bindGame sets the paint color again.
     */
    public void setTextColor(@ColorInt int color){
        textPaint.setColor(color);
    }
}
