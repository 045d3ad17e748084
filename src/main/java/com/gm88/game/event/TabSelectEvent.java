/*
 * Carries one int index in a public field; no bounds are checked.
 */
package com.gm88.game.event;

public class TabSelectEvent {

    public int index;

    public TabSelectEvent(int index) {
        this.index = index;
    }
}
