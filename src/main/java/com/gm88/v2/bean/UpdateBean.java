/*
 * Carries the result of a version check: whether a newer build exists, whether it must be
 * installed, where to download it and what to show the user. Fields are only stored and returned.
 * The two booleans read false when never set, so a missing flag means no update and no forced
 * update.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    private boolean has_new_version;
    private boolean force_update;
    /**
     * Kept as a String, so any numeric comparison must parse it first.
     */
    private String version_code;
    private String down_url;
    private String upgrade_tips;

    private String  version_name;

    public String getDown_url() {
        return down_url;
    }

    public String getUpgrade_tips() {
        return upgrade_tips;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public boolean isHas_new_version() {
        return has_new_version;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public void setHas_new_version(boolean has_new_version) {
        this.has_new_version = has_new_version;
    }

    public void setUpgrade_tips(String upgrade_tips) {
        this.upgrade_tips = upgrade_tips;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    /**
     * Leaves out version_code and version_name.
     */
    @Override
    public String toString() {
        return "UpdateBean{" +
                "has_new_version=" + has_new_version +
                ", force_update=" + force_update +
                ", down_url='" + down_url + '\'' +
                ", upgrade_tips='" + upgrade_tips + '\'' +
                '}';
    }
}
