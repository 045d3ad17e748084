/*
 * A singleton front for downloads that ties the games table to DownloadTaskManager. addTask
 * records or updates a game in the table, then hands it to the task manager, which starts its
 * thread. Pausing and removing only change the task manager's in-memory maps. Status changes go
 * through notifyDownloadChanged to the task manager, which delivers them to listeners on the main
 * thread. The register, add and observe methods below are aliases of addListener and
 * removeListener.
 */
package com.jalravex.utils.download;

import android.content.Context;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.GameStartDownloadEvent;
import com.gm88.game.update.UpdateDialog;
import com.gm88.v2.util.FileUtils;

import app.common.Logger;
import app.database.DatabaseTables.GameTable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载任务管理: adds, pauses and removes the download tasks that DownloadService hands over, keeps
 * the games table in step and passes every change on to the registered handlers.
 */
public class DownloadManager2 {

    private static final String TAG = DownloadManager2.class.getSimpleName();
    private static DownloadManager2 instance;

    private DownloadManager2() {
    }

    /**
     * Synchronized, so two threads asking at the same time cannot create two instances.
     */
    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * Uses the application context, so no caller's activity is held.
     */
    private Context getContext() {
        return SampleApplication.getAppContext();
    }

    private DownloadTaskManager getTaskManager() {
        return DownloadTaskManager.getInstance();
    }

    /**
     * This only checks that a thread is registered for the game id, not whether that thread is
     * still running.
     */
    public boolean containsTask(DownloadInfo info) {
        return getTaskManager().getTask(info.getGameId()) != null;
    }

    /**
     * 新任务写入数据库，已有记录的任务更新后继续下载
     */
    public void addTask(DownloadInfo info) {
        // The current size is taken from the file already on disk, so a resumed task reports what
        // has been written so far.
        info.setCurrentSize(FileUtils.getFileSize(info.getFilePath()));
        info.setDownloadStatus(DownloadStatus.DOWNLOAD_BEFORE);
        // A game counts as new only if neither the cache nor the database has it. Only a new game
        // gets a start time in seconds, and only a new game triggers GameStartDownloadEvent.
        if (GameTable.getCachedGame(getContext(), info.getGameId()) == null
                && GameTable.getGameById(getContext(), info.getGameId()) == null) {
            info.setStartTime((int) (System.currentTimeMillis() / 1000));
            GameTable.addGame(getContext(), info);
            EventBus.getDefault().post(new GameStartDownloadEvent());
        } else {
            GameTable.updateGameDownload(getContext(), info);
        }
        Logger.logVerbose(TAG, "addTask " + info.getGameName());
        notifyDownloadChanged(info);
        getTaskManager().startTask(info);
    }

    /**
     * Cancels the running thread, which saves the paused state and tells the handlers. A thread
     * still waiting for its response has no call to cancel yet and keeps running.
     */
    public void pauseTask(DownloadInfo info) {
        DownloadThread thread = getTaskManager().getTask(info.getGameId());
        // If the thread exists but its call is still null, nothing is removed, so containsTask
        // keeps returning true.
        if (thread != null && thread.call != null) {
            thread.cancel();
            // Called from a thread that is not a DownloadThread, removeTask drops the game's entry
            // whichever thread it holds.
            getTaskManager().removeTask(info);
        }
    }

    public void stopDownload(DownloadInfo info) {
        // Same as pauseTask. The table record and the file are left as they are.
        pauseTask(info);
    }

    public void completeTask(DownloadInfo info) {
        // Marks the record installable and sets the current size to the total, so the progress
        // shows full even if the last count fell short.
        info.setDownloadStatus(DownloadStatus.DOWNLOAD_COMPLETE);
        info.setGameStatus(DownloadManager.GAME_STATUS_INSTALLABLE);
        info.setCurrentSize(info.getTotalSize());
        GameTable.updateGameDownload(getContext(), info);
        notifyDownloadChanged(info);
    }

    public void removeDownload(DownloadInfo info) {
        // This only forgets the task's thread and info in memory. It does not cancel a running
        // thread, and the table row stays.
        getTaskManager().removeTask(info);
    }

    /**
     * save: also write the record to the games table.
     */
    public void updateInfo(DownloadInfo info, boolean save) {
        // With save, the record is written to the table. Without save, only the in-memory cache is
        // touched, and only for a game it already holds, so an entry removed meanwhile is not put
        // back. The game whose id equals UpdateDialog.updateGameId is never written to the cache
        // here.
        if (save) {
            GameTable.updateGameDownload(getContext(), info);
        } else if (!info.getGameId().equals(UpdateDialog.updateGameId + "")) {
            // Uses the table's lock, the same lock getDownloadTasks holds while copying the cache.
            synchronized (GameTable.getLock()) {
                if (GameTable.gameCache.containsKey(info.getGameId())) {
                    GameTable.gameCache.put(info.getGameId(), info);
                }
            }
        }
    }

    /**
     * Writes the record first when save is set, then notifies. The notification is posted, so
     * listeners see it later on the main thread.
     */
    public void sendEvent(DownloadInfo info, boolean save) {
        if (save) {
            GameTable.updateGameDownload(getContext(), info);
        }
        notifyDownloadChanged(info);
    }

    public void notifyDownloadChanged(DownloadInfo info) {
        getTaskManager().notifyStatusChanged(info);
    }

    /**
     * updateDownload and refreshDownload do nothing more than notifyDownloadChanged.
     */
    public void updateDownload(DownloadInfo info) {
        notifyDownloadChanged(info);
    }

    public void refreshDownload(DownloadInfo info) {
        notifyDownloadChanged(info);
    }

    /**
     * 所有下载记录（不含应用自身的更新包）
     */
    public List<DownloadInfo> getDownloadTasks() {
        synchronized (GameTable.getLock()) {
            // The cache is copied under the lock, so callers can iterate the list while download
            // threads update the cache.
            return new ArrayList<>(GameTable.gameCache.values());
        }
    }

    public List<DownloadInfo> getDownloadInfos() {
        return getDownloadTasks();
    }

    public void addListener(BaseDownloadHandler handler) {
        getTaskManager().addListener(handler);
    }

    public void removeListener(BaseDownloadHandler handler) {
        getTaskManager().removeListener(handler);
    }

    public void register(BaseDownloadHandler handler) {
        addListener(handler);
    }

    public void addHandler(BaseDownloadHandler handler) {
        addListener(handler);
    }

    public void addObserver(BaseDownloadHandler handler) {
        addListener(handler);
    }

    public void registerObserver(BaseDownloadHandler handler) {
        addListener(handler);
    }

    public void unregisterObserver(BaseDownloadHandler handler) {
        removeListener(handler);
    }
}
