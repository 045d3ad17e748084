/*
 * Boxes one primitive boolean in a public, mutable field set at construction.
 */
package com.gm88.game.event;

public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
