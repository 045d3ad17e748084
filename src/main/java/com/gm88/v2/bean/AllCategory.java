/*
 * Holds the list of Category entries as one serializable value; the setter stores the given list
 * reference and the getter returns that same reference.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllCategory implements Serializable {

    private ArrayList<Category> cate_list;


    public ArrayList<Category> getCate_list() {
        return cate_list;
    }

    public void setCate_list(ArrayList<Category> cate_list) {
        this.cate_list = cate_list;
    }

    @Override
    public String toString() {
        return "AllCategory{" +
                ", cate_list=" + cate_list +
                '}';
    }
}
