/*
 * Read-only order data; order_status is an int, so paid state is checked as getOrder_status() ==
 * 2, not as a string.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A payment order; order_status 2 means paid, pay_info is the URL-encoded request for the pay
 * plugin.
 */
public class Order implements Serializable {
    private String order_sn;
    private int order_status;
    private String pay_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getPay_info() {
        return pay_info;
    }

    @Override
    public String toString() {
        // Includes all three fields, quoting the two strings, so an order can be logged on one
        // line.
        return "Order{order_sn='" + order_sn + "', order_status=" + order_status + ", pay_info='" + pay_info + "'}";
    }
}
