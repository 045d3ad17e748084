/*
 * PayInfo implementation whose values all come from setters. Icon, title, price, pay type and pay
 * days are stored as given, and price is returned as the pay fees. Nothing is checked or
 * converted.
 */
package com.gm88.v2.bean;

public class Kate4PayInfo implements PayInfo {
    private String icon ;
     private String title;
     /**
      * Returned both by getPrice and by getPayFees.
      */
     private int price;

    private int payType;
    private int payDays;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getPayIcon() {
        return icon;
    }

    @Override
    public String getPayTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public void setIcon(String s) {
        icon = s;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setPayType(int i) {
        payType = i;
    }

    public void setPayDays(int days){
        payDays = days;
    }

    public void setPrice(int i) {
        price = i;
    }

    @Override
    public int getPayFees() {
        return price;
    }

    @Override
    public int getPayDays() {
        return payDays;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    /**
     * Always returns null, so this type never supplies an object id; IndexItem returns its game id
     * here.
     */
    @Override
    public String getPayObjId() {
        return null;
    }
}
