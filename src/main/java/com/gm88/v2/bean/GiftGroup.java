/*
 * Holds one game's gift group: game identity and package data, payment fields, and the list of
 * gifts shown under it. Apart from the server-style fields it keeps two pieces of UI state,
 * whether the group is expanded and whether the game is reserved. Every member only stores and
 * returns a value, with no conversion or checks. Unlike GameV2, it stores game_status as an int
 * and does not implement Serializable.
 */
package com.gm88.v2.bean;

import java.util.ArrayList;

public class GiftGroup {
    private int fees;
    private String game_desc;
    private String game_id;
    private String game_name;
    /**
     * An int here, while GameV2 keeps game_status as a String, so copying between the two needs a
     * conversion.
     */
    private int game_status;
    private int game_type;
    /**
     * Gifts under this game; null until setGifts is called, and getGifts returns the same list,
     * not a copy.
     */
    private ArrayList<Gift> gifts;
    private String group_id;
    private String group_name;
    private String icon;
    private String package_name;
    private int pay_states;
    private String version_code;
    private String version_name;
    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private boolean ad_play;


    public int getFees() {
        return fees;
    }

    public void setFees(int fees) {
        this.fees = fees;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public int getGame_status() {
        return game_status;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public ArrayList<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(ArrayList<Gift> gifts) {
        this.gifts = gifts;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getPay_states() {
        return pay_states;
    }

    public void setPay_states(int pay_states) {
        this.pay_states = pay_states;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public boolean isAd_play() {
        return ad_play;
    }

    public void setAd_play(boolean ad_play) {
        this.ad_play = ad_play;
    }
    //------------已经展开------------------------
    public boolean isExpand = false;

    /**
     * Writes the public isExpand field, which starts false; code can also set that field directly,
     * so these accessors are not the only way it changes.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    //--------------是否已经预约过-----------------
    private boolean reserved;

    /**
     * Reserved state kept on the group itself; it starts false and changes only through this
     * setter.
     */
    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public boolean isReserved() {
        return reserved;
    }
}
