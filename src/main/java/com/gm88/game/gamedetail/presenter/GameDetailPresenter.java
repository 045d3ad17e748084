/*
 * Loads one game's detail from the server and decides what happens when the user acts on it.
 * dispatch takes the game id as args[0] and requests "game.info" with the user token. It keeps the
 * response in gameDetail and either hands it to the view or, when game_status is "0" or the
 * request fails, tells the view the game is unavailable. dispatchGameDetail then branches. H5
 * games are launched or shown depending on the APK sid and a stored preference. Other games go
 * through AdManager and the download manager unless their status is "2" or the package is already
 * installed. getGameDetail returns what dispatch last stored, so it is null until the first
 * successful response.
 */
package com.gm88.game.gamedetail.presenter;

import app.common.Logger;
import app.common.ToastUtils;
import app.database.DatabaseTables;
import app.ads.AdManager;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.EventCallback;
import com.gm88.game.SampleApplication;
import com.gm88.game.c.ApkMetaReader;
import com.gm88.game.gamedetail.view.GameDetailView;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.GmConfigPrefs;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.ActivityStackManager;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class GameDetailPresenter implements EventCallback {
    private static final String TAG = "com.gm88.game.f.a.b.a";

    private GameDetailView view;
    /**
     * Last detail received by dispatch. It is replaced on each successful response and left
     * unchanged when a request fails.
     */
    GameDetail gameDetail;

    public GameDetailPresenter(GameDetailView view) {
        this.view = view;
    }

    /**
     * Has an empty body, so notifications sent here have no effect. The presenter only reacts
     * through dispatch.
     */
    @Override
    public void notifyListeners(Object... args) {

    }

    /**
     * args[0] must be the game id as a String. A missing or non-String argument throws before any
     * request is sent.
     */
    @Override
    public void dispatch(final Object... args) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.info");
        params.put("id", (String) args[0]);
        SignedApi.getInstance().requestGameInfo(new BaseSubscriber<GameDetail>() {
            @Override
            public void onNext(GameDetail gameDetail) {
                // Copies the requested id onto the response, so later steps such as the cache
                // lookup in dispatchGameDetail use the id the caller asked for.
                gameDetail.setGame_id((String) args[0]);
                // The qualified this is needed because the callback parameter shadows the field of
                // the same name.
                GameDetailPresenter.this.gameDetail = gameDetail;

                if (gameDetail.getGame_status().equals("0")) {
                    Logger.logWarn(TAG, "游戏处于下架状态。。。GameID:" + gameDetail.getTitle());
                    ToastUtils.showOnMainThread("该游戏已下架");
                    // A delisted game and a failed request (see onError) both end here, so the
                    // view cannot tell them apart.
                    view.onGameUnavailable();
                } else {
                    view.showGameDetail(gameDetail);
                }
            }


            @Override
            public void onError(Throwable t) {
                // Runs the base subscriber's error handling first, then moves the view into its
                // unavailable state.
                super.onError(t);
                view.onGameUnavailable();
            }
        }, params);
    }


    public GameDetail getGameDetail() {
        return gameDetail;
    }

    /**
     * 根据不同类型的游戏，执行不同的游戏下载和开始动作
     *
     * @param gameDetail 游戏详情数据
     */
    public void dispatchGameDetail(final GameDetail gameDetail) {
        // H5 games never reach the download path; only non-H5 games are checked against status and
        // installed packages.
        if (gameDetail.isH5Game()) {
            // Launches directly only when the sid read from the APK metadata is not "-1" and the
            // preference says the bound sid is still useful. Once
            // UserInfoStore.fetchUserInfoWithSid succeeds it clears that flag, so later taps take
            // the showH5Game path.
            if (!ApkMetaReader.getSid(SampleApplication.getAppContext()).equals("-1")
                    && GmConfigPrefs.isBindSidUseful(SampleApplication.getAppContext())) {
                // 启动游戏
                Logger.logVerbose(TAG, "bind sid, and sid is useful......................");
                view.launchH5Game(gameDetail);
            } else {
                view.showH5Game(gameDetail);
            }
        } else {
            // Status "2" returns with no download and no message to the view.
            if (gameDetail.getGame_status().equals("2")) {
                return;
            }
            // If the package is already installed, nothing is started and nothing is reported.
            if (AppHelper.isPackageInstalled(SampleApplication.getApplicationContent(), gameDetail.getPackage_name())) {
                // 游戏已经安装了，不执行任何操作
                return;
            }
            // 从广告管理器中进行下载
            AdManager.getInstance()
                    .downloadGame(ActivityStackManager.getTopActivity(), gameDetail)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        // The emitted Boolean is ignored, so every emission runs the cache check.
                        // Because of observeOn, this runs on the main thread.
                        @Override
                        public void onNext(Boolean aBoolean) {
                            // 游戏是否已经缓存了
                            DownloadInfo cached_download = DatabaseTables.GameTable.getCachedGame(SampleApplication.getApplicationContent(), gameDetail.getGame_id());
                            // 如果游戏未被缓存，进行下载操作
                            if (cached_download == null) {
                                // Only reached when the database has no cached entry for this game
                                // id, which keeps a second tap from starting a duplicate download.
                                DownloadInfo downloadInfo = new DownloadInfo();
                                downloadInfo.setGameId(gameDetail.getGame_id());
                                downloadInfo.setGameIconUrl(gameDetail.getImage());
                                downloadInfo.setGameName(gameDetail.getTitle());
                                downloadInfo.setGamePackagename(gameDetail.getPackage_name());
                                downloadInfo.setGameType(gameDetail.getGame_type());
                                downloadInfo.setGameContent(gameDetail.getGame_desc());
                                downloadInfo.setGroupName(gameDetail.getGroup_name());
                                downloadInfo.setGroupId(gameDetail.getGroup_id());
                                // The record is built from the detail fields and handed to the
                                // download manager, which takes it from here.
                                DownloadManager.getInstance(SampleApplication.getAppContext()).startDownload(downloadInfo);
                            }
                        }

                        // Errors from the AdManager stream are swallowed, so no download starts
                        // and the user sees nothing.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
