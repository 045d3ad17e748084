/*
 * Bundles a mission count, a sign-in flag with a day count and award text, the user's name,
 * avatar, gold and personal title and icon, and three separate lists of Mission entries. Each
 * field is read and written only through its own getter and setter. Nothing here is computed or
 * checked, and no field depends on another. A caller fills the object through the setters and
 * reads it back through the getters in any order.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MissionHome implements Serializable{

    private int mission_count;
    /**
     * Starts true on each new instance, so isShow_sign reports true until setShow_sign(false) is
     * called; every other field starts at 0 or null.
     */
    private boolean show_sign = true;
    private String title;
    private String user_avatar;
    private String user_name;
    private int user_gold;
    private String personal_title;
    private String personal_icon;
    private int sign_days;
    private String sign_award;
    /**
     * The three Mission lists are null until set. Each getter hands back the stored list itself
     * rather than a copy, so a caller that adds to or clears it changes this object's list too.
     */
    private ArrayList<Mission> functions;
    private ArrayList<Mission> functions_new;
    private ArrayList<Mission> functions_day;

    public ArrayList<Mission> getFunctions() {
        return functions;
    }

    public ArrayList<Mission> getFunctions_day() {
        return functions_day;
    }

    public ArrayList<Mission> getFunctions_new() {
        return functions_new;
    }

    public int getMission_count() {
        return mission_count;
    }

    public String getPersonal_icon() {
        return personal_icon;
    }

    public String getPersonal_title() {
        return personal_title;
    }

    public String getSign_award() {
        return sign_award;
    }

    public int getSign_days() {
        return sign_days;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getUser_gold() {
        return user_gold;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isShow_sign() {
        return show_sign;
    }

    public void setFunctions(ArrayList<Mission> functions) {
        this.functions = functions;
    }

    public void setFunctions_day(ArrayList<Mission> functions_day) {
        this.functions_day = functions_day;
    }

    public void setFunctions_new(ArrayList<Mission> functions_new) {
        this.functions_new = functions_new;
    }

    public void setMission_count(int mission_count) {
        this.mission_count = mission_count;
    }

    public void setPersonal_icon(String personal_icon) {
        this.personal_icon = personal_icon;
    }

    public void setPersonal_title(String personal_title) {
        this.personal_title = personal_title;
    }

    public void setShow_sign(boolean show_sign) {
        this.show_sign = show_sign;
    }

    public void setSign_award(String sign_award) {
        this.sign_award = sign_award;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

}
