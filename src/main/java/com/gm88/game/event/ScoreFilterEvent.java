/*
 * Carries one int score; the constructor accepts any value without range checks.
 */
package com.gm88.game.event;

public class ScoreFilterEvent {
    public int score;

    public ScoreFilterEvent(int score) {
        this.score = score;
    }
}
