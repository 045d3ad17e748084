/*
 * Holds on/off switches for the kinds of notifications a user receives. Each flag is a primitive
 * boolean, so a switch that was never set reads as false. Beyond the four listed above,
 * attention_me and im are also kept.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class UserPushConfig implements Serializable{
    /**
     * at_me : true
     * comment_me : false
     * like_me : false
     * pushmsg : false
     */

    private boolean at_me;
    private boolean attention_me;
    private boolean comment_me;
    private boolean like_me;
    private boolean pushmsg;
    private boolean im;

    public boolean isAt_me() {
        return at_me;
    }

    public boolean isAttention_me() {
        return attention_me;
    }

    public boolean isComment_me() {
        return comment_me;
    }

    public boolean isIm() {
        return im;
    }

    public boolean isLike_me() {
        return like_me;
    }

    public boolean isPushmsg() {
        return pushmsg;
    }

    public void setAt_me(boolean at_me) {
        this.at_me = at_me;
    }

    public void setAttention_me(boolean attention_me) {
        this.attention_me = attention_me;
    }

    public void setComment_me(boolean comment_me) {
        this.comment_me = comment_me;
    }

    public void setIm(boolean im) {
        this.im = im;
    }

    public void setLike_me(boolean like_me) {
        this.like_me = like_me;
    }

    public void setPushmsg(boolean pushmsg) {
        this.pushmsg = pushmsg;
    }

    /**
     * Prints four of the six flags; attention_me and im are left out.
     */
    @Override
    public String toString() {
        return "UserPushConfig{" +
                "at_me=" + at_me +
                ", comment_me=" + comment_me +
                ", like_me=" + like_me +
                ", pushmsg=" + pushmsg +
                '}';
    }
}
