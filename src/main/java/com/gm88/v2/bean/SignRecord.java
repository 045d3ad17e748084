/*
 * Sign-in day built either from a date string or from a seconds timestamp formatted to the same
 * day text, so records from the server and from the local clock can be matched in sets and lists.
 * sign_id plays no part in comparison.
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.TimeUtils;

import java.io.Serializable;

/**
 * One day the user signed in; sign_date is "yyyy-MM-dd". Two records are equal when their day is.
 */
public class SignRecord implements Serializable {
    private String sign_id;
    private String sign_date;

    public SignRecord(String signDate) {
        this.sign_date = signDate;
    }

    /**
     * @param signTime a timestamp in seconds
     */
    public SignRecord(long signTime) {
        // Formats with TimeUtils.dateFormat so both constructors yield the same day text.
        this(TimeUtils.formatWithPattern(signTime, TimeUtils.dateFormat));
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SignRecord)) {
            return false;
        }
        // A null sign_date equals no other record, even one also null; only the same instance
        // matches.
        return sign_date != null && sign_date.equals(((SignRecord) o).sign_date);
    }

    @Override
    public int hashCode() {
        return sign_date != null ? sign_date.hashCode() : 0;
    }
}
