/*
 * Bundles the user's gold, a banner, a list of goods categories and a list of exchange logs. Each
 * field is stored and returned as given. user_gold starts at 0, and the other three start null
 * until set.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreHome implements Serializable {
    private int user_gold;
    private StoreHomeBanner banner;
    /**
     * The getters return these stored lists themselves, not copies, so changes a caller makes to
     * them appear here.
     */
    private ArrayList<GoodsCate> group;
    private ArrayList<StoreGoodsExChangeLog> logs;

    public StoreHomeBanner getBanner() {
        return banner;
    }

    public ArrayList<GoodsCate> getGroup() {
        return group;
    }

    public ArrayList<StoreGoodsExChangeLog> getLogs() {
        return logs;
    }

    public int getUser_gold() {
        return user_gold;
    }

    public void setBanner(StoreHomeBanner banner) {
        this.banner = banner;
    }

    public void setGroup(ArrayList<GoodsCate> group) {
        this.group = group;
    }

    public void setLogs(ArrayList<StoreGoodsExChangeLog> logs) {
        this.logs = logs;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }
}
