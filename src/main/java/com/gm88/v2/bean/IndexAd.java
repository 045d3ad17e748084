/*
 * Serializable ad record with an image, a link and a show flag, built on UStatisticsNode.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class IndexAd extends UStatisticsNode implements Serializable {
    private String adv_img,adv_link;
    private boolean if_show;

    public String getAdv_img() {
        return adv_img;
    }

    public String getAdv_link() {
        return adv_link;
    }

    public boolean getIf_show() {
        return if_show;
    }

    @Override
    public String getOriginData() {
        return adv_link;
    }

    public void setAdv_img(String adv_img) {
        this.adv_img = adv_img;
    }

    public void setAdv_link(String adv_link) {
        this.adv_link = adv_link;
    }

    public void setIf_show(boolean if_show) {
        this.if_show = if_show;
    }

    @Override
    public String toString() {
        // if_show is printed inside quotes like the string fields, as true or false.
        return "IndexAd{" +
                "adv_img='" + adv_img + '\'' +
                ", adv_link='" + adv_link + '\'' +
                ", if_show='" + if_show + '\'' +
                '}';
    }
}
