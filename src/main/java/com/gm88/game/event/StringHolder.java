/*
 * Boxes one string in a public value field set at construction.
 */
package com.gm88.game.event;

public class StringHolder {

    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
