/*
 * One public field, set by the constructor; the id is not checked.
 */
package com.gm88.game.event;

/**
 * Carries the id of the game whose payment completed.
 */
public class PayCompleteEvent {
    public String gameId;

    public PayCompleteEvent(String gameId) {
        this.gameId = gameId;
    }
}
