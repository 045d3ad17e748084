/*
 * Serializable holder for the channel entry's JSON; Gson fills fp and simple_mode by matching
 * these field names.
 */
package com.gm88.game.c;

import java.io.Serializable;

public class ChannelInfo implements Serializable{
    private String fp;
    private boolean simple_mode;

    public String getFp() {
        return fp;
    }

    public boolean isSimple_mode() {
        return simple_mode;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setSimple_mode(boolean simple_mode) {
        this.simple_mode = simple_mode;
    }
}
