/*
 * One public field, set by the constructor and open to reading or writing by any subscriber.
 */
package com.gm88.game.event;

/**
 * Posted when a page is left or another video starts; videoUrl is the video that keeps playing, or
 * "" to stop them all.
 */
public class PageLeaveEvent {
    public String videoUrl;

    public PageLeaveEvent(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
