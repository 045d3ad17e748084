/*
 * Carries the result of a reward: award text, sign-in day count and award, the user's gold, and a
 * personal title and icon. It also serves as a PersonalInfo. For that role the title and icon come
 * from this object's own fields, but the user id is looked up from the signed-in user each time it
 * is asked for.
 */
package com.gm88.v2.bean;

import com.gm88.game.user.model.UserManager;

import java.io.Serializable;

public class MissionReward implements Serializable, PersonalInfo {
    private String mission_award;
    private String personal_icon;
    private String personal_title;
    private String sign_award;
    private int sign_days;
    private int user_gold;

    public String getMission_award() {
        return mission_award;
    }

    /**
     * Returns the same personal_icon field as getPersonal_icon, and getPersonalTitle below returns
     * the same field as getPersonal_title. These are two names for one value, so setting either
     * field changes both readings.
     */
    @Override
    public String getPersonalIcon() {
        return personal_icon;
    }

    @Override
    public String getPersonalTitle() {
        return personal_title;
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

    /**
     * Returns the id of the signed-in user from UserManager, whose reward this is; this payload
     * carries no id. This throws if UserManager holds no user info.
     */
    @Override
    public String getUserId() {
        return UserManager.getInstance().getUserInfo().getUid();
    }

    public int getUser_gold() {
        return user_gold;
    }

    public void setMission_award(String mission_award) {
        this.mission_award = mission_award;
    }

    public void setPersonal_icon(String personal_icon) {
        this.personal_icon = personal_icon;
    }

    public void setPersonal_title(String personal_title) {
        this.personal_title = personal_title;
    }

    public void setSign_award(String sign_award) {
        this.sign_award = sign_award;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }
}
