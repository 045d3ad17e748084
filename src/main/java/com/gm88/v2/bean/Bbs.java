/*
 * Serializable forum record whose fields are filled through setters and read back either raw or as
 * display strings. Fan count arrives as a String and post counts as ints. formatFans_cnt and
 * getPost_cntStr both switch to a one-decimal ten-thousands form once a count passes 10000.
 * getGame_id hides the value "0".
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 论坛对象
 */
public class Bbs implements Serializable {

    /**
     * Starts as an empty string, so before any setter call formatFans_cnt parses "" rather than
     * null.
     */
    private String fans_cnt = "";                   //关注人数
    private String forum_id;                        //论坛ID
    private String forum_name;                      //论坛名称
    private String feed_cnt = "";
    private String game_id;                      //相关游戏id
    private String game_name = "";                      //相关游戏名称
    private String icon;
    private int is_stick;
    private int post_cnt;                           //话题个数
    private int post_cnt_today;                     //今日发帖总数
    private ArrayList<BbsFunctions> forum_data;     //圈子的功能入口
    private ArrayList<Posts> top_list;              //圈子的置顶帖子列表
    private boolean followed;                       //是否已经关注


    /**
     * Parses fans_cnt with NumberUtils.parseIntSafe; above 10000 it divides by 10000 and adds the
     * w suffix, e.g. 25300 gives formatOneDecimal(2.53f) followed by "w 人参与", while exactly 10000
     * stays "10000 人参与".
     */
    public String formatFans_cnt() {
        int fans = NumberUtils.parseIntSafe(fans_cnt);
        if (fans > 10000) {
            return NumberUtils.formatOneDecimal(fans * 1.0f / 10000) + "w 人参与";
        }

        return fans + " 人参与";
    }

    public String getFans_cnt() {
        return fans_cnt;
    }

    public String getFeed_cnt() {
        return feed_cnt;
    }

    public ArrayList<BbsFunctions> getForum_data() {
        return forum_data;
    }

    public String getForum_id() {
        return forum_id;
    }

    public String getForum_name() {
        return forum_name;
    }

    /**
     * Maps "0" to "", leaving any other value, null included, unchanged.
     */
    public String getGame_id() {
        return "0".equals(game_id) ? "" : game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public int getIs_stick() {
        return is_stick;
    }

    public int getPost_cnt() {
        return post_cnt;
    }

    /**
     * Same threshold as formatFans_cnt but with the 万 suffix, e.g. 15000 gives
     * formatOneDecimal(1.5f) + "万"; 10000 or less is printed as the plain integer.
     */
    public String getPost_cntStr() {
        if (post_cnt > 10000) {
            return NumberUtils.formatOneDecimal(post_cnt * 1.0F / 10000) +  "万";
        }

        return post_cnt + "";
    }

    public int getPost_cnt_today() {
        return post_cnt_today;
    }

    /**
     * Wraps today's count in spaces and parentheses, e.g. 7 gives " (7) ".
     */
    public String getPost_cnt_todayStr() {
        return " (" + post_cnt_today + ") ";
    }

    public ArrayList<Posts> getTop_list() {
        return top_list;
    }

    public boolean isFollowed() {
        return followed;
    }


    public void setFans_cnt(String fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public void setFeed_cnt(String feed_cnt) {
        this.feed_cnt = feed_cnt;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setForum_data(ArrayList<BbsFunctions> forum_data) {
        this.forum_data = forum_data;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_stick(int is_stick) {
        this.is_stick = is_stick;
    }

    public void setPost_cnt(int post_cnt) {
        this.post_cnt = post_cnt;
    }

    public void setPost_cnt_today(int post_cnt_today) {
        this.post_cnt_today = post_cnt_today;
    }

    public void setTop_list(ArrayList<Posts> top_list) {
        this.top_list = top_list;
    }

    /**
     * Lists only five fields; the fan count, game, today's count and both lists are left out.
     */
    @Override
    public String toString() {
        return "Bbs{" +
                "forum_id='" + forum_id + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", icon='" + icon + '\'' +
                ", followed=" + followed +
                ", post_cnt='" + post_cnt + '\'' +
                '}';
    }
}
