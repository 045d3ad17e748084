/*
 * Read-only record of one goods exchange, exposed only through getters. Most values, add_time and
 * the status flags among them, stay strings, so callers compare them as text such as
 * "1".equals(getIs_used()) rather than as numbers.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * One exchange of goods by the user; the flags is_common, is_used, order_status and status are
 * "0"/"1"/"2" strings.
 */
public class GoodsTakeRecord implements Serializable {
    private String id;
    private String good_id;
    private String good_name;
    private String group_name;
    private String img;
    private String content;
    private String remark;
    private String add_time;
    /**
     * A long, unlike add_time, which stays a string; keep the two forms apart when sorting or
     * comparing times.
     */
    private long convert_end_time;
    private String copy_popup_content;
    private String is_common;
    private String is_used;
    private String order_status;
    private String status;
    /**
     * A plain boolean rather than a string flag, so it needs no text comparison.
     */
    private boolean actual;

    public String getId() {
        return id;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public long getConvert_end_time() {
        return convert_end_time;
    }

    public String getCopy_popup_content() {
        return copy_popup_content;
    }

    public String getIs_common() {
        return is_common;
    }

    public String getIs_used() {
        return is_used;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getStatus() {
        return status;
    }

    public boolean isActual() {
        return actual;
    }
}
