/*
 * Pairs a target string with an int index, both public and set once by the constructor.
 */
package com.gm88.game.event;

public class EvaluateJumpEvent {

    public String target;
    public int index;

    public EvaluateJumpEvent(String target, int index) {
        this.index = index;
        this.target = target;
    }
}
