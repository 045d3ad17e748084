/*
 * Immutable pair of issuer id and name, fixed by the constructor; there are no setters.
 */
package com.gm88.game.bean;

import java.io.Serializable;

/**
 * The issuer (CP) of a game, whose games GameListActivity lists.
 */
public class GameCp implements Serializable {
    private String cpId;
    private String cpName;

    public String getCpId() {
        return cpId;
    }

    public String getCpName() {
        return cpName;
    }

    public GameCp(String cpId, String cpName) {
        this.cpId = cpId;
        this.cpName = cpName;
    }
}
