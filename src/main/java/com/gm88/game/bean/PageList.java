/*
 * Wraps one page of results of type T together with the extras a page response may carry: a title,
 * row count, template id, banners, a featured game, forum lists, score data and the user's own
 * evaluation. It holds no logic; every getter returns the stored reference, so changing a returned
 * list changes this object too.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.InfoBanner;
import com.gm88.v2.bean.RangkingBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PageList<T> implements Serializable {
    private String title;
    /**
     * Set independently of result; nothing here ties rows to result.size().
     */
    private int rows;
    private int template_id;

    private String user_gold;
    private String total_price;
    /**
     * Score data keyed and valued by strings; null until set.
     */
    private HashMap<String, String> score_info;

    private GameV2 top_game;
    /**
     * The page's main items; the caller fixes T, while the other lists have fixed element types.
     */
    private ArrayList<T> result;
    private ArrayList<InfoBanner> banner;
    private RangkingBanner banner_ranking;

    /**
     * official_forums and top_forums share the Bbs element type but are separate lists set
     * independently.
     */
    private ArrayList<Bbs> official_forums;
    private ArrayList<Bbs> top_forums;

    private GameEvaluate my_comment;

    public ArrayList<InfoBanner> getBanner() {
        return banner;
    }

    public RangkingBanner getBanner_ranking() {
        return banner_ranking;
    }

    public GameEvaluate getMy_comment() {
        return my_comment;
    }

    public ArrayList<Bbs> getOfficial_forums() {
        return official_forums;
    }

    /**
     * Returns null until setResult is called, so callers must check before iterating.
     */
    public ArrayList<T> getResult() {
        return result;
    }

    public int getRows() {
        return rows;
    }

    public HashMap<String, String> getScore_info() {
        return score_info;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Bbs> getTop_forums() {
        return top_forums;
    }

    public GameV2 getTop_game() {
        return top_game;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getUser_gold() {
        return user_gold;
    }

    public void setBanner(ArrayList<InfoBanner> banner) {
        this.banner = banner;
    }

    public void setBanner_ranking(RangkingBanner banner_ranking) {
        this.banner_ranking = banner_ranking;
    }

    public void setMy_comment(GameEvaluate my_comment) {
        this.my_comment = my_comment;
    }

    public void setOfficial_forums(ArrayList<Bbs> official_forums) {
        this.official_forums = official_forums;
    }

    public void setResult(ArrayList<T> result) {
        this.result = result;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setScore_info(HashMap<String, String> score_info) {
        this.score_info = score_info;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop_forums(ArrayList<Bbs> top_forums) {
        this.top_forums = top_forums;
    }

    public void setTop_game(GameV2 top_game) {
        this.top_game = top_game;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setUser_gold(String user_gold) {
        this.user_gold = user_gold;
    }

    /**
     * Leaves out score_info, user_gold, total_price, both forum lists and my_comment; the lists it
     * does include print through their elements' own toString.
     */
    @Override
    public String toString() {
        return "PageList{" +
                "title='" + title + '\'' +
                ", rows=" + rows +
                ", template_id=" + template_id +
                ", result=" + result +
                ", banner=" + banner +
                ", banner_ranking=" + banner_ranking +
                ", top_game=" + top_game +
                '}';
    }

}
