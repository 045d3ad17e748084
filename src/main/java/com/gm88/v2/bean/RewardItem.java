/*
 * A selectable reward option with a title and coin amount set at construction, and a public
 * checked flag that starts false and has no accessor.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class RewardItem implements Serializable{
    private String title;
    public  boolean checked;
    private int coin;
    public RewardItem(String title, int coin) {
        this.title = title;
        this.coin = coin;
    }

    public int getCoin() {
        return coin;
    }

    public String getTitle() {
        return title;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
