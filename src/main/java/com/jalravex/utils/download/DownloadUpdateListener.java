/*
 * Callback that receives DownloadInfo updates; BaseDownloadHandler implements it for download
 * handlers.
 */
package com.jalravex.utils.download;

public interface DownloadUpdateListener {
    void update(DownloadInfo downloadInfo);
}
