/*
 * One public Bbs field set by the constructor, held under its own type.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.Bbs;

public class BbsHolder2 {
    public Bbs bbs;

    public BbsHolder2(Bbs bbs) {
        this.bbs = bbs;
    }
}
