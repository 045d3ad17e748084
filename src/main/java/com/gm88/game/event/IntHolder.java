/*
 * Boxes one mutable int in a public value field set at construction.
 */
package com.gm88.game.event;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

}
