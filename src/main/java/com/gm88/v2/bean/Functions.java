/*
 * Models one function entry or a group of them. A leaf carries a title, a local image resource id
 * or icon strings, badge flags and a link. A group carries a title, a child list and an expand
 * flag. handleClick logs a statistics event for the entry and, if a link is set, hands it to
 * DeepLinkRouter.
 */
package com.gm88.v2.bean;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.UStatisticsUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class Functions implements Serializable {
    private String icon;
    private String icon_img;
    private String title;
    private int resId;  //功能入口本地图片资源id
    private boolean showNew;    //新功能
    private boolean showRedPoint;
    private String link;
    private ArrayList<Functions> functions;
    /**
     * Public and also reachable through isExpand and setExpand; both paths change the same field.
     */
    public boolean isExpand = false;

    /**
     * Group form: only title and child list are set and link stays null, so handleClick on a group
     * logs the event but routes nowhere.
     */
    public Functions(String title, ArrayList<Functions> functions) {
        this.title = title;
        this.functions = functions;
    }

    public ArrayList<Functions> getFunctions() {
        return functions;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public String getLink() {
        return link;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Does nothing unless context is an Activity; the event id is "FUNCTION_CLICK_" plus the
     * title, e.g. "FUNCTION_CLICK_null" when title is null, and routing is skipped when link is
     * null or empty.
     */
    public void handleClick(Context context) {

        if (context == null || !(context instanceof Activity)) {
            return;
        }

        UStatisticsUtil.onEventFile(context, "FUNCTION_CLICK_"+title, link, "other", title, null);
        if (!TextUtils.isEmpty(link)) {
            DeepLinkRouter.routeUrl((Activity) context, link);
        }
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFunctions(ArrayList<Functions> functions) {
        this.functions = functions;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaf form using a local resource id; icon, icon_img and showNew keep their defaults of null,
     * null and false.
     */
    public Functions(String title, int resId, boolean showRedPoint, String link) {
        this.title = title;
        this.resId = resId;
        this.showRedPoint = showRedPoint;
        this.link = link;
    }
}
