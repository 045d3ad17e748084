/*
 * Renders one game's download state as a progress bar, a size line, a status line and the label on
 * an external action button, and routes taps on that button to reserve, buy, download, pause,
 * unzip, install or launch. A caller binds a game through setGameV2 or setIndexItem. That call
 * either shows the reservation state or loads the cached download record into setDownloadInfo,
 * which picks a label or hands off to refreshView. The first setDownloadInfo call registers a
 * per-game listener with DownloadManager2, whose updates replace downloadInfo and re-render.
 * EventBus reservation events and network-type callbacks arrive only while the view is attached to
 * a window.
 */
package com.gm88.game.views;

import android.app.Activity;
import android.content.Context;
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

import app.ads.AdManager;
import api.SignedApi;
import app.request.BaseSubscriber;
import app.game.mvp.contract.view.ShowableView;
import app.common.AppUtils;
import app.common.Logger;
import app.common.NetUtils;
import app.common.ToastUtils;
import app.database.DatabaseTables;
import app.unzip.UnzipManager;
import app.unzip.UnzipTask;

import com.gm88.game.SampleApplication;
import com.gm88.game.activitys.H5GamesActivity;
import com.gm88.game.event.StringHolder;
import com.gm88.game.event.StringHolder2;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.NetworkMonitor;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.DialogUtil;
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

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Several click paths cast the hosting context to Activity, AppCompatActivity or BaseActivityV2,
 * so the view must sit inside a BaseActivityV2 for every branch to run.
 */
public class DownloadGameProgressV2 extends LinearLayout implements View.OnClickListener, ResultCallback<NetStatusType> {

    private static final String TAG = DownloadGameProgressV2.class.getSimpleName();
    /**
     * The current download record for the bound game, or null when there is none; a record whose
     * game status is 12 is dropped in setDownloadInfo rather than kept here.
     */
    DownloadInfo downloadInfo;
    /**
     * Wraps whichever GameV2 or IndexItem was bound last; most methods dereference it, so a game
     * must be bound before clicks, listener callbacks or reservation events arrive.
     */
    private DownloadGameData gameData;
    /**
     * Kept so a reservation-success event can dismiss the dialog that triggered it.
     */
    private OrderGameWindow orderWindow;
    private TextView sizeInfoView;
    private TextView stateInfoView;
    private TextView cooperationView;
    private ProgressBar progressBar;
    /**
     * statusText and buttonText persist between refreshes: a branch of refreshView that does not
     * assign them leaves the previous values on screen.
     */
    private String statusText;
    private String buttonText;
    /**
     * Whole percent shown on the bar, truncated from the record's percent, so 37.8 becomes 37.
     */
    private int progressPercent;
    /**
     * When false, only the button text changes and the caller's own background and text color are
     * left alone.
     */
    private boolean needChangeCooperationViewStyle = true;

    private BaseDownloadHandler downloadListener;
    /**
     * Views shown while no download is visible and hidden while the progress bar is showing; they
     * are the inverse of this view's own visibility.
     */
    private View[] hideWhenDownloadViews;
    /**
     * Views shown only once a download has finished (game status 11).
     */
    private View[] showWhenFinishViews;
    private ImageView dateTypeView;
    /**
     * Receives 1 the first time a bound IndexItem's button is tapped.
     */
    private ResultCallback statCallback;
    private ShowableView recommendGameView;


    public DownloadGameProgressV2(Context context) {
        super(context);
        initView(context);
    }

    public DownloadGameProgressV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadGameProgressV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DownloadGameProgressV2(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Chooses the action for a tap from the game status, game type, pay state and the current
     * download record, in that order of precedence.
     */
    private void handleButtonClick() {
        // Simple mode blocks every action and only offers the full-mode dialog.
        if (SampleApplication.simpleMode) {
            DialogUtil.showFullModeDialog((Activity) getContext());
            return;
        }
        if (gameData == null) {
            return;
        }

        // Game status "2" switches the button to reserve / cancel-reserve; every other status
        // falls through to play, buy or download handling.
        if (gameData.getGameStatus().equals("2")) {
            if (!UserManager.getInstance().isLoggedIn()) {
                UStatisticsUtil.onEvent("LOGIN_SOURCE", gameData.getGameId(), "game", "预约");
                ActivityNavigator.showLoginDialog((Activity) getContext());
                return;
            }
            if (!gameData.isReserved()) {// 之前没预约
                //点击预约按钮
                if (WechatHintManager.getInstance().getConfig() == null) {
                    // Without the WeChat hint config loaded the reserve tap does nothing.
                    return;
                }
                // The created dialog is stored so onEvent(StringHolder2) can dismiss it once the
                // reservation succeeds.
                orderWindow = new OrderGameWindow();
                Bundle bundle = new Bundle();
                bundle.putString("STRING", gameData.getGameId());
                bundle.putString("STRING1", gameData.getGameName());
                bundle.putInt("INTEGER", 2);
                orderWindow.setArguments(bundle);
                if (ActivityNavigator.isActivityUsable((AppCompatActivity) getContext())) {
                    orderWindow.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "order");
                }
            } else {
                //执行取消预约
                new CancelOrderGameWindow((Activity) getContext(), gameData.getGameName(), gameData.getIcon(), new CancelOrderGameWindow.ConfirmListener() {
                    @Override
                    public void onConfirm(String qq) {
                        // The cancel request carries the token params plus the game id; only a
                        // successful onNext updates local state.
                        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.cancel_game_order");
                        params.put("game_id", gameData.getGameId());
                        SignedApi.getInstance().requestAction(new BaseSubscriber<Object>((Activity) getContext()) {
                            @Override
                            public void onNext(Object o) {
                                ToastUtils.showOnMainThread("已取消预约");
                                gameData.setReserved(false);
                                // Posting StringHolder reaches every attached instance, including
                                // this one, whose onEvent resets the button to the reserve label.
                                EventBus.getDefault().post(new StringHolder(gameData.getGameId()));
                            }
                        }, params);

                    }
                }).getPopupWindow().showAtLocation(((BaseActivityV2) getContext()).getContentView(), Gravity.BOTTOM, 0, 0);
            }
        } else {
            // Game type 2 opens the download link in H5GamesActivity instead of downloading
            // anything.
            if (gameData.getGameType() == 2) {
                H5GamesActivity.launch(getContext(), gameData.getDownloadLink(), gameData.getIcon(), null);
                return;
            }
            // Pay state 1 with a positive fee is a game not yet bought: the user must be logged in
            // and real-name verified before the pay window opens, and no download starts from this
            // tap.
            if (gameData.getPayStates() == 1 && gameData.getFees() > 0) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", gameData.getGameId(), "game", "购买游戏");
                    ActivityNavigator.showLoginDialog((Activity) getContext());
                } else if (!UserManager.getInstance().isRealNameVerified()) {
                    ActivityNavigator.openSetRealName((Activity) getContext());
                } else {
                    PayWindow.show((Activity) getContext(), gameData.getGameV2() != null ? gameData.getGameV2() : gameData.getIndexItem(), new ResultCallback<Integer>() {
                        @Override
                        public void onResult(Integer integer) {
                            if (integer == 0) {
                                // A result of 0 marks the game as paid (state 2), so the price
                                // check above no longer matches; re-running setDownloadInfo
                                // relabels the button and the recursive handleButtonClick
                                // continues straight into the download path.
                                gameData.setPayStates(2);
                                setDownloadInfo(downloadInfo);
                                handleButtonClick();
                            }
                        }
                    }, false);
                }
                return;
            }
            // Final array so the ad observer can hand it to startDownload later.
            final boolean[] states;
            if (downloadInfo == null) {
                states = AppHelper.getPackageInstallState(getContext(), gameData.getPackageName(), NumberUtils.parseIntSafe(gameData.getVersionCode()));
                // states[1] means an update is available and states[0] means installed, per the
                // comment; an update downloads at once, a fresh install first goes through
                // AdManager.
                if (states[1] || !states[0]) {//如果有可更新的 或者 未安装
                    if (states[1]) {
                        startDownload(states);
                    } else {
                        // startDownload runs on each onNext on the main thread whatever Boolean
                        // arrives; an error is only logged, so no download starts in that case.
                        AdManager.getInstance().downloadGame((Activity) getContext(), gameData.getGameV2() != null ? gameData.getGameV2() : gameData.getIndexItem()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean b) {
                                startDownload(states);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.logErrorTag("requestAd", e.toString());
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                    // The recommendation is shown as soon as the tap is handled, not after the
                    // download starts.
                    if (recommendGameView != null) {
                        recommendGameView.showRecommend(gameData.getGameId());
                    }
                } else {// 已安装
                    // Installed and up to date: launch the package and record a play event.
                    AppUtils.openInstalledApk(getContext(), gameData.getPackageName());
                    UStatisticsUtil.onEvent("GAME_START_PLAY", gameData.getGameId(), "game", gameData.getGameName());
                }

            } else {
                switch (downloadInfo.getGameStatus()) {
                    case 10://未下载或暂停或者更新
                        // Status 10 acts as a toggle: paused resumes, running pauses, queued
                        // (START or BEFORE) is ignored, and any other status such as failed starts
                        // again.
                        if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {//暂停状态中则继续
                            DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                        } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START || downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {

                        } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                            DownloadManager.getInstance(getContext()).pauseDownload(downloadInfo);
                        } else {
                            DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                        }
                        break;
                    case 11://下载完成
                        // Stand-alone games need unzipping before install: only UNZIP_COMPLETE
                        // installs, and every other status, including UNZIP_START and
                        // UNZIP_FAILED, submits a new unzip task.
                        if (downloadInfo.isStandAloneGame()) {
                            switch (downloadInfo.getDownloadStatus()) {
                                case UNZIP_COMPLETE:
                                    AppUtils.installApk(getContext(), downloadInfo);
                                    break;
                                case DOWNLOAD_COMPLETE:
                                default:
                                    //解压
                                    UnzipTask task = new UnzipTask(downloadInfo);
                                    UnzipManager.getInstance().submit(task);
                                    break;
                            }
                        } else {
                            AppUtils.installApk(getContext(), downloadInfo);
                        }

                        break;
                    case 12://已安装

                        AppUtils.openInstalledApk(getContext(), downloadInfo.getGamePackagename());
                        UStatisticsUtil.onEvent("GAME_START_PLAY", downloadInfo.getGameId(), "game", downloadInfo.getGameName());
                        break;
                    // Status 14 restarts the same record through DownloadManager.
                    case 14:
                        DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                        break;
                    default:
                        // Any other game status is only logged and the tap has no effect.
                        Logger.logVerbose(TAG, "GameStatus: .....:" + downloadInfo.getGameStatus());
                }
            }
        }


    }


    /**
     * Hides the views listed by setNeedHideViewWhenDownload; a null array is a no-op.
     */
    private void hideWhenDownloadViews() {
        if (hideWhenDownloadViews != null) {
            for (View view : hideWhenDownloadViews) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides the finish-only views; a null array is a no-op.
     */
    private void hideWhenFinishViews() {
        if (showWhenFinishViews != null) {
            for (View view : showWhenFinishViews) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * Inflates the layout into this LinearLayout; the bar's max of 100 lets progressPercent map
     * directly to the fill.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.v2_download_game_progress_view, this);
        sizeInfoView = view.findViewById(R.id.sizeInfo);
        stateInfoView = view.findViewById(R.id.stateInfo);
        dateTypeView = view.findViewById(R.id.dateType);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setMax(100);


    }

    /**
     * Builds the handler keyed to the current game id; it requires gameData to be bound, and it is
     * created once and later re-keyed through setTaskId.
     */
    private void createDownloadListener() {
        downloadListener = new BaseDownloadHandler(ViewUtils.findActivity(this), gameData.getGameId()) {
            @Override
            public void update(DownloadInfo download) {
                // A pay-success event for this game marks it paid and re-renders from the stored
                // record, not from the event object.
                if (download != null && "EVENT_PAY_SUCCESS".equals(download.getEventName()) && download.getGameId().equals(gameData.getGameId())) {
                    gameData.setPayStates(2);
                    setDownloadInfo(downloadInfo);
                    return;
                }
                // Updates for other game ids are ignored; a matching one replaces the record and
                // redraws.
                if (download != null && download.getGameId().equals(gameData.getGameId())) {
                    downloadInfo = download;
                    refreshView();
                    if (downloadInfo != null) {
                        // Status 14, or status 10 with DOWNLOAD_FAILED, also toasts the record's
                        // mark text.
                        if (downloadInfo.getGameStatus() == 14) {
                            ToastUtils.showOnMainThread(downloadInfo.getMark());
                        } else if (downloadInfo.getGameStatus() == 10 && downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {

                            ToastUtils.showOnMainThread(downloadInfo.getMark());
                        }
                    }
                }
            }
        };
    }

    /**
     * Derives texts, colors, progress and visibility from gameData and downloadInfo, then writes
     * them to the views; colors start from the defaults below and only some branches override
     * them.
     */
    private void refreshView() {
        int cooperationBtnBg = R.drawable.bg_primary_corner20;
        int cooperationTextColor = R.color.white;
        int stateTextColor = R.color.v2_text_color_909090;
        // An unbought paid game only swaps the button to the price, for example 1200 passed to
        // formatCentsAsYuan; the rest of the state still gets written below.
        if (gameData.getPayStates() == 1 && gameData.getFees() > 0) {
            buttonText = "¥ " + NumberUtils.formatCentsAsYuan(gameData.getFees());
        } else if (downloadInfo == null) {
            statusText = "未知错误";
        } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_CANCEL) {
            // A cancelled download clears the record and relabels through the null path of
            // setDownloadInfo; the early return skips the writes at the end.
            setDownloadInfo(null);
            gameData.setDownloadInfo(null);
            return;
        } else {
            // Any other record is pushed back into gameData so it stays in sync with listener
            // updates.
            gameData.setDownloadInfo(downloadInfo);
            progressPercent = (int) downloadInfo.getDownloadPercent();

            LogUtil.logDebugToFileTag(TAG, downloadInfo.getGameName() + "GameStatus:" + downloadInfo.getGameStatus());
            LogUtil.logDebugToFileTag(TAG, downloadInfo.getGameName() + "getDownloadStatus:" + downloadInfo.getDownloadStatus());


            // Game statuses without a case here leave the previous texts and visibility in place.
            switch (downloadInfo.getGameStatus()) {
                case 11:
                    if (downloadInfo.isStandAloneGame()) {
                        //独立游戏特殊处理
                        updateUnzipState(cooperationBtnBg, cooperationTextColor, stateTextColor);
                    } else {

                        statusText = "下载完成";
                        buttonText = "安 装";
                        progressPercent = 100;
                        dateTypeView.setVisibility(GONE);
                        cooperationBtnBg = R.drawable.bg_white_corner20_primary_stroke;
                        cooperationTextColor = R.color.colorPrimary;
                    }
                    // On completion the whole progress view is hidden and the finish views are
                    // shown; only the button label reflects the new state.
                    hideWhenDownloadViews();
                    showFinishViews();
                    setVisibility(GONE);
                    break;
                case 10:
                    // 暂停
                    if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                        statusText = "暂停中";
                        buttonText = "继 续";
                        dateTypeView.setVisibility(GONE);
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START || downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                        statusText = "等待中";
                        buttonText = statusText;
                        dateTypeView.setVisibility(GONE);
                        cooperationBtnBg = R.drawable.bg_primary_dark_corner20;
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                        statusText = downloadInfo.getSpeed();
                        dateTypeView.setVisibility(VISIBLE);
                        buttonText = "暂 停";
                        stateTextColor = R.color.colorPrimary;
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
                        statusText = "下载失败";
                        buttonText = "重 试";
                        dateTypeView.setVisibility(GONE);
                    } else {//其他下载状态
                        dateTypeView.setVisibility(GONE);
                    }
                    // Queued with 0% keeps the progress view hidden, so a tap that merely enqueues
                    // changes nothing visible; any other status-10 case shows the bar and hides
                    // the views listed by setNeedHideViewWhenDownload, for example paused at 37%.
                    if ((downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START || downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) && progressPercent == 0) {
                        hideWhenFinishViews();
                        showHiddenViews();
                        setVisibility(GONE);
                    } else {
                        hideWhenFinishViews();
                        hideWhenDownloadViews();
                        setVisibility(VISIBLE);
                    }
                    break;
                // Installed: the record is kept for labels, but the progress area is hidden and
                // the normal views return.
                case 12:
                    dateTypeView.setVisibility(GONE);
                    statusText = "已安装";
                    buttonText = "启 动";

                    progressPercent = 100;
                    hideWhenFinishViews();
                    showHiddenViews();

                    setVisibility(GONE);
                    break;
                case 14:
                    dateTypeView.setVisibility(GONE);
                    // Status 14 shows the bar with a retry label only when some progress exists;
                    // at 0% it stays hidden with an empty status line.
                    if (progressPercent > 0) {
                        statusText = "下载失败";
                        buttonText = "重 试";

                        hideWhenFinishViews();
                        hideWhenDownloadViews();
                        setVisibility(VISIBLE);
                    } else {
                        hideWhenFinishViews();
                        showHiddenViews();
                        setVisibility(GONE);
                        statusText = "";
                        buttonText = "重 试";
                    }
                    break;
            }
        }

        // The writes below run for every branch except the cancel return, so colors and texts from
        // earlier refreshes carry over where a branch set nothing.
        progressBar.setProgress(progressPercent);
        if (downloadInfo != null) {
            // The size line is only refreshed while a record exists; with none it keeps its last
            // text.
            sizeInfoView.setText(downloadInfo.getCurrentSizeStr() + "/" + downloadInfo.getTotalSizeStr());
        }
        stateInfoView.setTextColor(getResources().getColor(stateTextColor));
        stateInfoView.setText(statusText);


        if (cooperationView != null) {
            cooperationView.setText(buttonText);
            // The style flag limits which properties change: the text is always written, the
            // background and color only when the flag is set.
            if (needChangeCooperationViewStyle) {
                cooperationView.setBackgroundResource(cooperationBtnBg);
                cooperationView.setTextColor(getResources().getColor(cooperationTextColor));
            }
        }

    }

    /**
     * Puts the view into reservation mode: the record is dropped and the listener re-keyed to the
     * current game before the label is set.
     */
    private void resetState() {
        downloadInfo = null;
        if (downloadListener != null) {
            downloadListener.setTaskId(gameData.getGameId());
        }
        // Without a button this method only clears the record, so the progress view's visibility
        // is left as it was.
        if (cooperationView == null) {
            return;
        }
        hideWhenFinishViews();
        showHiddenViews();
        setVisibility(GONE);
        // A reserved game offers cancellation with the outlined style; otherwise the filled
        // reserve label is shown.
        if (gameData.isReserved()) {
            if (needChangeCooperationViewStyle) {
                cooperationView.setBackgroundResource(R.drawable.bg_white_corner20_primary_stroke);
                cooperationView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            cooperationView.setText("取消预约");
        } else {
            if (needChangeCooperationViewStyle) {
                cooperationView.setBackgroundResource(R.drawable.bg_primary_corner20);
                cooperationView.setTextColor(getResources().getColor(R.color.white));
            }
            cooperationView.setText("预 约");
        }

    }

    /**
     * Only sets texts, progress and the network icon for the four unzip-related statuses; the
     * color arguments are read by no statement, so the caller's defaults apply and other statuses
     * keep the previous texts.
     */
    private void updateUnzipState(int cooperationBtnBg, int cooperationTextColor, int stateTextColor) {
        switch (downloadInfo.getDownloadStatus()) {
            case DOWNLOAD_COMPLETE:
                statusText = "解压失败";
                buttonText = "解压";
                progressPercent = 100;
                dateTypeView.setVisibility(GONE);
                break;
            case UNZIP_START:
                statusText = "开始解压";
                buttonText = "解压中";
                progressPercent = 100;
                dateTypeView.setVisibility(GONE);
                break;
            case UNZIP_FAILED:
                statusText = "解压失败";
                buttonText = "解压";
                progressPercent = 100;
                dateTypeView.setVisibility(GONE);
                break;
            case UNZIP_COMPLETE:
                statusText = "解压完成";
                buttonText = "安装";
                progressPercent = 100;
                dateTypeView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Shows the views listed by setNeedHideViewWhenDownload again; a null array is a no-op.
     */
    private void showHiddenViews() {
        if (hideWhenDownloadViews != null) {
            for (View view : hideWhenDownloadViews) {
                view.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Shows the finish-only views; a null array is a no-op.
     */
    private void showFinishViews() {
        if (showWhenFinishViews != null) {
            for (View view : showWhenFinishViews) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(boolean[] states) {
        // Builds a fresh record from the bound game's fields instead of reusing a cached one.
        downloadInfo = new DownloadInfo();
        downloadInfo.setGameId(gameData.getGameId());
        downloadInfo.setGameIconUrl(gameData.getIcon());
        downloadInfo.setGameName(gameData.getGameName());
        downloadInfo.setGamePackagename(gameData.getPackageName());
        downloadInfo.setGameType(gameData.getGameType());
        downloadInfo.setGameContent(gameData.getGameDesc());
        downloadInfo.setGroupName(gameData.getGroupName());
        downloadInfo.setGroupId(gameData.getGroupId());

        downloadInfo.setLocation(2);
        //更新
        downloadInfo.setIsUpdate(states[1] ? 1 : 0);
        //设置新游版本号
        downloadInfo.setVersion_code(gameData.getVersionCode());
        downloadInfo.setVersion_name(gameData.getVersion());
        // The record is stored in gameData and the field before DownloadManager receives it; the
        // listener's updates later supply its status and trigger the redraw.
        gameData.setDownloadInfo(downloadInfo);
        DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
    }

    /**
     * Entry point for binding a record or none: status 12 deletes the cached row and is treated as
     * none, null shows an idle label, and a record is re-rendered through refreshView.
     */
    private void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        LogUtil.logDebugTag(TAG, "setDownloadInfo" + (this.downloadInfo != null ? this.downloadInfo.getGameName() : ""));
        if (downloadInfo != null && downloadInfo.getGameStatus() == 12) {
            DatabaseTables.GameTable.deleteGame(getContext(), downloadInfo, false);
            this.downloadInfo = null;
        }
        // With no record the progress view is hidden and the label is chosen in order: type 2
        // enter, unbought paid game price, update, launch if installed, otherwise get.
        if (this.downloadInfo == null) {
            gameData.setDownloadInfo(null);
            hideWhenFinishViews();
            showHiddenViews();
            setVisibility(GONE);

            if (cooperationView == null) {
                // Without an action button there is no label to set.
            } else if (gameData != null && gameData.getGameType() == 2) {
                cooperationView.setText("进 入");
            } else if (gameData.getPayStates() == 1 && gameData.getFees() > 0) {
                cooperationView.setText("¥ " + NumberUtils.formatCentsAsYuan(gameData.getFees()));
            } else if (gameData != null) {
                // For example an installed older version gives states[1] true, so the label is
                // update even though states[0] is also true.
                boolean[] states = AppHelper.getPackageInstallState(getContext(), gameData.getPackageName(), NumberUtils.parseIntSafe(gameData.getVersionCode()));
                if (states[1]) {
                    cooperationView.setText("更新");
                } else {
                    if (states[0]) {
                        cooperationView.setText("启 动");
                    } else {
                        cooperationView.setText("获 取");
                    }
                }

            } else {
                cooperationView.setText("获 取");
            }

            // The idle label always uses the filled primary style when restyling is enabled.
            if (needChangeCooperationViewStyle && cooperationView != null) {
                cooperationView.setBackgroundResource(R.drawable.bg_primary_corner20);
                cooperationView.setTextColor(getResources().getColor(R.color.white));
            }

        } else {
            // Location 2 is written on every bound record, matching the value startDownload uses.
            this.downloadInfo.setLocation(2);
            if (gameData != null) {
                gameData.setDownloadInfo(this.downloadInfo);
            }
            refreshView();
        }

        // The listener is registered only on the first call; later calls just re-key it, and only
        // removeDownloadListener unregisters it.
        if (downloadListener == null) {
            createDownloadListener();
            DownloadManager2.getInstance().addListener(downloadListener);
        } else {
            downloadListener.setTaskId(gameData.getGameId());
        }
    }

    /**
     * Clicks are routed only from this button; labels written before it is set are lost, and
     * resetState and setDownloadInfo skip label work while it is null.
     */
    public void setCooperationView(TextView cooperationView) {
        this.cooperationView = cooperationView;
        if (cooperationView != null) {
            cooperationView.setOnClickListener(this);
        }
    }

    /**
     * Binding reuses the existing wrapper; reservation-state games skip the cached record, all
     * others load it from the game table by id.
     */
    public void setGameV2(GameV2 gameV2) {
        if (gameData == null) {
            gameData = new DownloadGameData(gameV2);
        } else {

            gameData.setGameV2(gameV2);
        }
        if (gameData.getGameStatus().equals("2")) {
            resetState();
        } else {
            setDownloadInfo(DatabaseTables.GameTable.getCachedGame(getContext(), gameData.getGameId()));
        }
    }

    /**
     * Same binding flow as setGameV2 but from an index item, which also enables the one-time click
     * statistic in onClick.
     */
    public void setIndexItem(IndexItem item) {
        if (gameData == null) {
            gameData = new DownloadGameData(item);
        } else {

            gameData.setIndexItem(item);
        }
        if (gameData.getGameStatus().equals("2")) {
            resetState();
        } else {
            setDownloadInfo(DatabaseTables.GameTable.getCachedGame(getContext(), gameData.getGameId()));
        }
    }


    /**
     * Replaces the previous array; the views' visibility changes only at the next refresh or
     * reset.
     */
    public void setNeedHideViewWhenDownload(View... views) {
        this.hideWhenDownloadViews = views;
    }


    /**
     * The caller must invoke this to stop updates; detaching from the window does not remove the
     * download listener.
     */
    public void removeDownloadListener() {
        if (downloadListener != null) {
            DownloadManager2.getInstance().removeListener(downloadListener);
            downloadListener = null;
        }
    }

    /**
     * Raw ResultCallback; onClick passes it the Integer 1.
     */
    public void setStatCallBack(ResultCallback callback) {
        this.statCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Network and EventBus registrations are tied to window attachment and undone in
        // onDetachedFromWindow.
        NetworkMonitor.getInstance(SampleApplication.getApplicationContent()).addListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // The statistic fires once per IndexItem and before the fast-click check, so even a
        // throttled tap is counted.
        if (gameData != null && gameData.getIndexItem() != null) {
            if (!gameData.getIndexItem().isClicked) {
                if (statCallback != null) {
                    statCallback.onResult(1);
                }
                gameData.getIndexItem().isClicked = true;
            }
        }
        // Taps rejected by ClickGuard run no action.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.equals(cooperationView)) {
            handleButtonClick();
        }
    }

    @Override
    public void onResult(NetStatusType netWorkType) {
        // The passed type is not used; the current type is read again from NetUtils.
        NetUtils.NetworkType type = NetUtils.getNetworkType(SampleApplication.getAppContext());
        if (dateTypeView == null)
            return;
        if (type == NetUtils.NetworkType.NETWORK_WIFI) {
            dateTypeView.setImageResource(R.drawable.ic_wifi);
        } else if (type == NetUtils.NetworkType.NETWORK_NO) {
            // No network clears the icon by passing resource id 0.
            dateTypeView.setImageResource(0);
        } else {//移动网络
            dateTypeView.setImageResource(R.drawable.ic_mobal_date);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here matches the registration in onAttachedToWindow.
        super.onDetachedFromWindow();
        NetworkMonitor.getInstance(SampleApplication.getApplicationContent()).removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(StringHolder2 update) {
        // Any reservation success dismisses this view's reserve dialog, even one for another game.
        if (orderWindow != null) {
            orderWindow.dismiss();
            orderWindow = null;
        }
        // Only a matching game id marks the game reserved and switches the button to cancellation.
        if (gameData.getGameId().equals(update.value)) {
            gameData.setReserved(true);
            resetState();
        }
    }

    @Subscribe
    public void onEvent(StringHolder update) {
        // Posted by the cancel flow above, so every attached view showing this game returns to the
        // reserve label.
        if (gameData.getGameId().equals(update.value)) {
            gameData.setReserved(false);
            resetState();
        }
    }


    /**
     * Takes effect at the next label update; the current styling is not redrawn.
     */
    public void setNeedChangeCooperationViewStyle(boolean needChangeCooperationViewStyle) {
        this.needChangeCooperationViewStyle = needChangeCooperationViewStyle;
    }

    /**
     * Replaces the previous array; visibility is applied only when a refresh reaches game status
     * 11 or hides the finish views.
     */
    public void setNeedShowViewWhenDownloadFinish(View... views) {
        this.showWhenFinishViews = views;
    }

    /**
     * Receives the game id on every install or update tap that starts a download.
     */
    public void setRecommendGameView(ShowableView recommendView) {
        this.recommendGameView = recommendView;
    }
}
