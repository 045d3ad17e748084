/*
 * Read-only holder for one cost value, kept as a string.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class SignInPatchCost implements Serializable {
    private String cost;

    public String getCost() {
        return cost;
    }
}
