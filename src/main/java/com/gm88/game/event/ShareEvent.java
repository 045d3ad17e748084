/*
 * Pairs a type string with data typed as Object, so reading data needs a cast.
 */
package com.gm88.game.event;

public class ShareEvent {
    public String type;
    public Object data;
    public ShareEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
