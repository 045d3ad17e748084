/*
 * Carries one url string in a public field set by the constructor.
 */
package com.gm88.game.event;

public class ShareUrlEvent {
    public String url;

    public ShareUrlEvent(String url) {
        this.url = url;
    }
}
