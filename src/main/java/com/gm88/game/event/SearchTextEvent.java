/*
 * Holds one text string in a public field set at construction.
 */
package com.gm88.game.event;

public class SearchTextEvent {

    public String text;

    public SearchTextEvent(String text) {
        this.text = text;
    }

}
