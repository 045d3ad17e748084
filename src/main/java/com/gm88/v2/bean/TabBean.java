/*
 * Read-only tab with a display name and a type string, exposed through getters only.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * One tab of the rankings page (app config rankings_tab).
 */
public class TabBean implements Serializable {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
