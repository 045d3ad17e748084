/*
 * Bound Android service that passes download requests on to the DownloadManager2 singleton.
 * Clients bind, get the instance through DownloadBinder.getService, then call startDownload or
 * pauseDownload. Before queuing, startDownload checks whether the target file exists and the game
 * table records it as finished. In that case it completes the task and starts the APK install
 * instead of downloading again.
 */
package com.jalravex.utils.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.common.AppUtils;
import app.common.Logger;
import app.common.NotificationHelper;
import app.database.DatabaseTables;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DownloadService extends Service {

    public static final String EXTRA_DOWNLOAD_INFO = "downloadinfo";
    private static final String TAG = DownloadService.class.getName();
    private DownloadBinder binder = new DownloadBinder();
    private Map<String, Call> calls = new HashMap<String, Call>();


    /**
     * Counts the entries in the calls map, treating a null map as 0.
     */
    public int getTaskCount() {
        if (calls == null) {
            return 0;
        } else {
            return calls.size();
        }
    }

    public void pauseDownload(DownloadInfo downloadInfo) {
        DownloadManager2.getInstance().pauseTask(downloadInfo);
    }

    public void startDownload(final DownloadInfo downloadInfo) {
        File file = new File(downloadInfo.getFilePath());
        Logger.logVerbose(TAG, "start to download file path:" + downloadInfo.getFilePath());
        // An existing file alone does not count as finished: only a database record with
        // DOWNLOAD_COMPLETE skips the download, and otherwise control falls through and the task
        // is queued.
        if (file.exists()) {
            // 文件已存在，检查数据库中该任务是否已下载完成
            Logger.logVerbose(TAG, "file exist, check file is complete..:" + downloadInfo.getFilePath());
            DownloadInfo downloadInfo1 = DatabaseTables.GameTable.getGameById(DownloadService.this, downloadInfo.getGameId());
            if (downloadInfo1 != null && downloadInfo1.getDownloadStatus() == DownloadStatus.DOWNLOAD_COMPLETE) {
                Logger.logVerbose(TAG, "file has download succ  :" + downloadInfo1.getFilePath());
                DownloadManager2.getInstance().completeTask(downloadInfo1);
                AppUtils.installApk(DownloadService.this, downloadInfo);
                return;
            }
        }

        // containsTask keeps the same task from being queued twice; a repeat request is only
        // logged.
        boolean stateDownload = DownloadManager2.getInstance().containsTask(downloadInfo);
        if (!stateDownload) {
            DownloadManager2.getInstance().addTask(downloadInfo);
        } else {
            Logger.logVerbose(TAG, "任务已存在 " + downloadInfo.getGameName());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.logVerbose(TAG, "obBind.....");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logVerbose(TAG, "onCreate.....");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every notification the helper shows once the service is destroyed.
        NotificationHelper.getInstance(getApplicationContext()).cancelAll();
        Logger.logVerbose(TAG, "downloadService onDestroy...");
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.logVerbose(TAG, "onRebind.....");
        super.onRebind(intent);
    }

    /**
     * onBind always returns this one binder, and getService hands the caller this service object
     * so it can call its methods directly.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
