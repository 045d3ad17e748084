/*
 * Pairs a url and a title, in that constructor order, in public fields.
 */
package com.gm88.game.event;

public class LinkAddedEvent {
    public String url;
    public String title;

    public LinkAddedEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
