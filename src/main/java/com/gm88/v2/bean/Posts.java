/*
 * Models a post with its author, forum and game links, text, media, counters, and the viewer's
 * like, favorite, follow and reward flags. It fills three roles: PersonalInfo for the author's
 * title and icon, IReward for rewarding the post, and VipUserInfo for the author's VIP level and
 * avatar cover. The name, avatar and cover getters route the stored value with user_id through
 * ViewUtils helpers, while the IReward getters return the raw fields. A nested CoverInfo holds a
 * cover image's size and derives a display ratio from it.
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Posts implements Serializable,PersonalInfo,IReward, VipUserInfo {
    /**
     * String fields start as empty strings, so their getters return "" rather than null unless a
     * setter is passed null.
     */
    private String posts_id = "";
    private String user_id = "";
    private String avatar = "";
    private String name = "";
    private String game_name = "";
    private String image = "";
    private String content = "";
    private String tags = "";
    /**
     * These four counts are held as strings, while favorite_cnt, view_cnt and reward_cnt below are
     * ints. Callers must handle the two groups differently when formatting them or doing
     * arithmetic.
     */
    private String comment_cnt = "";
    private String like_cnt = "";
    private String forum_id = "";
    private String forum_icon = "";
    private String game_id = "";
    private String forum_name = "";
    private String fans_cnt = "";
    private String feed_cnt = "";
    private String personal_title = "";
    private String personal_icon = "";
    private String video_url = "";
    private String video_face_url = "";
    private int favorite_cnt;
    private int view_cnt;
    private int reward_cnt;
    private String title = "";
    /**
     * The class fixes no unit for time; the value is stored and returned exactly as given.
     */
    private long time;
    private boolean liked = false;
    private boolean favorited = false;
    private boolean followed = false;
    private boolean rewarded = false;
    /**
     * Has no initializer, so clicked starts false like the other flags. It changes only through
     * setClicked.
     */
    private boolean clicked;

    private int type;
    private int is_hot;
    /**
     * Unlike the strings above, these start null, and so do the nested objects below.
     */
    private String avatar_cover;
    private String avatar_cover_title;
    private int vip;
    private boolean expired;
    /**
     * A list of further Posts objects held inside this one. It is null until set, and the getter
     * returns the stored list itself.
     */
    private ArrayList<Posts> recommend_posts;
    private GameDetail game_detail;
    private CoverInfo cover_info;

    /**
     * Returns what ViewUtils.pickAvatar chooses from the stored avatar and user_id, which is not
     * necessarily the stored avatar. So calling setAvatar and then getAvatar need not give back
     * the same value.
     */
    public String getAvatar() {
        return ViewUtils.pickAvatar(avatar,user_id);
    }

    @Override
    public String getAvatar_cover() {
        return ViewUtils.pickAvatarCover(avatar_cover,user_id);
    }

    @Override
    public String getAvatar_cover_title() {
        return ViewUtils.pickAvatarCoverTitle(avatar_cover_title,user_id);
    }


    public String getComment_cnt() {
        return comment_cnt;
    }

    public String getContent() {
        return content;
    }

    public CoverInfo getCover_info() {
        return cover_info;
    }

    @Override
    public boolean getExpired() {
        return expired;
    }

    public String getFans_cnt() {
        return fans_cnt;
    }

    public int getFavorite_cnt() {
        return favorite_cnt;
    }

    public String getFeed_cnt() {
        return feed_cnt;
    }

    public String getForum_icon() {
        return forum_icon;
    }

    public String getForum_id() {
        return forum_id;
    }
    public String getForum_name(){
        return forum_name;
    }

    public GameDetail getGame_detail() {
        return game_detail;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getImage() {
        return image;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public String getName() {
        return ViewUtils.pickDisplayName(name,user_id);
    }

    /**
     * Delegates to getPersonal_icon, just as getPersonalTitle below delegates to
     * getPersonal_title, so the PersonalInfo view always matches the snake_case getters.
     */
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

    public String getPosts_id() {
        return posts_id;
    }

    public ArrayList<Posts> getRecommend_posts() {
        return recommend_posts;
    }

    /**
     * In the IReward view of the post, the reward id is posts_id, the title is the post title, and
     * the type is always the literal "post".
     */
    @Override
    public String getRewardId() {
        return posts_id;
    }

    @Override
    public String getRewardTitle() {
        return title;
    }

    @Override
    public String getRewardType() {
        return "post";
    }

    /**
     * Returns the raw avatar field, and getRewardUserName returns the raw name, without the
     * ViewUtils choice that getAvatar and getName apply. A reward view and a post view can
     * therefore show different values for the same author.
     */
    @Override
    public String getRewardUserAvatar() {
        return avatar;
    }

    @Override
    public String getRewardUserId() {
        return user_id;
    }

    @Override
    public String getRewardUserName() {
        return name;
    }

    public int getReward_cnt() {
        return reward_cnt;
    }

    public String getTags() {
        return tags;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Gives the same value as getUser_id. Both return the stored user_id without going through
     * ViewUtils.
     */
    @Override
    public String getUserId() {
        return user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVideo_face_url() {
        return video_face_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getView_cnt() {
        return view_cnt;
    }

    @Override
    public int getVip() {
        return vip;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * isExpired and getExpired, the VipUserInfo method, return the same field.
     */
    public boolean isExpired() {
        return expired;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isRewarded() {
        return rewarded;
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

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_info(CoverInfo cover_info) {
        this.cover_info = cover_info;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setFans_cnt(String fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public void setFavorite_cnt(int favorite_cnt) {
        this.favorite_cnt = favorite_cnt;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setFeed_cnt(String feed_cnt) {
        this.feed_cnt = feed_cnt;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setForum_icon(String forum_icon) {
        this.forum_icon = forum_icon;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setGame_detail(GameDetail game_detail) {
        this.game_detail = game_detail;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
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

    public void setPosts_id(String posts_id) {
        this.posts_id = posts_id;
    }

    public void setRecommend_posts(ArrayList<Posts> recommend_posts) {
        this.recommend_posts = recommend_posts;
    }

    public void setReward_cnt(int reward_cnt) {
        this.reward_cnt = reward_cnt;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVideo_face_url(String video_face_url) {
        this.video_face_url = video_face_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setView_cnt(int view_cnt) {
        this.view_cnt = view_cnt;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Prints the raw stored fields, not the values the ViewUtils helpers pick, and only the fields
     * listed. It leaves out the cover, VIP, personal, reward, hot and clicked fields, the fans and
     * feed counts, video_face_url and the nested objects, so it never walks into recommend_posts.
     */
    @Override
    public String toString() {
        return "Posts{" +
                "posts_id='" + posts_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", game_name='" + game_name + '\'' +
                ", image='" + image + '\'' +
                ", content='" + content + '\'' +
                ", tags='" + tags + '\'' +
                ", comment_cnt='" + comment_cnt + '\'' +
                ", like_cnt='" + like_cnt + '\'' +
                ", forum_id='" + forum_id + '\'' +
                ", forum_icon='" + forum_icon + '\'' +
                ", game_id='" + game_id + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", video_url='" + video_url + '\'' +
                ", favorite_cnt=" + favorite_cnt +
                ", view_cnt=" + view_cnt +
                ", title='" + title + '\'' +
                ", time=" + time +
                ", liked=" + liked +
                ", favorited=" + favorited +
                ", followed=" + followed +
                ", type=" + type +
                '}';
    }
    /**
     * Holds the URL and size of a cover image. Width and height start at 0 until set, and getRatio
     * treats that as an unknown size.
     */
    @SuppressWarnings("unused")
    public static class CoverInfo implements Serializable{
        private float width;
        private float height;

        private String cover_url;

        public String getCover_url() {
            return cover_url;
        }

        public float getHeight() {
            return height;
        }

        /**
         * Returns height divided by width, capped at 1.325, or 1 when either side is exactly zero.
         * For example, width 400 and height 300 give 0.75, while width 400 and height 800 give a
         * quotient of 2.0 that is cut to 1.325. Only the upper bound is enforced, so any smaller
         * ratio passes through unchanged.
         */
        public float getRatio(){
            if(width==0||height==0){
                return 1;
            }else{
                return Math.min(1.325f,height/width);
            }
        }
        public float getWidth() {
            return width;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setWidth(float width) {
            this.width = width;
        }
    }
}
