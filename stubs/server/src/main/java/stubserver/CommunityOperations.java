// Stand-in for the app's backend (gateway/v1/), not served: forum posts, forum videos and game sheets.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.num;
import static stubserver.Store.str;

class CommunityOperations {

    /** The first picture of a post's rich text becomes its list image. */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]*\\ssrc=[\"']([^\"']+)[\"']");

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
        gateway.add("forum.newpost", this::newPost);
        gateway.add("forum.editpost", this::editPost);
        gateway.add("forum.post_info", this::postInfo);
        gateway.add("forum.post_del", this::deletePost);
        gateway.add("forum.postcomment", this::comment);
        gateway.add("forum.postcomment_list", this::comments);
    }

    /** ArrayList with the new Posts: title, content (rich text) and type in forum_id. */
    JsonElement newPost(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        String forumId = store.require("forums", "forum_id", call.require("forum_id"), "论坛不存在").get("forum_id").getAsString();
        JsonObject post = new JsonObject();
        post.addProperty("posts_id", store.nextId("posts", "posts_id"));
        post.addProperty("user_id", userId);
        post.addProperty("forum_id", forumId);
        post.addProperty("time", store.now());
        post.addProperty("is_hot", 0);
        post.addProperty("view_cnt", 0);
        writePost(post, call);
        store.insert("posts", post);
        return single(views.post(post, userId));
    }

    /** ArrayList with the edited Posts; only its author may edit, and may move it to forum_id. */
    JsonElement editPost(Call call) {
        JsonObject post = ownPost(call, call.require("post_id"));
        if (call.param("forum_id") != null) {
            post.addProperty("forum_id", store.require("forums", "forum_id", call.param("forum_id"), "论坛不存在").get("forum_id").getAsString());
        }
        writePost(post, call);
        return single(views.post(post, str(post, "user_id")));
    }

    private void writePost(JsonObject post, Call call) {
        String content = call.require("content");
        Matcher image = IMAGE.matcher(content);
        post.addProperty("title", call.param("title", ""));
        post.addProperty("content", content);
        post.addProperty("image", image.find() ? image.group(1) : "");
        post.addProperty("type", "1".equals(call.param("type")) ? 1 : 0);
    }

    /** Posts; each read counts as a view. */
    JsonElement postInfo(Call call) {
        JsonObject post = store.require("posts", "posts_id", call.require("post_id"), "帖子不存在");
        post.addProperty("view_cnt", Store.num(post, "view_cnt") + 1);
        return views.post(post, call.viewerId());
    }

    /** Deletes the caller's own post with its comments, likes and favourites. */
    JsonElement deletePost(Call call) {
        JsonObject post = ownPost(call, call.require("id"));
        String postId = str(post, "posts_id");
        for (JsonObject comment : store.where("comments", "posts_id", postId)) {
            store.remove("likes", "type", "postcomment", "target_id", str(comment, "comment_id"));
        }
        store.remove("comments", "posts_id", postId);
        store.remove("likes", "type", "post", "target_id", postId);
        store.remove("favorites", "type", "post", "target_id", postId);
        store.remove("posts", "posts_id", postId);
        JsonObject result = new JsonObject();
        result.addProperty("id", postId);
        return result;
    }

    private JsonObject ownPost(Call call, String postId) {
        String userId = str(call.requireViewer(), "user_id");
        JsonObject post = store.require("posts", "posts_id", postId, "帖子不存在");
        if (!userId.equals(str(post, "user_id"))) {
            throw ApiError.fail("只能操作自己的帖子");
        }
        return post;
    }

    /**
     * ArrayList with the new PostComment. Without comment_id it answers the post; with one it
     * replies to that comment, and joins the reply to the thread of its top comment.
     */
    JsonElement comment(Call call) {
        JsonObject user = call.requireViewer();
        String userId = str(user, "user_id");
        JsonObject post = store.require("posts", "posts_id", call.require("post_id"), "帖子不存在");
        String postId = str(post, "posts_id");
        String content = call.param("content", "");
        String images = call.param("images", "");
        if (content.trim().isEmpty() && images.isEmpty()) {
            throw ApiError.fail("回复内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", store.nextId("comments", "comment_id"));
        comment.addProperty("posts_id", postId);
        comment.addProperty("user_id", userId);
        comment.addProperty("content", content);
        comment.addProperty("image", images);
        comment.addProperty("time", store.now());
        String notified = str(post, "user_id");
        String parentId = parentId(call);
        if (parentId != null) {
            JsonObject parent = store.require("comments", "comment_id", parentId, "评论不存在");
            if (!postId.equals(str(parent, "posts_id"))) {
                throw ApiError.fail("评论不存在");
            }
            comment.addProperty("parent_id", parentId);
            comment.addProperty("root_id", str(parent, "root_id", parentId));
            notified = str(parent, "user_id");
        }
        store.insert("comments", comment);
        if (!userId.equals(notified)) {
            Views.notify(store, notified, "comment", userId, str(user, "name") + " 回复了你: " + content);
        }
        return single(comment(comment, userId));
    }

    /**
     * PageList<PostComment> of a post's top comments, or with comment_id of the replies in that
     * comment's thread; order asc or desc by time, user_id keeps one author's (the app sends the
     * text "null" for none).
     */
    JsonElement comments(Call call) {
        String postId = store.require("posts", "posts_id", call.require("post_id"), "帖子不存在").get("posts_id").getAsString();
        String parentId = parentId(call);
        String rootId = null;
        if (parentId != null) {
            JsonObject parent = store.require("comments", "comment_id", parentId, "评论不存在");
            rootId = str(parent, "root_id", parentId);
        }
        List<JsonObject> thread = thread(postId, rootId);
        String authorId = call.param("user_id");
        if ("null".equals(authorId)) {
            authorId = null;
        }
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < thread.size(); i++) {
            JsonObject comment = thread.get(i);
            if (authorId == null || authorId.equals(str(comment, "user_id"))) {
                JsonObject view = comment(comment, viewerId);
                view.addProperty("rank", String.valueOf(i + 1));
                list.add(view);
            }
        }
        if ("desc".equals(call.param("order"))) {
            Collections.reverse(list);
        }
        return call.page(list);
    }

    /** The top comments of a post (rootId null) or the replies of one thread, oldest first. */
    private List<JsonObject> thread(String postId, String rootId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : store.where("comments", "posts_id", postId)) {
            if (rootId == null ? str(comment, "root_id") == null : rootId.equals(str(comment, "root_id"))) {
                found.add(comment);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject c) -> num(c, "time")));
        return found;
    }

    /** PostComment: a top comment carries its first two replies, a reply its parent's author. */
    private JsonObject comment(JsonObject comment, String viewerId) {
        String commentId = str(comment, "comment_id");
        JsonObject view = new JsonObject();
        views.addCommenter(view, str(comment, "user_id"), "name");
        view.addProperty("comment_id", commentId);
        view.addProperty("content", str(comment, "content", ""));
        view.addProperty("image", str(comment, "image", ""));
        view.addProperty("time", num(comment, "time"));
        view.addProperty("like_cnt", String.valueOf(store.count("likes", "type", "postcomment", "target_id", commentId)));
        view.addProperty("liked", views.has("likes", viewerId, "postcomment", commentId));
        view.addProperty("quality", Store.bool(comment, "quality"));
        JsonArray replies = new JsonArray();
        if (str(comment, "root_id") == null) {
            List<JsonObject> thread = thread(str(comment, "posts_id"), commentId);
            view.addProperty("comment_cnt", String.valueOf(thread.size()));
            for (JsonObject reply : thread.subList(0, Math.min(2, thread.size()))) {
                replies.add(comment(reply, viewerId));
            }
        } else {
            view.addProperty("comment_cnt", "0");
            JsonObject parent = store.find("comments", "comment_id", str(comment, "parent_id", ""));
            if (parent != null) {
                JsonObject parentUser = new JsonObject();
                views.addCommenter(parentUser, str(parent, "user_id"), "name");
                view.add("parent_user_info", parentUser);
            }
        }
        view.add("reply_list", replies);
        return view;
    }

    /** comment_id, where the app may send the text "null" for none. */
    private static String parentId(Call call) {
        String id = call.param("comment_id");
        return id == null || id.equals("null") ? null : id;
    }

    private static JsonArray single(JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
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
            list.add(views.listedPost(post, viewerId));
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
        String ownerId = call.param("user_id");
        for (JsonObject sheet : store.table("game_sheets")) {
            if (!Store.bool(sheet, "deleted") && (ownerId == null || ownerId.equals(str(sheet, "user_id")))) {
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
