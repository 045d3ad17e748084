/*
 * Read-only holder for the floating ball: the if_show int, a picture and a link string, exposed
 * through getters only, so nothing here changes them.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * The floating ball of the home page; shown when if_show is 1.
 */
public class FloatBall implements Serializable {
    private int if_show;
    private String pic;
    private String link;

    public int getIf_show() {
        return if_show;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
