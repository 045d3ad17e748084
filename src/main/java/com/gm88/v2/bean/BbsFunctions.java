/*
 * Holds a title, a picture and a link, read-only through getters and Serializable.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class BbsFunctions implements Serializable {
    private String title;
    private String pic;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
