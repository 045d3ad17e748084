/*
 * Callback given the updated DownloadInfo whenever a download's status changes.
 */
package com.jalravex.utils.download;

/**
 * 下载状态监听
 */
public interface DownloadStatusListener {
    void onStatusChanged(DownloadInfo downloadInfo);
}
