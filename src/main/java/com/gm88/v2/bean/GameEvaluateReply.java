/*
 * Read-only preview of one reply under a game evaluation: the writer's user_id and name, the reply
 * text and the deled boolean, all through getters only.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A reply previewed under a game evaluation.
 */
public class GameEvaluateReply implements Serializable {
    private String user_id;
    private String name;
    private String content;
    private boolean deled;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public boolean isDeled() {
        return deled;
    }
}
