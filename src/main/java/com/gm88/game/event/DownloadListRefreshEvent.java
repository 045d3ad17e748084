/*
 * Carries one int count in a public field; the constructor applies no range check.
 */
package com.gm88.game.event;

public class DownloadListRefreshEvent {

    public int count;

    public DownloadListRefreshEvent(int count) {
        this.count = count;
    }
}
