// Stand-in for the app's backend (gateway/v1/), not served: likes, disses, follows and favourites of the caller.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Store.str;

/**
 * Each write takes objectid and type, checks that the target exists, and is idempotent: liking a
 * liked target or unfollowing an unfollowed one succeeds without a second row. A like and a diss
 * of one target exclude each other; user.unlike takes back either. The reply is the target's new
 * count, which later reads count the same way.
 */
class SocialOperations {

    /** Like and favourite types: table and id key of the target, and the key of its author. */
    private static final String[][] TARGETS = {
            {"post", "posts", "posts_id", "user_id"},
            {"postcomment", "comments", "comment_id", "user_id"},
            {"comment", "evaluates", "comment_id", "user_id"},
            {"game_sheet", "game_sheets", "id", "user_id"},
            {"user", "users", "user_id", "user_id"},
            {"forum", "forums", "forum_id", null},
            {"game", "games", "game_id", null},
            {"activity", "activities", "id", null},
    };

    /** The likes list's object types (MessageListActivity): a like and a favourite of a post, an evaluation, a game sheet. */
    private static final String[][] MESSAGE_TYPES = {{"post", "3", "6"}, {"comment", "5", "8"}, {"game_sheet", "10", "10"}};

    private final Store store;

    SocialOperations(Store store) {
        this.store = store;
    }

    void register(Gateway gateway) {
        gateway.add("user.like", call -> mark(call, "likes", "like", "赞了你的内容"));
        gateway.add("user.diss", call -> mark(call, "disses", null, null));
        gateway.add("user.unlike", call -> unmark(call, "likes", "disses"));
        gateway.add("user.followed", this::follow);
        gateway.add("user.unfollow", call -> unmark(call, "follows"));
        gateway.add("user.favorite", call -> mark(call, "favorites", "fav", "收藏了你的内容"));
        gateway.add("user.unfavorite", call -> unmark(call, "favorites"));
    }

    JsonElement follow(Call call) {
        if ("user".equals(call.param("type")) && call.require("objectid").equals(str(call.requireViewer(), "user_id"))) {
            throw ApiError.fail("不能关注自己");
        }
        return mark(call, "follows", "follow", "关注了你");
    }

    /** Adds the caller's row; a diss drops the caller's like and a like the diss. */
    private JsonElement mark(Call call, String table, String kind, String text) {
        JsonObject user = call.requireViewer();
        String userId = str(user, "user_id");
        String type = call.require("type");
        String targetId = call.require("objectid");
        JsonObject target = target(type, targetId);
        if (store.find(table, "user_id", userId, "type", type, "target_id", targetId) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("type", type);
            row.addProperty("target_id", targetId);
            row.addProperty("time", store.now());
            store.insert(table, row);
            if (table.equals("likes") || table.equals("disses")) {
                store.remove(table.equals("likes") ? "disses" : "likes", "user_id", userId, "type", type, "target_id", targetId);
            }
            String authorKey = authorKey(type);
            String authorId = authorKey == null ? null : str(target, authorKey);
            if (kind != null && authorId != null && !authorId.equals(userId)) {
                JsonObject message = Views.notify(store, authorId, kind, userId, str(user, "name") + " " + text);
                for (String[] messageType : MESSAGE_TYPES) {
                    if (messageType[0].equals(type)) {
                        message.addProperty("object_type", messageType[kind.equals("like") ? 1 : 2]);
                        message.addProperty("objectid", targetId);
                    }
                }
            }
        }
        return count(table, type, targetId);
    }

    private JsonElement unmark(Call call, String... tables) {
        String userId = str(call.requireViewer(), "user_id");
        String type = call.require("type");
        String targetId = call.require("objectid");
        target(type, targetId);
        for (String table : tables) {
            store.remove(table, "user_id", userId, "type", type, "target_id", targetId);
        }
        return count(tables[0], type, targetId);
    }

    private JsonObject count(String table, String type, String targetId) {
        JsonObject result = new JsonObject();
        result.addProperty("objectid", targetId);
        result.addProperty("type", type);
        result.addProperty("count", store.count(table, "type", type, "target_id", targetId));
        return result;
    }

    private JsonObject target(String type, String targetId) {
        for (String[] target : TARGETS) {
            if (target[0].equals(type)) {
                return store.require(target[1], target[2], targetId, "对象不存在");
            }
        }
        throw ApiError.fail("不支持的类型: " + type);
    }

    private static String authorKey(String type) {
        for (String[] target : TARGETS) {
            if (target[0].equals(type)) {
                return target[3];
            }
        }
        return null;
    }
}
