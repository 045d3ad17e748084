/*
 * Pairs an id with a display name. Subclasses can override getId to report a different field, and
 * only the name can change after construction.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * An option of the game list filters (sort, size, sub-category); getId is the value sent to the
 * server.
 */
public class CanChooseBean implements Serializable {
    private String id;
    private String name;

    /**
     * Leaves both fields null.
     */
    public CanChooseBean() {
    }

    public CanChooseBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
