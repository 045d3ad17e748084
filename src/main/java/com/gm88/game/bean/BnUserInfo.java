/*
 * Holds the session token, profile, contact, identity, account-binding, points and VIP fields,
 * with getters and setters that copy them straight through. Derived answers come from methods
 * rather than fields: the sex checks test the code string, and VIP state is computed from vip_time
 * against TimeUtils server time on every call. It also serves as PersonalInfo and VipUserInfo,
 * mapping their getters onto uid, personal_title, personal_icon and the VIP check.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.PersonalInfo;
import com.gm88.v2.bean.VipUserInfo;
import com.gm88.v2.util.TimeUtils;
import java.io.Serializable;

/**
 * The logged-in user as kept on the device (saved as JSON by AppHelper.saveUserInfo).
 */
public class BnUserInfo implements Serializable, PersonalInfo, VipUserInfo {
    /**
     * Token of the session; toString leaves it out.
     */
    private String token;
    private String uid;
    private String name;
    private String avatar;
    private String avatar_cover;
    private String avatar_cover_title;
    private String personal_title;
    private String personal_icon;
    private String coupon;
    private int coupon_cnt;
    private int couponUnreceive;
    private String point;
    private String phoneMob;
    /**
     * Stored as a code string: "1" and "2" are the only values isMan, isWomen and isHasSex
     * recognise.
     */
    private String sex;
    private String birthday;
    private String address;
    private String describe;
    private String regions;
    private String contactPerson;
    private String contactPhone;
    private String idName;
    private String idNumber;
    private boolean signed;
    private String invite_code;
    private boolean bind_qq;
    private boolean bind_wechat;
    private String login_type;
    private long reg_time;
    private int user_gold;
    /**
     * isVip does not read this field; VIP state comes from vip_time alone.
     */
    private int vip;
    private int gorwth;
    private long total_growth;
    /**
     * The default 0 makes isVip false, so a user without this field counts as expired.
     */
    private long vip_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_cover() {
        return avatar_cover;
    }

    public void setAvatar_cover(String avatar_cover) {
        this.avatar_cover = avatar_cover;
    }

    public String getAvatar_cover_title() {
        return avatar_cover_title;
    }

    public void setAvatar_cover_title(String avatar_cover_title) {
        this.avatar_cover_title = avatar_cover_title;
    }

    public String getPersonal_title() {
        return personal_title;
    }

    public void setPersonal_title(String personal_title) {
        this.personal_title = personal_title;
    }

    public String getPersonal_icon() {
        return personal_icon;
    }

    public void setPersonal_icon(String personal_icon) {
        this.personal_icon = personal_icon;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCoupon_cnt(int coupon_cnt) {
        this.coupon_cnt = coupon_cnt;
    }

    public int getCouponUnreceive() {
        return couponUnreceive;
    }

    public void setCouponUnreceive(int couponUnreceive) {
        this.couponUnreceive = couponUnreceive;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPhoneMob() {
        return phoneMob;
    }

    public void setPhoneMob(String phoneMob) {
        this.phoneMob = phoneMob;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRegions() {
        return regions;
    }

    public void setRegions(String regions) {
        this.regions = regions;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public boolean isBind_qq() {
        return bind_qq;
    }

    public void setBind_qq(boolean bind_qq) {
        this.bind_qq = bind_qq;
    }

    public boolean isBind_wechat() {
        return bind_wechat;
    }

    public void setBind_wechat(boolean bind_wechat) {
        this.bind_wechat = bind_wechat;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    public int getUser_gold() {
        return user_gold;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getGorwth() {
        return gorwth;
    }

    public void setGorwth(int gorwth) {
        this.gorwth = gorwth;
    }

    public long getTotal_growth() {
        return total_growth;
    }

    public void setTotal_growth(long total_growth) {
        this.total_growth = total_growth;
    }

    public long getVip_time() {
        return vip_time;
    }

    public void setVip_time(long vip_time) {
        this.vip_time = vip_time;
    }

    @Override
    public String getUserId() {
        // Same value as getUid, exposed under PersonalInfo's name.
        return uid;
    }

    @Override
    public String getPersonalTitle() {
        return personal_title;
    }

    @Override
    public String getPersonalIcon() {
        return personal_icon;
    }

    public boolean isHasSex() {
        // True for "1" or "2" only; null, "" or "0" count as no sex set.
        return sex != null && (sex.equals("1") || sex.equals("2"));
    }

    public boolean isMan() {
        return sex != null && sex.equals("1");
    }

    public boolean isWomen() {
        return sex != null && sex.equals("2");
    }

    /**
     * vip_time is in seconds, compared with server time in milliseconds.
     */
    public boolean isVip() {
        // vip_time is a long, so the product cannot overflow for real timestamps. For example,
        // vip_time 2000 becomes 2,000,000 ms, and the user is VIP only while server time is below
        // that.
        return TimeUtils.getServerTimeMillis() < vip_time * 1000;
    }

    public boolean isVipExpired() {
        // Exact negation of isVip, so a server time equal to the end already counts as expired.
        return !isVip();
    }

    @Override
    public boolean getExpired() {
        // VipUserInfo's expiry flag, the same value as isVipExpired.
        return isVipExpired();
    }

    @Override
    public String toString() {
        // Lists only uid, name, avatar, vip, vip_time and login_type, so logging it keeps the
        // token, phone, contact and identity fields out.
        return "BnUserInfo{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", vip=" + vip +
                ", vip_time=" + vip_time +
                ", login_type='" + login_type + '\'' +
                '}';
    }
}
