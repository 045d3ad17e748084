/*
 * Bundles a name, a long size and a done flag into public fields; the constructor stores them
 * without any checks.
 */
package com.gm88.game.event;

public class ExitFullscreenEvent {

    public String name;
    public long size;
    public boolean done;

    public ExitFullscreenEvent(String name, long size, boolean done) {
        this.name = name;
        this.size = size;
        this.done = done;
    }
}
