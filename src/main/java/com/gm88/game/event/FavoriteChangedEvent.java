/*
 * Wraps one DownloadInfo in a public info field, assigned by the only constructor.
 */
package com.gm88.game.event;

import com.jalravex.utils.download.DownloadInfo;

public class FavoriteChangedEvent {
    public DownloadInfo info;

    public FavoriteChangedEvent(DownloadInfo info) {
        this.info = info;
    }
}
