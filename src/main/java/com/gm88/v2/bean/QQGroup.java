/*
 * Holds a named group with an icon and a list of QQGroupItem entries, each with a name, an id and
 * a key. Both classes only store and return values, and each prints its own fields in toString.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QQGroup implements Serializable {
    private String group_name;
    private String group_icon;
    private ArrayList<QQGroupItem> items;

    public String getGroup_icon() {
        return group_icon;
    }

    public String getGroup_name() {
        return group_name;
    }

    public ArrayList<QQGroupItem> getItems() {
        return items;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setItems(ArrayList<QQGroupItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Appends items through ArrayList's own toString, which calls each QQGroupItem.toString
        // and nests the item output inside this one. A null list prints as null.
        return "QQGroup{" +
                "group_name='" + group_name + '\'' +
                ", group_icon='" + group_icon + '\'' +
                ", items=" + items +
                '}';
    }

    /**
     * This is a static nested class, so an item can be created and serialized without a QQGroup
     * instance.
     */
    @SuppressWarnings("unused")
    public static class QQGroupItem implements Serializable {
        private String qq_group_name;
        private String qq_group_id;
        private String qq_group_key;

        public String getQq_group_id() {
            return qq_group_id;
        }

        public String getQq_group_key() {
            return qq_group_key;
        }

        public String getQq_group_name() {
            return qq_group_name;
        }

        public void setQq_group_id(String qq_group_id) {
            this.qq_group_id = qq_group_id;
        }

        public void setQq_group_key(String qq_group_key) {
            this.qq_group_key = qq_group_key;
        }

        public void setQq_group_name(String qq_group_name) {
            this.qq_group_name = qq_group_name;
        }

        @Override
        public String toString() {
            // Prints all three item fields, the key included, in declaration order.
            return "QQGroupItem{" +
                    "qq_group_name='" + qq_group_name + '\'' +
                    ", qq_group_id='" + qq_group_id + '\'' +
                    ", qq_group_key='" + qq_group_key + '\'' +
                    '}';
        }
    }
}
