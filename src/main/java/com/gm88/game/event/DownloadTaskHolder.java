/*
 * Wraps one DownloadInfo reference in a public task field set by the constructor.
 */
package com.gm88.game.event;

import com.jalravex.utils.download.DownloadInfo;

public class DownloadTaskHolder {
    public DownloadInfo task;

    public DownloadTaskHolder(DownloadInfo task) {
        this.task = task;
    }
}
