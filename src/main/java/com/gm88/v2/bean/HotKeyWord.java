/*
 * Read-only id, name and icon strings exposed through getters only, so one shape fits every hot
 * list of the search page.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A hot keyword, hot category or hot game of the search page (app config).
 */
public class HotKeyWord implements Serializable {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
