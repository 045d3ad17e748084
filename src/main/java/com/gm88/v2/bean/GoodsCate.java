/*
 * One store category with its title and goods; cate_id has a setter so a caller can build an entry
 * itself, and getGoods returns the held list, so changes through it alter this category.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of goods in the store; cate_id "all" marks the synthetic "all" chip.
 */
public class GoodsCate implements Serializable {
    private String cate_id;
    private String title;
    private ArrayList<Goods> goods;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Goods> getGoods() {
        return goods;
    }
}
