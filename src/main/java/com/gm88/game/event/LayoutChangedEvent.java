/*
 * Carries one layout string in a public field set at construction.
 */
package com.gm88.game.event;

public class LayoutChangedEvent {
    public String layout;

    public LayoutChangedEvent(String layout) {
        this.layout = layout;
    }
}
