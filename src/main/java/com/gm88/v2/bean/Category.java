/*
 * Extends the filter option with its own cate_id, title and nested sub categories. getId reports
 * cate_id instead of the inherited id, and equality and hashing follow cate_id, so separate
 * instances with the same cate_id match in sets and lists.
 */
package com.gm88.v2.bean;

import java.util.ArrayList;

/**
 * A game category; as a filter option its id is cate_id. Two categories are equal when their
 * cate_id is.
 */
public class Category extends CanChooseBean {
    private String cate_id;
    private String title;
    private ArrayList<Category> sub;
    public boolean checked;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Category> getSub() {
        return sub;
    }

    @Override
    public String getId() {
        return cate_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Category)) {
            return false;
        }
        // A null cate_id equals only the same instance, so two categories without cate_id are
        // never equal.
        return cate_id != null && cate_id.equals(((Category) o).cate_id);
    }

    @Override
    public int hashCode() {
        // A null cate_id hashes to 0, which stays consistent with equals.
        return cate_id != null ? cate_id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Category{cate_id='" + cate_id + "', name='" + getName() + "'}";
    }
}
