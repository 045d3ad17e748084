/*
 * Holds a name, a type string and an enabled flag, each readable by a getter and replaceable by a
 * setter without validation, so null or empty values pass through unchanged.
 */
package com.gm88.game.event;

public class ConfigItem {
    private String name;
    private String type;
    private boolean enabled;

    public ConfigItem(String name, String type, boolean enabled) {
        this.name = name;
        this.type = type;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
