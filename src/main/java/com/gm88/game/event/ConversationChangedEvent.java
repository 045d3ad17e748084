package com.gm88.game.event;

/**
 * Carries only the id of the changed conversation.
 */
public class ConversationChangedEvent {
    public String conversationId;

    public ConversationChangedEvent(String id) {
        conversationId = id;
    }
}
