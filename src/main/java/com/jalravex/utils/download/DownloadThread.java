/*
 * Runs one game download on its own thread, with at most three attempts. Each attempt resolves a
 * real URL from the gateway when the info has none, resumes from the bytes already on disk with a
 * Range request, and streams the body into the file. Progress, completion and failure go through
 * onStatusChanged, the single place that stores DownloadInfo in GameTable, updates the
 * notification and notifies DownloadTaskManager. retryCount also controls the loop: unrecoverable
 * errors set it to 2 so the catch reports a failure and increments past the limit, and terminal
 * paths set it to 3. cancel() stops the active call and marks the download paused.
 */
package com.jalravex.utils.download;

import android.text.TextUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.StorageSizeNotEnoughEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.update.UpdateDialog;
import com.gm88.game.utils.ReportUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.umcrash.UMCrash;

import api.SignedApi;
import app.common.AppUtils;
import app.common.Logger;
import app.common.NotificationHelper;
import app.database.DatabaseTables.GameTable;
import app.unzip.UnzipManager;
import app.unzip.UnzipTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.framed.StreamResetException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DownloadThread extends Thread implements DownloadStatusListener {

    private static final String TAG = DownloadThread.class.getSimpleName();
    /**
     * Attempt index from 0 to 2; any value of 3 or more ends the loop, and the finally block then
     * removes the task.
     */
    int retryCount = 0;
    /**
     * Assigned only after the response status has passed its checks, so cancel() has no effect
     * before that point.
     */
    Call call;

    private String url;
    private DownloadInfo info;
    /**
     * Set by cancel() before the call is cancelled, so the catch blocks skip failure reporting for
     * a download the user paused.
     */
    private boolean cancelled = false;

    public DownloadThread(String url, DownloadInfo info) {
        this.url = url;
        this.info = info;
        this.retryCount = 0;
    }

    /**
     * Downloads of the self-update game id are left out of statistics.
     */
    private void reportEvent(String event, DownloadInfo downloadInfo) {
        if (downloadInfo.getGameId().equals(UpdateDialog.updateGameId + "")) {
            return;
        }
        UStatisticsUtil.onEvent(event, downloadInfo.getGameId(), "game", downloadInfo.getGameName());
    }

    /**
     * Attaches a "name|id|current|total" context string, for example "Foo|42|1024|2048", to both
     * crash reports.
     */
    private void reportCrash(Throwable throwable, DownloadInfo info) {
        UMCrash.generateCustomLog(throwable, info.getGameName() + "|" + info.getGameId() + "|" + info.getCurrentSize() + "|" + info.getTotalSize());
        throwable.addSuppressed(
                new Throwable(info.getGameName() + "|" + info.getGameId() + "|" + info.getCurrentSize() + "|" + info.getTotalSize()));
        CrashReport.postCatchedException(throwable, Thread.currentThread());
    }

    @Override
    public void onStatusChanged(DownloadInfo info) {
        if (info.getDownloadStatus() == DownloadStatus.DOWNLOAD_COMPLETE) {
            info.setGameStatus(DownloadManager.GAME_STATUS_INSTALLABLE);
            GameTable.updateGameDownload(SampleApplication.getAppContext(), info);
            NotificationHelper.getInstance(SampleApplication.getAppContext()).cancelNotification(info.getGameId());
            DownloadTaskManager.getInstance().notifyStatusChanged(info);
            // Only APK downloads are installed here; stand-alone archives are unzipped by run()
            // instead.
            if (!info.isStandAloneGame()) {
                AppUtils.installApk(SampleApplication.getAppContext(), info);
            }

        } else if (info.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING ||
                info.getDownloadStatus() == DownloadStatus.DOWNLOAD_START) {
            NotificationHelper.getInstance(SampleApplication.getAppContext()).showProgressPercent(SampleApplication.getAppContext(), info);
            GameTable.updateGameDownload(SampleApplication.getAppContext(), info);
            DownloadTaskManager.getInstance().notifyStatusChanged(info);
        } else if (info.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
            GameTable.updateGameDownload(SampleApplication.getAppContext(), info);
            DownloadTaskManager.getInstance().notifyStatusChanged(info);
        } else if (info.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
            GameTable.updateGameDownload(SampleApplication.getAppContext(), info);
            NotificationHelper.getInstance(SampleApplication.getAppContext()).showProgressMark(SampleApplication.getAppContext(), info);
            DownloadTaskManager.getInstance().notifyStatusChanged(info);
        }
    }

    /**
     * Because the status is persisted as paused and the read loop stops on isCanceled, run()
     * returns without reporting a failure.
     */
    public void cancel() {
        if (call != null) {
            cancelled = true;
            call.cancel();
            info.setDownloadStatus(DownloadStatus.DOWNLOAD_PUSE);
            onStatusChanged(info);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DownloadThread.class != o.getClass()) return false;
        DownloadThread that = (DownloadThread) o;
        return url.equals(that.url);
    }

    @Override
    public void run() {
        // No Runnable is passed to Thread, so this call does nothing.
        super.run();

        FileOutputStream os = null;
        while (retryCount < 3) {
            try {
                Logger.logVerbose(TAG, "重试次数:" + retryCount);
                // With no URL set, the real address is fetched synchronously from the gateway
                // using the game id and the user token, or an empty token when no user info
                // exists.
                if (TextUtils.isEmpty(info.getUrl()) && "" + UpdateDialog.updateGameId != info.getGameId()) {
                    String url = System.getProperty("api.base_url", "https://m.gamesite.example/") + "gateway/v1/?action=game.down_url&id=" + info.getGameId() + "&token=" + (UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getToken() : "");
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    //同步调用会阻塞主线程,这边在子线程中执行不会被阻塞
                    String result = DownloadTaskManager.getInstance().newCall(request).execute().body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    int loginCode = jsonObject.optInt("errorno");
                    // Any errorno other than 200 throws into the generic catch, where it counts as
                    // one attempt.
                    if (loginCode == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String downloadUrl = data.optString("url");
                        LogUtil.logDebugTag(TAG, "真实下载地址:" + downloadUrl);
                        info.setUrl(downloadUrl);
                    } else {
                        throw new Exception("未获取到下载地址");
                    }
                }
                // The resume offset is the current file size, for example 1048576 bytes on disk
                // gives "bytes=1048576-".
                long alreadyDownlodSize = FileUtils.getFileSize(info.getFilePath());
                Logger.logVerbose(TAG, "alreadyDownlodSize:" + alreadyDownlodSize);

                String range = "bytes=" + alreadyDownlodSize + "-";
                LogUtil.logDebugToFileTag(TAG, info.getUrl());
                Request request = new Request.Builder()
                        .addHeader("Range", range)
                        .url(info.getUrl()).
                                build();
                info.setGameStatus(DownloadManager.GAME_STATUS_IDLE);
                // The START status is set only on the first attempt, so retries keep whatever
                // status the info already had.
                if (retryCount == 0) {
                    info.setDownloadStatus(DownloadStatus.DOWNLOAD_START);
                }
                // event_start becomes 1 only after the start events are reported below, so the
                // record is saved on every attempt until then.
                if (info.getEvent_start() != 1) {
                    SignedApi.getInstance().saveRecord(info.getGameId(), "1");
                }
                onStatusChanged(info);

                Call downloadCall = DownloadTaskManager.getInstance().newCall(request);
                Logger.logVerbose(TAG, "start download name:" + info.getGameName());
                Response respone = downloadCall.execute();
                Logger.logVerbose(TAG, "start download real address:" + respone.request().url().toString() + ",code=" + respone.code());
                // The 404, 416 and other 400+ responses set retryCount to 2, so the catch reports
                // a failure and increments it to 3, ending with no retry; for example 0 becomes 2,
                // the failure is reported, and then it becomes 3.
                if (respone.code() == 404) {
                    retryCount = 2;
                    throw new Exception("安装包不存在");
                }
                if (respone.code() == 416) {//请求range和当前分片大小不一致
                    retryCount = 2;
                    throw new Exception("下载错误:416,超出内容范围");
                }
                if (respone.code() >= 400) {
                    retryCount = 2;
                    throw new Exception("下载错误:" + respone.code());
                }

                call = downloadCall;
                // With a Range request this is the remaining length, not the full size; an unknown
                // length gives -1.
                long fileSize = respone.body().contentLength();
                // Posts an event so the UI can show the needed and available sizes, then fails
                // without retrying.
                if (fileSize > StorageUtils.getAvailableSize()) {
                    EventBus.getDefault().post(new StorageSizeNotEnoughEvent(fileSize, StorageUtils.getAvailableSize()));
                    retryCount = 2;
                    throw new Exception("存储空间不足");
                }
                Logger.logVerbose(TAG, "game:" + info.getGameName() + "   game size:" + fileSize);
                // A zero or unknown length marks the download failed, removes the task and stops
                // the loop; the finally block removes the task again because retryCount is 3.
                if (fileSize <= 0) {
                    info.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                    info.setGameStatus(DownloadManager.GAME_STATUS_IDLE);
                    info.setMark("下载失败!");
                    onStatusChanged(info);
                    DownloadTaskManager.getInstance().removeTask(info);
                    reportCrash(new Throwable("未获取到游戏的大小信息"), info);
                    retryCount = 3;
                    break;
                }
                // A 200 response means the server ignored the Range header and sent the whole
                // file. The offset is therefore reset and the file is overwritten rather than
                // appended, for example 5000 bytes on disk and a 20000-byte body give a total of
                // 20000. A 206 response with 5000 on disk and 15000 remaining also gives 20000,
                // but appends.
                if (respone.code() == 200 && alreadyDownlodSize > 0) {
                    alreadyDownlodSize = 0;
                    info.setCurrentSize(0);
                }
                info.setTotalSize(alreadyDownlodSize + fileSize);
                os = new FileOutputStream(new File(info.getFilePath()), alreadyDownlodSize > 0);
                InputStream is = respone.body().byteStream();
                byte[] bytes = new byte[2048];

                // 每累计 rate KB 且间隔至少 1 秒更新一次下载速度
                int rate = 512;

                // Start events are reported once per download, and event_start marks them as sent
                // for later attempts.
                if (info.getEvent_start() != 1) {
                    //上报开始下载事件
                    if (info.getLocation() == 1) {
                        reportEvent(
                                info.getIsUpdate() == 1 ? "GAME_UPDATE_START_IN_DETAIL" : "GAME_DOWNLOAD_START_IN_DETAIL",
                                info);
                        /**
                         *在详情中
                         */
                        //1 游戏详情-开始下载游戏
                        UStatisticsUtil.doDownloadOnecEvent(info.getGameId());
                    } else {
                        reportEvent(
                                info.getIsUpdate() == 1 ? "GAME_UPDATE_START" : "GAME_DOWNLOAD_START",
                                info);
                    }
                    ReportUtils.reportGameEvent(ReportUtils.gameDownloadTag, info.getGameName(), info.getGameId());
                    info.setEvent_start(1);
                }
                // Speed is updated at most once per second and only after at least rate KB have
                // arrived, in MB/s; for example 1048576 bytes over 2000 ms give 1.0 / 2.0 = 0.5.
                long currentCount = 0, totalCount = 0, startTime = System.currentTimeMillis();
                info.setDownloadStatus(DownloadStatus.DOWNLOAD_ING);
                onStatusChanged(info);
                int writeSize;
                // The loop stops at end of stream or as soon as cancel() has cancelled the call.
                while (!downloadCall.isCanceled() && (writeSize = is.read(bytes)) != -1) {
                    os.write(bytes, 0, writeSize);
                    if (fileSize == 222L) {
                        Logger.logDebug(TAG, "totalSize:222的内容" + new String(bytes));
                    }
                    // currentSize includes the resumed offset, so progress continues from the
                    // bytes already on disk.
                    info.setCurrentSize(info.getCurrentSize() + writeSize);
                    totalCount += writeSize;
                    currentCount += writeSize;
                    long now = System.currentTimeMillis();
                    long delta = now - startTime;
                    if (totalCount >= rate * 1024 && delta >= 1000) {
                        info.setSpeed(currentCount / (1024.0 * 1024) / (delta / 1000.0));
                        onStatusChanged(info);
                        startTime = now;
                        totalCount = 0L;
                        currentCount = 0L;
                    }
                }

                // A cancelled call ends the thread without any completion status; cancel() has
                // already stored the paused state, and the finally block closes the file and
                // removes the task.
                if (downloadCall.isCanceled()) {
                    retryCount = 3;
                    return;
                }

                os.flush();
                // Setting retryCount to 3 makes this the last pass, and the finally block removes
                // the task.
                retryCount = 3;
                info.setGameStatus(DownloadManager.GAME_STATUS_INSTALLABLE);
                info.setCurrentSize(info.getTotalSize());
                info.setDownloadStatus(DownloadStatus.DOWNLOAD_COMPLETE);
                //上报下载完成事件
                reportEvent("GAME_DOWNLOAD_COMPLETE", info);
                // For an APK, onStatusChanged starts the install; for a stand-alone game, the
                // completed state is stored and an unzip task is queued.
                if (!info.isStandAloneGame()) {
                    onStatusChanged(info);
                    DownloadTaskManager.getInstance().removeTask(info);
                } else {
                    onStatusChanged(info);
                    GameTable.updateGameDownload(SampleApplication.getAppContext(), info);
                    UnzipTask task = new UnzipTask(info);
                    UnzipManager.getInstance().submit(task);
                }
            } catch (SocketException e) {
                // Socket errors end the download without a retry, and a failure is reported only
                // if the user did not cancel.
                Logger.logError(TAG, "Download failed SocketException," + cancelled, e);
                retryCount = 3;
                if (!cancelled) {
                    info.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                    info.setGameStatus(DownloadManager.GAME_STATUS_FAILED);
                    info.setMark("下载失败, 请重试");
                    reportCrash(e, info);
                    onStatusChanged(info);
                }
            } catch (StreamResetException e) {
                // Stream resets are handled like socket errors: no retry, and a failure is
                // reported only when not cancelled.
                Logger.logError(TAG, "Download failed StreamResetException," + cancelled, e);
                retryCount = 3;
                if (!cancelled) {
                    info.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                    info.setGameStatus(DownloadManager.GAME_STATUS_FAILED);
                    info.setMark("下载失败, 请重试");
                    reportCrash(e, info);
                    onStatusChanged(info);
                }
            } catch (Exception e) {
                Logger.logError(TAG, "Download failed Exception," + cancelled, e);
                // A failure is reported only on the last attempt, index 2, or after an error that
                // forced retryCount to 2; earlier errors wait 200 ms and retry.
                if (!cancelled && retryCount == 2) {
                    info.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                    info.setGameStatus(DownloadManager.GAME_STATUS_FAILED);
                    info.setMark("下载失败, 请重试");
                    reportCrash(e, info);
                    onStatusChanged(info);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // A cancelled download is never retried: 3 plus the increment ends the loop.
                if (cancelled) {
                    retryCount = 3;
                }
                retryCount++;
            } finally {
                // The stream is closed after every attempt, so a retry always opens the file again
                // in the right append mode.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Only terminal outcomes (success, cancel, final failure) remove the task; a
                // retrying attempt keeps it registered.
                if (retryCount >= 3) {
                    // 这是最终的状态，移除保存起来的信息
                    DownloadTaskManager.getInstance().removeTask(info);
                }
            }
        }
    }

}
