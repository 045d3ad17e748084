/*
 * Title a user can wear, as read from the server; every field is read-only except checked, which
 * the list flips as the user picks an entry while getted stays as sent.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A personal title that a user can wear; getted tells whether the user owns it, checked is the
 * list's selection.
 */
public class PersonalTitle implements Serializable {
    private String id;
    private String title;
    private String icon;
    private String desc;
    private boolean getted;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isGetted() {
        return getted;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes list selection only; getted and the other fields are left as they were.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
