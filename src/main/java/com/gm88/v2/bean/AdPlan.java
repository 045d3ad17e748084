/*
 * Groups the splash ads of one plan under a plan id. The plan and its Ad entries are both
 * Serializable, so a loaded plan can be stored or passed whole.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A plan of splash ads (action ad.today, also in the app config's ad_plans).
 */
public class AdPlan implements Serializable {
    private String plan_id;
    private ArrayList<Ad> ads;

    public String getPlan_id() {
        return plan_id;
    }

    public ArrayList<Ad> getAds() {
        return ads;
    }

    /**
     * One splash ad; a forced one is shown once a day before the random pick.
     */
    public static class Ad implements Serializable {
        private String id;
        private String title;
        private String pic;
        private String link;
        private boolean force;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }

        public boolean isForce() {
            return force;
        }

        /**
         * The title that the statistics events carry as note title.
         */
        public String getStatisticsInfo() {
            // title has no plain getter; this is its only accessor.
            return title;
        }

        @Override
        public String toString() {
            // Prints every field, with a null shown as null.
            return "Ad{id='" + id + "', title='" + title + "', pic='" + pic + "', link='" + link + "', force=" + force + '}';
        }
    }
}
