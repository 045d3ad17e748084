/*
 * Holds one goods record as a serializable set of fields with plain getters and setters, none of
 * which validate or convert anything. Prices, stock, counts, times and most flags are kept as
 * strings exactly as assigned, so any parsing is left to callers. is_rechange is the single int
 * field and reads 0 until set. The only derived value is isActual, which classifies the record
 * from group_id alone, so group_id has to be set before that call.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization uses the computed default; adding,
 * removing or retyping a field changes that value and breaks reading objects written before the
 * change.
 */
public class Goods implements Serializable {
    private String good_id;
    private String group_id;
    private String title;
    /**
     * price and promotion_price are separate strings, and nothing here compares them or checks
     * that either is numeric.
     */
    private String price;
    private String promotion_price;
    private String img;
    /**
     * Unlike the string flags beside it, this is a primitive int, so it can never be null and
     * defaults to 0.
     */
    private int is_rechange;
    private String is_common;
    private String add_time;
    private String content;
    private String is_deleted;
    private String stock;
    /**
     * The time-limit and count-limit flags and their values are stored independently, so setting a
     * flag neither requires nor clears the matching start, end or count fields.
     */
    private String is_convert_time_limit;
    private String convert_start_time;
    private String convert_end_time;
    private String is_convert_num_limit;
    private String convert_num;
    private String convert_rules;
    private String copy_popup_content;
    private String status;
    private String comer_link;
    private String is_comer_show;
    /**
     * Null until setImgs is called; the field then holds whatever list reference was passed in.
     */
    private ArrayList<String> imgs;
    private String is_show_popup;
    private String virtual_good_popup;
    private String rechange_count;
    private String convert_frequency;

    public String getAdd_time() {
        return add_time;
    }

    public String getComer_link() {
        return comer_link;
    }

    public String getContent() {
        return content;
    }

    public String getConvert_end_time() {
        return convert_end_time;
    }

    public String getConvert_frequency() {
        return convert_frequency;
    }

    public String getConvert_num() {
        return convert_num;
    }

    public String getConvert_rules() {
        return convert_rules;
    }

    public String getConvert_start_time() {
        return convert_start_time;
    }

    public String getCopy_popup_content() {
        return copy_popup_content;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getImg() {
        return img;
    }

    /**
     * Returns the held list itself, so changes the caller makes are seen by this object and by
     * anything else holding the list.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getIs_comer_show() {
        return is_comer_show;
    }

    public String getIs_common() {
        return is_common;
    }

    public String getIs_convert_num_limit() {
        return is_convert_num_limit;
    }

    public String getIs_convert_time_limit() {
        return is_convert_time_limit;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public int getIs_rechange() {
        return is_rechange;
    }

    public String getIs_show_popup() {
        return is_show_popup;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public String getRechange_count() {
        return rechange_count;
    }

    public String getStatus(){
        return status;
    }

    public String getStock() {
        return stock;
    }

    public String getTitle() {
        return title;
    }

    public String getVirtual_good_popup() {
        return virtual_good_popup;
    }

    /**
     * True only when group_id is exactly the string "2" under case-sensitive equals. "2" gives
     * true, while "02" or " 2" give false, and a null group_id throws NullPointerException because
     * equals is called on it.
     */
    public boolean isActual(){
        return this.group_id.equals("2");
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setComer_link(String comer_link) {
        this.comer_link = comer_link;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConvert_end_time(String convert_end_time) {
        this.convert_end_time = convert_end_time;
    }

    public void setConvert_frequency(String convert_frequency) {
        this.convert_frequency = convert_frequency;
    }

    public void setConvert_num(String convert_num) {
        this.convert_num = convert_num;
    }

    public void setConvert_rules(String convert_rules) {
        this.convert_rules = convert_rules;
    }

    public void setConvert_start_time(String convert_start_time) {
        this.convert_start_time = convert_start_time;
    }

    public void setCopy_popup_content(String copy_popup_content) {
        this.copy_popup_content = copy_popup_content;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Keeps the caller's list without copying it, so later changes to that list show through
     * getImgs.
     */
    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public void setIs_comer_show(String is_comer_show) {
        this.is_comer_show = is_comer_show;
    }

    public void setIs_common(String is_common) {
        this.is_common = is_common;
    }

    public void setIs_convert_num_limit(String is_convert_num_limit) {
        this.is_convert_num_limit = is_convert_num_limit;
    }

    public void setIs_convert_time_limit(String is_convert_time_limit) {
        this.is_convert_time_limit = is_convert_time_limit;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    /**
     * Accepts any int, since nothing here limits it to 0 or 1.
     */
    public void setIs_rechange(int is_rechange) {
        this.is_rechange = is_rechange;
    }

    public void setIs_show_popup(String is_show_popup) {
        this.is_show_popup = is_show_popup;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public void setRechange_count(String rechange_count) {
        this.rechange_count = rechange_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVirtual_good_popup(String virtual_good_popup) {
        this.virtual_good_popup = virtual_good_popup;
    }
}
