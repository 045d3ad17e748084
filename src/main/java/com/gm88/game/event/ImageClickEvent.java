/*
 * Holds a url and an optional title; the one-argument constructor leaves title null, and the
 * two-argument one takes title first.
 */
package com.gm88.game.event;

public class ImageClickEvent {
    public String url;
    public String title;

    public ImageClickEvent(String url) {
        this.url = url;
    }

    public ImageClickEvent(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
