/*
 * Models a user profile and lets one user be inserted into text as a mention. Through VipUserInfo
 * it supplies VIP level, expiry and avatar cover, and through PersonalInfo its personal title and
 * icon. As a MentionSource it gives the visible "@name " text, a blue colour and, via
 * UserFormatter, the tagged markup stored for the mention. Sex is a string code where "1" means
 * male and "2" female; isHasSex, isMan and isWomen test only those two values.
 */
package com.gm88.v2.bean;

import android.graphics.Color;

import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.mention.span.MentionRange;
import com.gm88.v2.view.mention.edit.model.MentionSource;

import java.io.Serializable;

public class User implements Serializable, MentionSource, PersonalInfo, VipUserInfo {

    private String          avatar;
    private int             like_cnt;
    private boolean         followed;
    private boolean         my_followed;
    private String          name;
    private String          user_id;
    private int             fans_cnt;
    private String          intro;                  //简介
    private String          follow_cnt;             //关注数
    private String          vistor_cnt;             //访问数
    private long            time;
    /**
     * Any value other than "1" or "2", including null, makes isHasSex false.
     */
    private String          sex;                   //1--男 2--女
    private int             vip;
    private boolean         expired;
    private String          avatar_cover;
    private String          avatar_cover_title;
    /**
     * Starts as "" rather than null, as does personal_icon, so reads before any setter give an
     * empty string.
     */
    private String          personal_title          = "";
    private String          personal_icon           = "";


    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getAvatar_cover() {

        // Passes the stored cover and the user id to ViewUtils.pickAvatarCover and returns
        // whatever that helper picks, so the result may differ from the field.
        return ViewUtils.pickAvatarCover(avatar_cover, user_id);
    }

    @Override
    public String getAvatar_cover_title() {
        return ViewUtils.pickAvatarCoverTitle(avatar_cover_title, user_id);
    }

    /**
     * Same value as isExpired; this form satisfies the VipUserInfo method.
     */
    @Override
    public boolean getExpired() {
        return expired;
    }

    public int getFans_cnt() {
        return fans_cnt;
    }

    public boolean isExpired() {
        return expired;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public String getFollow_cnt() {
        return follow_cnt;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPersonalIcon() {
        return getPersonal_icon();
    }

    @Override
    public String getPersonalTitle() {
        return getPersonal_title();
    }

    public String getPersonal_icon() {
        return personal_icon;
    }

    public String getPersonal_title() {
        return personal_title;
    }

    public String getSex() {
        return sex;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getVip() {
        return vip;
    }

    /**
     * Same value as getUser_id, exposed under the interface's name.
     */
    @Override
    public String getUserId() {
        return user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVistor_cnt() {
        return vistor_cnt;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * True only for exactly "1" or "2".
     */
    public boolean isHasSex() {
        return sex != null && (sex.equals("1") || sex.equals("2"));
    }

    public boolean isMan() {
        return sex != null && sex.equals("1");
    }

    public boolean isMy_followed() {
        return my_followed;
    }

    public boolean isWomen() {
        return sex != null && sex.equals("2");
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

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setFans_cnt(int fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public void setFollow_cnt(String follow_cnt) {
        this.follow_cnt = follow_cnt;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public void setMy_followed(boolean my_followed) {
        this.my_followed = my_followed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonal_icon(String personal_icon) {
        this.personal_icon = personal_icon;
    }

    public void setPersonal_title(String personal_title) {
        this.personal_title = personal_title;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVistor_cnt(String vistor_cnt) {
        this.vistor_cnt = vistor_cnt;
    }

    /**
     * Every user mention uses the same fixed colour.
     */
    @Override
    public int color() {
        return Color.BLUE;
    }

    @Override
    public CharSequence charSequence() {
        // For name "Ann" this yields "@Ann " with a trailing space that ends the mention in the
        // text.
        return "@" + name + " ";
    }

    @Override
    public MentionRange.TextProvider formatData() {
        // Returns a new formatter each call; it reads id and name when getText runs, not when
        // created.
        return new UserFormatter(this);
    }

    /**
     * Turns a user into the markup that stands for a mention when text is saved.
     */
    private class UserFormatter implements MentionRange.TextProvider {
        private final User user;

        public UserFormatter(User user) {
            this.user = user;
        }

        @Override
        public CharSequence getText() {
            // Name fills both the attribute and the body; for id "42" and name "Ann" the result is
            // "&nbsp;<user id='42' name='Ann'>Ann</user>&nbsp;".
            return String.format(MENTION_FORMAT, user.getUser_id(), user.getName(), user.getName());
        }


        public static final String MENTION_FORMAT = "&nbsp;<user id='%s' name='%s'>%s</user>&nbsp;";

    }

    /**
     * Prints only the basic fields; VIP, sex, time, like count, cover and personal fields are left
     * out.
     */
    @Override
    public String toString() {
        return "User{" +
                "avatar='" + avatar + '\'' +
                ", followed=" + followed +
                ", name='" + name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", fans_cnt='" + fans_cnt + '\'' +
                ", intro='" + intro + '\'' +
                ", follow_cnt='" + follow_cnt + '\'' +
                ", vistor_cnt='" + vistor_cnt + '\'' +
                '}';
    }
}
