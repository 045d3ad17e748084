/*
 * Gift pack as read from the server, read-only except coupon_sn, the one field with a setter, so a
 * caller can store the code after a claim without refetching the pack. gold, vip and geted_count
 * are ints, and the validity window runs from start_time to end_time as longs.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A game gift pack; coupon_sn is the code once the user got it, start_time and end_time are in
 * seconds.
 */
public class Gift implements Serializable {
    private String gift_id;
    private String game_id;
    private String game_name;
    private String title;
    private String content;
    private String use_type;
    private String coupon_sn;
    private int geted_count;
    private int gold;
    private int vip;
    /**
     * Seconds, not milliseconds: multiply by 1000 before comparing with
     * System.currentTimeMillis().
     */
    private long start_time;
    private long end_time;

    public String getGift_id() {
        return gift_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUse_type() {
        return use_type;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public int getGeted_count() {
        return geted_count;
    }

    public int getGold() {
        return gold;
    }

    public int getVip() {
        return vip;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
