/*
 * Carries the playListId string in a public field set at construction.
 */
package com.gm88.game.event;

public class PlayListSelectedEvent {

    public String playListId;

    public PlayListSelectedEvent(String playListId) {
        this.playListId = playListId;
    }

}
