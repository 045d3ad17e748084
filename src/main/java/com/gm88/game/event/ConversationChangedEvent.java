/*
 * Holds one peer string, copied from the constructor's id argument into a public field.
 */
package com.gm88.game.event;

public class ConversationChangedEvent {
    public String peer;

    public ConversationChangedEvent(String id) {
        peer = id;
    }
}
