/*
 * One public string field, the same shape as StringHolder, under a separate type.
 */
package com.gm88.game.event;

public class StringHolder2 {

    public String value;

    public StringHolder2(String value) {
        this.value = value;
    }

}
