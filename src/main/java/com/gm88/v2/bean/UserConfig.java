/*
 * Wraps the user's notification switches under a single message field. The field is null until
 * set.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class UserConfig implements Serializable {

    /**
     * message : {"at_me":true,"comment_me":false,"like_me":false,"pushmsg":false}
     */

    private UserPushConfig message;

    public UserPushConfig getMessage() {
        return message;
    }

    public void setMessage(UserPushConfig message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "UserConfig{" +
                "message=" + message +
                '}';
    }
}
