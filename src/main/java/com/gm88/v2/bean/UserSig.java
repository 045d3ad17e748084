/*
 * Read-only holder for a single sig string, exposed through its getter.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class UserSig implements Serializable {
    private String sig;

    public String getSig() {
        return sig;
    }
}
