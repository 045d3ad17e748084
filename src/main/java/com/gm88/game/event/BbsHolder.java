/*
 * Wraps a single mutable Bbs reference in a public field set at construction.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.Bbs;

public class BbsHolder {
    public Bbs bbs;

    public BbsHolder(Bbs bbs) {
        this.bbs = bbs;
    }
}
