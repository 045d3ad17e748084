/*
 * Holds a list of profile field keys, drawn from the string constants below, and tests it for the
 * avatar and phone keys.
 */
package com.gm88.game.event;

import java.util.Arrays;
import java.util.List;

public class ProfileFields {

    public List<String> fields;
    public static final String AVATAR = "avatar";
    public static final String PHONE = "phone";
    public static final String NAME = "name";
    public static final String SEX = "sex";
    public static final String INTRO = "intro";
    public static final String TITLE = "title";
    public static final String REAL_NAME = "real_name";
    public static final String AVATAR_COVER = "avatar_cover";

    /**
     * Arrays.asList yields a fixed-size list backed by the varargs array; no arguments give an
     * empty list, making both checks false.
     */
    public ProfileFields(String... fields) {
        this.fields = Arrays.asList(fields);
    }

    /**
     * indexOf compares with equals, so new ProfileFields(AVATAR, NAME) gives true here but false
     * from hasPhone.
     */
    public boolean hasAvatar() {
        return fields != null && fields.indexOf(AVATAR) != -1;
    }

    public boolean hasPhone() {
        return fields != null && fields.indexOf(PHONE) != -1;
    }
}
