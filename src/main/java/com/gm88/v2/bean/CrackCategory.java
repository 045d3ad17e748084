/*
 * Serializable id and title pair, both raw strings; CrackInfo keeps a list of these alongside its
 * image and link.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class CrackCategory implements Serializable {
    private String crack_cate_id;
    private String crack_cate_title;

    public String getCrack_cate_id() {
        return crack_cate_id;
    }

    public String getCrack_cate_title() {
        return crack_cate_title;
    }

    public void setCrack_cate_id(String crack_cate_id) {
        this.crack_cate_id = crack_cate_id;
    }

    public void setCrack_cate_title(String crack_cate_title) {
        this.crack_cate_title = crack_cate_title;
    }

}
