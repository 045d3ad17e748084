/*
 * Holds recommended follow targets returned together: one list of users and one list of forums,
 * each set and read independently.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.User;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendAttention  implements Serializable {
    private ArrayList<User> user_info; //用户
    private ArrayList<Bbs> forum_info; //论坛

    /**
     * Returns the stored list itself, null until set.
     */
    public ArrayList<Bbs> getForum_info() {
        return forum_info;
    }

    public ArrayList<User> getUser_info() {
        return user_info;
    }

    public void setForum_info(ArrayList<Bbs> forum_info) {
        this.forum_info = forum_info;
    }

    public void setUser_info(ArrayList<User> user_info) {
        this.user_info = user_info;
    }

    /**
     * Prints both lists through their elements' own toString.
     */
    @Override
    public String toString() {
        return "RecommendAttention{" +
                "user_info=" + user_info +
                ", forum_info=" + forum_info +
                '}';
    }
}
