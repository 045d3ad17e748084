/*
 * Holds one response's worth of app-wide settings as plain fields, each with a getter and setter
 * and no other logic. The class is Serializable, so a whole instance can be stored or passed
 * between components as one value. Getters return the stored references themselves, so lists
 * handed out are the same objects this instance keeps.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 系统配置信息
 */
public class SystemConfig implements Serializable {

    /**
     * Like every reference field here it starts as null, and stays null until a setter or a
     * deserializer fills it, so readers must check before use.
     */
    private String                  keywords;
    private String                  forum_help;
    private String                  forum_build;
    private String                  forum_idea;
    private String                  service_id;
    private String                  launch_screen;
    private FloatBall               floating_ball;
    /**
     * Held as one String even though several ids may be meant; this class does no splitting of it.
     */
    private String                  offcial_service_ids;
    private String                  game_service_ids;
    /**
     * An int, so it reads as 0 when never set rather than null.
     */
    private int                     app_icon;
    /**
     * hot_keywords, hot_cates and hot_tags share the HotKeyWord element type and are set
     * independently of one another.
     */
    private ArrayList<HotKeyWord>   hot_keywords;
    private ArrayList<HotKeyWord>   hot_cates;
    private ArrayList<HotKeyWord>   hot_tags;
    private ArrayList<TabBean>      rankings_tab;
    private ArrayList<AdPlan>       ad_plans;

    /**
     * Returns the live list, so adding to or clearing it changes what later callers of this getter
     * see.
     */
    public ArrayList<AdPlan> getAd_plans() {
        return ad_plans;
    }

    public int getApp_icon() {
        return app_icon;
    }

    public FloatBall getFloating_ball() {
        return floating_ball;
    }

    public String getForum_build() {
        return forum_build;
    }

    public String getForum_help() {
        return forum_help;
    }

    public String getForum_idea() {
        return forum_idea;
    }

    public String getGame_service_ids() {
        return game_service_ids;
    }

    public ArrayList<HotKeyWord> getHot_cates() {
        return hot_cates;
    }

    public ArrayList<HotKeyWord> getHot_keywords() {
        return hot_keywords;
    }

    public ArrayList<HotKeyWord> getHot_tags() {
        return hot_tags;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLaunch_screen() {
        return launch_screen;
    }

    public String getOffcial_service_ids() {
        return offcial_service_ids;
    }

    public ArrayList<TabBean> getRankings_tab() {
        return rankings_tab;
    }

    public String getService_id() {
        return service_id;
    }

    /**
     * Stores the caller's list reference as is, so the caller and this object then share one list.
     */
    public void setAd_plans(ArrayList<AdPlan> ad_plans) {
        this.ad_plans = ad_plans;
    }

    public void setApp_icon(int app_icon) {
        this.app_icon = app_icon;
    }

    public void setFloating_ball(FloatBall floating_ball) {
        this.floating_ball = floating_ball;
    }

    public void setForum_build(String forum_build) {
        this.forum_build = forum_build;
    }

    public void setForum_help(String forum_help) {
        this.forum_help = forum_help;
    }

    public void setForum_idea(String forum_idea) {
        this.forum_idea = forum_idea;
    }

    public void setGame_service_ids(String game_service_ids) {
        this.game_service_ids = game_service_ids;
    }

    public void setHot_cates(ArrayList<HotKeyWord> hot_cates) {
        this.hot_cates = hot_cates;
    }

    public void setHot_keywords(ArrayList<HotKeyWord> hot_keywords) {
        this.hot_keywords = hot_keywords;
    }

    public void setHot_tags(ArrayList<HotKeyWord> hot_tags) {
        this.hot_tags = hot_tags;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLaunch_screen(String launch_screen) {
        this.launch_screen = launch_screen;
    }

    public void setOffcial_service_ids(String offcial_service_ids) {
        this.offcial_service_ids = offcial_service_ids;
    }

    public void setRankings_tab(ArrayList<TabBean> rankings_tab) {
        this.rankings_tab = rankings_tab;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    /**
     * Prints every field except offcial_service_ids, game_service_ids and app_icon; list fields
     * render through their own toString.
     */
    @Override
    public String toString() {
        return "SystemConfig{" +
                "keywords='" + keywords + '\'' +
                ", forum_help='" + forum_help + '\'' +
                ", forum_build='" + forum_build + '\'' +
                ", forum_idea='" + forum_idea + '\'' +
                ", service_id='" + service_id + '\'' +
                ", hot_keywords=" + hot_keywords +
                ", hot_cates=" + hot_cates +
                ", hot_tags=" + hot_tags +
                ", rankings_tab=" + rankings_tab +
                ", launch_screen='" + launch_screen + '\'' +
                ", ad_plans=" + ad_plans +
                ", floating_ball=" + floating_ball +
                '}';
    }
}
