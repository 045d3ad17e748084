/*
 * Holds the profile and account state of one user: identity, avatar and title, points and coupons,
 * contact and ID details, bound login methods and VIP data. It is a plain container with a getter
 * and setter per field; isVip is the only method that derives a value, comparing the VIP expiry
 * against the server clock from TimeUtils.
 */
package com.gm88.game.bean;

import com.gm88.v2.util.TimeUtils;

import java.io.Serializable;

public class BnUserInfoV2 implements Serializable {
    private String avatar;
    private String avatar_cover;
    private String avatar_cover_title;
    /**
     * Start as "" so these two never read as null unless a setter passes null.
     */
    private String personal_title = "";
    private String personal_icon = "";
    private String name;
    private String user_id;
    /**
     * Several counts, such as coupon_cnt, user_point, coins and coupon, are held as strings, while
     * growth, new_coupon and user_gold are ints; callers must parse the strings before any
     * arithmetic.
     */
    private String coupon_cnt;
    private String user_point;
    private boolean signed;
    private String invite_code;
    private String sex;
    private String birthday;
    private String address;
    private String intro;
    /**
     * isVip reads only vip_time, never this field, so the two are set and checked independently.
     */
    private int vip;
    /**
     * isVip multiplies this by 1000 before comparing it with getServerTimeMillis, so it is read on
     * a seconds scale.
     */
    private long vip_time;
    private String regions;
    private String linkman;
    private String tel;  //手机号码
    private int growth;
    private int new_coupon;
    private String idName;
    private String idNo;
    private String login_type;
    private String token;
    //是否有绑定QQ
    private boolean bind_qq;
    //是否有绑定微信
    private boolean bind_wechat;
    private String user_name;
    private String coins;
    private String coupon;

    private String phone_mob; //绑定的手机
    private long reg_time = 0; //	注册时间
    private String toast_info; // 	弹窗信息
    private int user_gold;
    private long total_growth;
    /**
     * Password, bound-phone and new-user flags each default to false until set.
     */
    private boolean has_passWord;
    private boolean has_bindPhone;
    private boolean new_user;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_cover() {
        return avatar_cover;
    }

    public String getAvatar_cover_title() {
        return avatar_cover_title;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCoins() {
        return coins;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCoupon_cnt() {
        return coupon_cnt;
    }

    public int getGrowth() {
        return growth;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIntro() {
        return intro;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getName() {
        return name;
    }

    public int getNew_coupon() {
        return new_coupon;
    }

    public String getPersonal_title() {
        return personal_title;
    }

    public String getPersonal_icon() {
        return personal_icon;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    /**
     * Returns 0 when no registration time was ever set, because of the explicit default.
     */
    public long getReg_time() {
        return reg_time;
    }

    public String getRegions() {
        return regions;
    }

    public String getSex() {
        return sex;
    }

    public String getTel() {
        return tel;
    }

    public String getToast_info() {
        return toast_info;
    }

    public String getToken() {
        return token;
    }

    public long getTotal_growth() {
        return total_growth;
    }

    public int getUser_gold() {
        return user_gold;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_point() {
        return user_point;
    }


    public int getVip() {
        return vip;
    }

    public long getVip_time() {
        // Raw seconds value; compare through isVip rather than against a millisecond clock
        // directly.
        return vip_time;
    }


    public boolean isBind_qq() {
        return bind_qq;
    }

    public boolean isBind_wechat() {
        return bind_wechat;
    }

    public boolean isHas_bindPhone() {
        return has_bindPhone;
    }

    public boolean isHas_passWord() {
        return has_passWord;
    }

    public boolean isNew_user() {
        return new_user;
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * True while the server time is before vip_time times 1000; vip_time 2000 gives 2000000, so a
     * server time of 1999999 counts as VIP and 2000000 does not. With vip_time 0, any positive
     * server time gives false. Both operands are long, so the product stays in long range.
     */
    public boolean isVip() {
        return TimeUtils.getServerTimeMillis()  < vip_time * 1000;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_cover(String avatar_cover) {
        this.avatar_cover = avatar_cover;
    }

    public void setAvatar_cover_title(String avatar_cover_title) {
        this.avatar_cover_title = avatar_cover_title;
    }

    public void setBind_qq(boolean bind_qq) {
        this.bind_qq = bind_qq;
    }

    public void setBind_wechat(boolean bind_wechat) {
        this.bind_wechat = bind_wechat;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCoupon_cnt(String coupon_cnt) {
        this.coupon_cnt = coupon_cnt;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }

    public void setHas_bindPhone(boolean has_bindPhone) {
        this.has_bindPhone = has_bindPhone;
    }

    public void setHas_passWord(boolean has_passWord) {
        this.has_passWord = has_passWord;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }


    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_coupon(int new_coupon) {
        this.new_coupon = new_coupon;
    }

    public void setNew_user(boolean new_user) {
        this.new_user = new_user;
    }

    public void setPersonal_icon(String personal_icon) {
        this.personal_icon = personal_icon;
    }

    public void setPersonal_title(String personal_title) {
        this.personal_title = personal_title;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }

    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    public void setRegions(String regions) {
        this.regions = regions;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setToast_info(String toast_info) {
        this.toast_info = toast_info;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_growth(long total_growth) {
        this.total_growth = total_growth;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_point(String user_point) {
        this.user_point = user_point;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Expects the same seconds scale isVip assumes; a millisecond value would be multiplied again
     * and push expiry far beyond the intended time.
     */
    public void setVip_time(long vip_time) {
        this.vip_time = vip_time;
    }

    /**
     * Leaves out avatar_cover, avatar_cover_title, personal_title, personal_icon, vip_time,
     * reg_time, toast_info, user_gold, total_growth, the bind flags and new_user, so its output
     * shows neither VIP expiry nor growth totals.
     */
    @Override
    public String toString() {
        return "BnUserInfoV2{" +
                "avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", coupon_cnt='" + coupon_cnt + '\'' +
                ", user_point='" + user_point + '\'' +
                ", signed=" + signed +
                ", invite_code='" + invite_code + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", intro='" + intro + '\'' +
                ", vip=" + vip +
                ", regions='" + regions + '\'' +
                ", linkman='" + linkman + '\'' +
                ", tel='" + tel + '\'' +
                ", growth=" + growth +
                ", new_coupon=" + new_coupon +
                ", idName='" + idName + '\'' +
                ", idNo='" + idNo + '\'' +
                ", login_type='" + login_type + '\'' +
                ", token='" + token + '\'' +
                ", user_name='" + user_name + '\'' +
                ", coins='" + coins + '\'' +
                ", coupon='" + coupon + '\'' +
                ", phone_mob='" + phone_mob + '\'' +
                ", has_passWord=" + has_passWord +
                ", has_bindPhone=" + has_bindPhone +
                '}';
    }
}
