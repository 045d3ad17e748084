/*
 * Service connection that also gets a callback each time a download's DownloadInfo changes.
 */
package com.jalravex.utils.download;

import android.content.ServiceConnection;

public interface DownloadServiceConnection extends ServiceConnection{

    public void onDownloadChanged(DownloadInfo downloadInfo);
}
