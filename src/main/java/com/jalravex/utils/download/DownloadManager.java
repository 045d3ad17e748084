/*
 * Gives the app one entry point for starting and pausing game downloads by binding the application
 * context to DownloadService and handing DownloadInfo objects to it. startDownload first checks
 * login, except for the self-update game id. It then fills in a default file name and path and
 * skips games the game table already records as downloading. Finally it either calls the bound
 * service directly or binds again and queues the info in the connection, which replays the queue
 * in onServiceConnected. Download counts and lists come from DownloadTaskManager rather than from
 * the service.
 */
package com.jalravex.utils.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.update.UpdateDialog;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.OperationCallback;
import com.gm88.v2.window.UserNotLoginHintWithGameActionWindow;

import app.common.AppUtils;
import app.common.Logger;
import app.database.DatabaseTables.GameTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    /**
     * Returned by startDownload as the string "-1" when the info is null or has no game id.
     */
    public static final int INVALID_ID = -1;

    public static final String EXTRA_DOWNLOAD_INFO_ID = "downloadInfo_id";
    public static final String EXTRA_DOWNLOAD_INFO = "downloadInfo";

    /**
     * Game status codes stored on DownloadInfo: IDLE is set when the login check blocks a start
     * and at the start of each download attempt, INSTALLABLE on completion and FAILED after a
     * reported failure.
     */
    public static final int GAME_STATUS_IDLE = 10;
    public static final int GAME_STATUS_INSTALLABLE = 11;
    public static final int GAME_STATUS_OPEN = 12;
    public static final int GAME_STATUS_UPDATE = 13;
    public static final int GAME_STATUS_FAILED = 14;

    private static final String TAG = "com.jalravex.utils.download.f";
    private static String cacheDir;
    private static DownloadManager INSTANCE;
    private DownloadService downloadService;
    /**
     * Becomes true only after onServiceConnected has cast the binder and stored the service;
     * startDownload uses it to choose between a direct call and queueing.
     */
    private boolean serviceBound = false;
    private DownloadServiceConnection connection = new DownloadServiceConnection() {

        // Lazily created list of infos requested before the service was connected;
        // onServiceConnected starts each of them in insertion order.
        private List<DownloadInfo> pendingInfos;

        @Override
        public void onDownloadChanged(DownloadInfo info) {
            if (pendingInfos == null) {
                pendingInfos = new ArrayList<>();
            }
            pendingInfos.add(info);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A failing cast or startDownload is only logged, and serviceBound may stay false, so
            // later starts keep rebinding and queueing.
            try {
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                downloadService = binder.getService();
                serviceBound = true;
                if (pendingInfos != null && pendingInfos.size() > 0) {
                    for (DownloadInfo downloadInfo : pendingInfos) {
                        downloadService.startDownload(downloadInfo);
                    }
                }
            } catch (Exception e) {
                Logger.logError(TAG, "onServiceConnected error,", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, the next startDownload rebinds and queues instead of calling the
            // service directly.
            serviceBound = false;
        }
    };
    private Context context;

    private DownloadManager(Context context) {
        this.context = context;
        bindService();
    }

    /**
     * Binds through the application context, so the binding is not tied to whatever context was
     * passed in, and BIND_AUTO_CREATE creates the service if it is not running.
     */
    private void bindService() {
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns an empty string when external storage is unavailable; otherwise it creates the "app"
     * directory on demand and returns its absolute path.
     */
    public static String getDownloadDir(Context context) {
        File dirPath = context.getExternalFilesDir("app");
        if (dirPath == null) {
            Logger.logVerbose(TAG, "get externalFilesDir app is null");
            return "";
        }
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        return dirPath.getAbsolutePath();

    }

    /**
     * Only the first call's context is kept and bound; later calls return the existing instance
     * and ignore their argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DownloadManager.class) {
                INSTANCE = new DownloadManager(context);
            }
        }
        return INSTANCE;
    }

    /**
     * Counts the tasks tracked by DownloadTaskManager, not anything held by the bound service.
     */
    public int getDownloadingCount() {
        return DownloadTaskManager.getInstance().getDownloadingTasks().size();
    }

    public List<DownloadInfo> getDownloadList() {
        return DownloadTaskManager.getInstance().getDownloadingTasks();
    }

    /**
     * Requires a URL and a game id, and does nothing while the service has never connected.
     */
    public void pauseDownload(DownloadInfo info) {
        if (info == null || AppUtils.isEmpty(info.getUrl()) || AppUtils.isEmpty(info.getGameId())) {
            Logger.logVerbose(TAG, "info is null or url is null or gameId is null !!! info:" + info);
            return;
        }
        LogUtil.logDebugToFile("pauseDownload-->" + info.toString());
        if (downloadService != null) {
            downloadService.pauseDownload(info);
        }
    }

    /**
     * 执行动作
     */
    public String startDownload(final DownloadInfo info) {
        // Returns "" when blocked by the login check, "-1" for a missing game id, and otherwise
        // the game id. A logged-out user is shown a login prompt when the top activity is usable,
        // and its success callback calls startDownload again with the same info. The self-update
        // game id skips this check, and the info is set to IDLE even when no prompt could be
        // shown.
        if (!UserManager.getInstance().isLoggedIn()
                && !info.getGameId().equals(UpdateDialog.updateGameId + "")) {
            if (ActivityNavigator.isActivityUsable(ActivityStackManager.getTopActivity())) {
                UserNotLoginHintWithGameActionWindow.show(ActivityStackManager.getTopActivity(),
                    new OperationCallback() {
                        @Override
                        public void success() {
                            startDownload(info);
                        }

                        @Override
                        public void onError() {

                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            // Runnable handed to the prompt that records the login source
                            // statistics event for this game.
                            UStatisticsUtil.onEvent("LOGIN_SOURCE", info.getGameId(), "game", "更新/继续");
                        }
                    });
            }
            info.setGameStatus(DownloadManager.GAME_STATUS_IDLE);
            return "";
        }
        if (info == null || AppUtils.isEmpty(info.getGameId())) {
            Logger.logVerbose(TAG, "info is null or url is null or gameId is null !!! info:" + info);
            return INVALID_ID + "";
        }
        // Default name is the formatted game name plus the version code, for example name "Foo"
        // and version code 12 give formatFileName("Foo") + "12.apk"; stand-alone games get ".zip"
        // instead, and DownloadThread unzips them after download.
        if (AppUtils.isEmpty(info.getFileName())) {
            if (info.isStandAloneGame()) {
                info.setFileName(AppUtils.formatFileName(info.getGameName()) + info.getVersion_code() + ".zip");
            } else {
                info.setFileName(AppUtils.formatFileName(info.getGameName()) + info.getVersion_code() + ".apk");
            }
        }
        // An existing path is kept, so a paused download resumes into the same file.
        if (AppUtils.isEmpty(info.getFilePath())) {
            File localPath = new File(getDownloadDir(context), info.getFileName());
            info.setFilePath(localPath.getAbsolutePath());
        }
        Logger.logVerbose(TAG, "localPath:" + info.getFilePath());

        // The database record, not the in-memory info, decides whether the game is already
        // downloading; in that case nothing is started but the game id is still returned.
        DownloadInfo tempDownloadInfo = GameTable.getGameById(context, info.getGameId());
        if (tempDownloadInfo != null && tempDownloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
            Logger.logVerbose(TAG, "temp download status:" + tempDownloadInfo.getDownloadStatus() + "   game status:" + tempDownloadInfo.getGameStatus() + "  gameId:" + info.getGameId());
            return info.getGameId();
        }

        if (serviceBound) {
            downloadService.startDownload(info);
        } else {
            bindService();
            // Only appends the info to the pending list; onServiceConnected starts it once the
            // asynchronous bind completes.
            connection.onDownloadChanged(info);
        }
        return info.getGameId();
    }

}
