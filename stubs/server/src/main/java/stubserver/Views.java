// Stand-in for the app's backend (gateway/v1/), not served: turns stored rows into the JSON of the app's beans, with the counts and flags of the caller.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Keys are the bean field names of com.gm88.v2.bean (GameV2, IndexItem, Posts, User, GameSheet,
 * SystemMessage) and com.gm88.game.bean.BnUserInfoV2. viewerId may be null for a caller without
 * a token; the per-user flags are then false.
 */
class Views {

    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    boolean has(String table, String userId, String type, String targetId) {
        return userId != null && store.find(table, "user_id", userId, "type", type, "target_id", targetId) != null;
    }

    /** GameV2, and the game fields of IndexItem. */
    JsonObject game(JsonObject game, String viewerId) {
        JsonObject view = game.deepCopy();
        String gameId = str(game, "game_id");
        view.addProperty("id", gameId);
        view.addProperty("game_icon", str(game, "icon"));
        view.addProperty("fans_cnt", store.count("follows", "type", "game", "target_id", gameId));
        view.addProperty("followed", has("follows", viewerId, "game", gameId));
        view.addProperty("order_cnt", store.count("bookings", "game_id", gameId));
        view.addProperty("reserved", viewerId != null && store.find("bookings", "user_id", viewerId, "game_id", gameId) != null);
        String forumId = str(game, "forum_id");
        view.addProperty("post_cnt", forumId == null ? 0 : store.count("posts", "forum_id", forumId));
        return view;
    }

    JsonArray games(Iterable<String> gameIds, String viewerId) {
        JsonArray list = new JsonArray();
        for (String gameId : gameIds) {
            JsonObject game = store.find("games", "game_id", gameId);
            if (game != null) {
                list.add(game(game, viewerId));
            }
        }
        return list;
    }

    /** A forum as the IndexItem of a community block. */
    JsonObject forum(JsonObject forum, String viewerId) {
        String forumId = str(forum, "forum_id");
        JsonObject view = new JsonObject();
        view.addProperty("id", forumId);
        view.addProperty("forum_id", forumId);
        view.addProperty("forum_name", str(forum, "forum_name"));
        view.addProperty("name", str(forum, "forum_name"));
        view.addProperty("forum_icon", str(forum, "forum_icon"));
        view.addProperty("icon", str(forum, "forum_icon"));
        view.addProperty("game_id", str(forum, "game_id"));
        view.addProperty("describe", str(forum, "intro"));
        view.addProperty("post_cnt", String.valueOf(store.count("posts", "forum_id", forumId)));
        int today = 0;
        long dayStart = store.dayStart();
        for (JsonObject post : store.where("posts", "forum_id", forumId)) {
            if (num(post, "time") >= dayStart) {
                today++;
            }
        }
        view.addProperty("post_cnt_today", String.valueOf(today));
        view.addProperty("fans_cnt", store.count("follows", "type", "forum", "target_id", forumId));
        view.addProperty("followed", has("follows", viewerId, "forum", forumId));
        return view;
    }

    /** Posts. */
    JsonObject post(JsonObject post, String viewerId) {
        JsonObject view = post.deepCopy();
        String postId = str(post, "posts_id");
        JsonObject author = store.find("users", "user_id", str(post, "user_id", ""));
        addAuthor(view, author);
        view.addProperty("name", str(author, "name", ""));
        JsonObject forum = store.find("forums", "forum_id", str(post, "forum_id", ""));
        if (forum != null) {
            view.addProperty("forum_name", str(forum, "forum_name"));
            view.addProperty("forum_icon", str(forum, "forum_icon"));
            JsonObject game = store.find("games", "game_id", str(forum, "game_id", ""));
            if (game != null) {
                view.addProperty("game_id", str(game, "game_id"));
                view.addProperty("game_name", str(game, "game_name"));
            }
        }
        view.addProperty("like_cnt", String.valueOf(store.count("likes", "type", "post", "target_id", postId)));
        view.addProperty("comment_cnt", String.valueOf(store.count("comments", "posts_id", postId)));
        view.addProperty("favorite_cnt", store.count("favorites", "type", "post", "target_id", postId));
        view.addProperty("liked", has("likes", viewerId, "post", postId));
        view.addProperty("favorited", has("favorites", viewerId, "post", postId));
        view.addProperty("followed", has("follows", viewerId, "user", str(post, "user_id")));
        return view;
    }

    /** Posts as a list carries them: the content is the post's text, without its markup, its entities decoded. */
    JsonObject listedPost(JsonObject post, String viewerId) {
        JsonObject view = post(post, viewerId);
        view.addProperty("content", str(post, "content", "").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"));
        return view;
    }

    /** User: another user's public profile. */
    JsonObject user(JsonObject user, String viewerId) {
        String userId = str(user, "user_id");
        JsonObject view = new JsonObject();
        view.addProperty("user_id", userId);
        view.addProperty("name", str(user, "name"));
        view.addProperty("intro", str(user, "intro", ""));
        view.addProperty("sex", str(user, "sex", "0"));
        view.addProperty("time", num(user, "reg_time"));
        addAuthor(view, user);
        view.addProperty("fans_cnt", store.count("follows", "type", "user", "target_id", userId));
        view.addProperty("follow_cnt", String.valueOf(store.count("follows", "type", "user", "user_id", userId)));
        int likes = 0;
        for (JsonObject post : store.where("posts", "user_id", userId)) {
            likes += store.count("likes", "type", "post", "target_id", str(post, "posts_id"));
        }
        view.addProperty("like_cnt", likes);
        view.addProperty("vistor_cnt", String.valueOf(num(user, "visitor_cnt")));
        view.addProperty("followed", has("follows", viewerId, "user", userId));
        view.addProperty("my_followed", viewerId != null && store.find("follows", "user_id", userId, "type", "user", "target_id", viewerId) != null);
        return view;
    }

    /**
     * BnUserInfoV2 of the caller. The app takes a reply with a token as a login (reading
     * user_name and coupon) and one without as a profile refresh (name and coupon_cnt).
     */
    JsonObject self(JsonObject user, String token) {
        String userId = str(user, "user_id");
        JsonObject view = new JsonObject();
        view.addProperty("user_id", userId);
        view.addProperty("name", str(user, "name"));
        view.addProperty("user_name", str(user, "name"));
        addAuthor(view, user);
        for (String key : new String[]{"sex", "birthday", "address", "intro", "regions", "linkman", "tel", "invite_code", "idName", "idNo", "phone_mob"}) {
            view.addProperty(key, str(user, key, ""));
        }
        long gold = num(user, "user_gold");
        view.addProperty("user_gold", gold);
        view.addProperty("coins", String.valueOf(gold));
        view.addProperty("user_point", String.valueOf(num(user, "growth")));
        view.addProperty("growth", num(user, "growth"));
        view.addProperty("total_growth", num(user, "growth"));
        view.addProperty("vip_time", num(user, "vip_time"));
        view.addProperty("coupon", "0");
        view.addProperty("coupon_cnt", "0");
        view.addProperty("new_coupon", 0);
        view.addProperty("reg_time", num(user, "reg_time"));
        view.addProperty("signed", store.find("sign_ins", "user_id", userId, "date", store.today()) != null);
        view.addProperty("login_type", "phone");
        view.addProperty("has_passWord", str(user, "password") != null);
        view.addProperty("has_bindPhone", str(user, "phone_mob") != null);
        view.addProperty("bind_qq", Store.bool(user, "bind_qq"));
        view.addProperty("bind_wechat", user.has("wechat") || user.has("wechat_openid"));
        view.addProperty("new_user", false);
        if (token != null) {
            view.addProperty("token", token);
        }
        return view;
    }

    /** GameSheet. */
    JsonObject gameSheet(JsonObject sheet, String viewerId) {
        String sheetId = str(sheet, "id");
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "user_id", "title", "content", "image"}) {
            view.addProperty(key, str(sheet, key, ""));
        }
        JsonObject author = store.find("users", "user_id", str(sheet, "user_id", ""));
        view.addProperty("user_name", str(author, "name"));
        view.addProperty("user_avatar", str(author, "avatar"));
        view.addProperty("vip", num(author, "vip"));
        view.addProperty("avatar_cover", str(author, "avatar_cover", ""));
        view.addProperty("avatar_cover_title", str(author, "avatar_cover_title", ""));
        view.addProperty("is_top", Store.bool(sheet, "is_top"));
        view.addProperty("status", num(sheet, "status"));
        view.addProperty("deleted", false);
        view.addProperty("like_cnt", store.count("likes", "type", "game_sheet", "target_id", sheetId));
        view.addProperty("fav_cnt", store.count("favorites", "type", "game_sheet", "target_id", sheetId));
        view.addProperty("liked", has("likes", viewerId, "game_sheet", sheetId));
        view.addProperty("faved", has("favorites", viewerId, "game_sheet", sheetId));
        view.addProperty("reward_cnt", store.count("rewards", "type", "game_sheet", "target_id", sheetId));
        view.addProperty("rewarded", has("rewards", viewerId, "game_sheet", sheetId));
        List<String> gameIds = new ArrayList<>();
        if (sheet.has("game_ids")) {
            for (JsonElement id : sheet.getAsJsonArray("game_ids")) {
                gameIds.add(id.getAsString());
            }
        }
        view.add("games", games(gameIds, viewerId));
        return view;
    }

    /** SystemMessage. */
    JsonObject message(JsonObject message) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"msg_id", "title", "content", "image", "link", "time"}) {
            view.addProperty(key, str(message, key, ""));
        }
        view.addProperty("readed", Store.bool(message, "readed"));
        JsonObject game = store.find("games", "game_id", str(message, "game_id", ""));
        view.addProperty("game_name", str(game, "game_name", ""));
        view.addProperty("game_icon", str(game, "icon", ""));
        JsonObject sender = store.find("users", "user_id", str(message, "from_user_id", ""));
        view.addProperty("user_name", str(sender, "name", ""));
        view.addProperty("user_avatar", str(sender, "avatar", ""));
        return view;
    }

    /** A message of the "msg" box (kind like, comment, fav, follow) to a user, counted by user.get_tips_count. */
    static JsonObject notify(Store store, String userId, String kind, String fromUserId, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("msg_id", store.nextId("messages", "msg_id"));
        message.addProperty("user_id", userId);
        message.addProperty("box", "msg");
        message.addProperty("kind", kind);
        message.addProperty("from_user_id", fromUserId);
        message.addProperty("title", "");
        message.addProperty("content", content);
        message.addProperty("link", "");
        message.addProperty("time", store.now());
        message.addProperty("readed", false);
        store.insert("messages", message);
        return message;
    }

    /** The author fields of a comment or reply under the key names the beans use. */
    void addCommenter(JsonObject view, String userId, String nameKey) {
        JsonObject user = store.find("users", "user_id", userId == null ? "" : userId);
        view.addProperty("user_id", userId);
        view.addProperty(nameKey, str(user, "name", ""));
        addAuthor(view, user);
    }

    /** The avatar, title and vip fields that posts, users and sheets share. */
    private void addAuthor(JsonObject view, JsonObject user) {
        view.addProperty("avatar", str(user, "avatar", ""));
        view.addProperty("personal_title", str(user, "personal_title", ""));
        view.addProperty("personal_icon", str(user, "personal_icon", ""));
        view.addProperty("avatar_cover", str(user, "avatar_cover", ""));
        view.addProperty("avatar_cover_title", str(user, "avatar_cover_title", ""));
        view.addProperty("vip", num(user, "vip"));
    }
}
