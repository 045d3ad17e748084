// Stand-in for the app's backend (gateway/v1/), not served: forum posts, forum videos and game sheets.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;

class CommunityOperations {

    private final Store store;
    private final Views views;

    CommunityOperations(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Gateway gateway) {
        gateway.add("forum.post_list", this::postList);
        gateway.add("forum.videos_all", this::allVideos);
        gateway.add("forum.videos", this::forumVideos);
        gateway.add("game_sheet.list", this::gameSheets);
    }

    /**
     * PageList<Posts>, filtered by forum_id, type and keywords; attention=1 keeps the posts of
     * the users and forums the caller follows. order_by: post_time (default), reply_time, hot.
     */
    JsonElement postList(Call call) {
        String forumId = call.param("forum_id");
        String type = call.param("type");
        String keywords = call.param("keywords");
        boolean attention = "1".equals(call.param("attention"));
        String viewerId = attention ? str(call.requireViewer(), "user_id") : call.viewerId();
        if (forumId != null) {
            store.require("forums", "forum_id", forumId, "论坛不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : store.table("posts")) {
            if (forumId != null && !forumId.equals(str(post, "forum_id"))) {
                continue;
            }
            if (type != null && !type.equals(str(post, "type", "0"))) {
                continue;
            }
            if (keywords != null && !str(post, "title", "").contains(keywords) && !str(post, "content", "").contains(keywords)) {
                continue;
            }
            if (attention && !views.has("follows", viewerId, "user", str(post, "user_id"))
                    && !views.has("follows", viewerId, "forum", str(post, "forum_id"))) {
                continue;
            }
            found.add(post);
        }
        String orderBy = call.param("order_by", "post_time");
        Comparator<JsonObject> order;
        if (orderBy.equals("reply_time")) {
            order = Comparator.comparingLong(this::lastReply);
        } else if (orderBy.equals("hot")) {
            order = Comparator.comparingLong(this::heat);
        } else {
            order = Comparator.comparingLong((JsonObject p) -> num(p, "time"));
        }
        found.sort(order.reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : found) {
            list.add(views.post(post, viewerId));
        }
        return call.page(list);
    }

    /** ArrayList<ForumVideo>: the videos of all posts, newest first. */
    JsonElement allVideos(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject video : videos(null)) {
            list.add(video);
        }
        return list;
    }

    /** PageList<ForumVideo> of one forum. */
    JsonElement forumVideos(Call call) {
        String forumId = store.require("forums", "forum_id", call.require("forum_id"), "论坛不存在").get("forum_id").getAsString();
        return call.page(videos(forumId));
    }

    /** PageList<GameSheet>; sort recommend (default: top first, then likes and favourites) or time. */
    JsonElement gameSheets(Call call) {
        String viewerId = call.viewerId();
        List<JsonObject> sheets = new ArrayList<>();
        for (JsonObject sheet : store.table("game_sheets")) {
            if (!Store.bool(sheet, "deleted")) {
                sheets.add(sheet);
            }
        }
        if ("time".equals(call.param("sort"))) {
            sheets.sort(Comparator.comparingLong((JsonObject s) -> num(s, "time")).reversed());
        } else {
            sheets.sort(Comparator.comparing((JsonObject s) -> !Store.bool(s, "is_top"))
                    .thenComparing(Comparator.comparingLong(this::sheetScore).reversed()));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sheet : sheets) {
            list.add(views.gameSheet(sheet, viewerId));
        }
        return call.page(list);
    }

    private List<JsonObject> videos(String forumId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : store.table("posts")) {
            if (str(post, "video_url") != null && (forumId == null || forumId.equals(str(post, "forum_id")))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingLong((JsonObject p) -> num(p, "time")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts) {
            JsonObject forum = store.find("forums", "forum_id", str(post, "forum_id", ""));
            JsonObject video = new JsonObject();
            video.addProperty("id", str(post, "posts_id"));
            video.addProperty("url", str(post, "video_url"));
            video.addProperty("posts_id", str(post, "posts_id"));
            video.addProperty("posts_title", str(post, "title", ""));
            video.addProperty("forum_id", str(post, "forum_id", ""));
            video.addProperty("forum_name", str(forum, "forum_name", ""));
            video.addProperty("forum_icon", str(forum, "forum_icon", ""));
            video.addProperty("create_time", String.valueOf(num(post, "time")));
            list.add(video);
        }
        return list;
    }

    private long lastReply(JsonObject post) {
        long last = num(post, "time");
        for (JsonObject comment : store.where("comments", "posts_id", str(post, "posts_id"))) {
            last = Math.max(last, num(comment, "time"));
        }
        return last;
    }

    private long heat(JsonObject post) {
        String postId = str(post, "posts_id");
        return store.count("likes", "type", "post", "target_id", postId) + store.count("comments", "posts_id", postId);
    }

    private long sheetScore(JsonObject sheet) {
        String sheetId = str(sheet, "id");
        return store.count("likes", "type", "game_sheet", "target_id", sheetId)
                + store.count("favorites", "type", "game_sheet", "target_id", sheetId);
    }
}
