/*
 * Wraps a single access_token string that is read-only once deserialized.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class AuthAccessToken implements Serializable {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
