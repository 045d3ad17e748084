/*
 * Read-only id and remark of one cancelled exchange, exposed through getters only.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A cancelled exchange that the store home reports to the user.
 */
public class StoreGoodsExChangeLog implements Serializable {
    private String id;
    private String remark;

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
