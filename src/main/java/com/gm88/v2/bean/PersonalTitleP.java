/*
 * Groups PersonalTitle entries into four lists: achievement, activity, business and official. The
 * class only stores and returns these lists; it doesn't merge, sort or check them.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalTitleP implements Serializable {
    /**
     * Each list is null until its setter runs. Each getter returns the stored list itself rather
     * than a copy, so edits made by a caller show up here.
     */
    private ArrayList<PersonalTitle> achievement_group;
    private ArrayList<PersonalTitle> activity_group;
    private ArrayList<PersonalTitle> business_group;
    private ArrayList<PersonalTitle> official_group;

    public ArrayList<PersonalTitle> getAchievement_group() {
        return achievement_group;
    }

    public ArrayList<PersonalTitle> getActivity_group() {
        return activity_group;
    }

    public ArrayList<PersonalTitle> getBusiness_group() {
        return business_group;
    }

    public ArrayList<PersonalTitle> getOfficial_group() {
        return official_group;
    }

    public void setAchievement_group(ArrayList<PersonalTitle> achievement_group) {
        this.achievement_group = achievement_group;
    }

    public void setActivity_group(ArrayList<PersonalTitle> activity_group) {
        this.activity_group = activity_group;
    }

    public void setBusiness_group(ArrayList<PersonalTitle> business_group) {
        this.business_group = business_group;
    }

    public void setOfficial_group(ArrayList<PersonalTitle> official_group) {
        this.official_group = official_group;
    }
}
