// Stand-in for the app's backend (gateway/v1/), not served: a game's detail page and its evaluations with their replies.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * An evaluation is a row of "evaluates" with a score (rate, 1 to 5); a reply is a row with the
 * root_id of its evaluation and the parent_id of the row it answers. One evaluation per user and
 * game; likes and disses of both are the "comment" type of SocialOperations.
 */
class GameDetailOperations {

    private final Store store;
    private final Views views;

    GameDetailOperations(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Gateway gateway) {
        gateway.add("game.info", this::info);
        gateway.add("game.comment", this::comment);
        gateway.add("game.comment_edit", this::edit);
        gateway.add("game.comment_del", this::delete);
        gateway.add("game.comment_list", this::list);
        gateway.add("game.comment_info", this::commentInfo);
        gateway.add("game.comment_reply_list", this::replies);
    }

    /** GameDetail: the game with its categories, pictures, evaluations, gifts and related games. */
    JsonElement info(Call call) {
        JsonObject game = store.require("games", "game_id", call.require("id"), "游戏不存在");
        String gameId = str(game, "game_id");
        String viewerId = call.viewerId();
        JsonObject view = views.game(game, viewerId);
        view.addProperty("title", str(game, "game_name"));
        view.addProperty("lastupdate", LocalDate.ofInstant(Instant.ofEpochSecond(num(game, "add_time")), ZoneId.systemDefault()).toString());
        view.addProperty("has_subscribe", view.get("reserved").getAsBoolean());
        view.addProperty("fans_cnt", view.get("fans_cnt").getAsString());
        view.addProperty("post_cnt", view.get("post_cnt").getAsString());
        view.addProperty("gifts_cnt", store.count("gifts", "game_id", gameId));
        JsonArray cates = new JsonArray();
        for (JsonObject cate : store.table("categories")) {
            if (str(cate, "cate_id", "").equals(str(game, "cate_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("cate_id", str(cate, "cate_id"));
                item.addProperty("title", str(cate, "title"));
                cates.add(item);
            }
        }
        view.add("game_cates", cates);
        if (!game.has("imgs")) {
            JsonArray imgs = new JsonArray();
            imgs.add(str(game, "image", ""));
            view.add("imgs", imgs);
        }
        List<JsonObject> evaluations = evaluations(gameId);
        view.addProperty("comment_cnt", String.valueOf(evaluations.size()));
        evaluations.sort(Comparator.comparingInt((JsonObject e) -> store.count("likes", "type", "comment", "target_id", str(e, "comment_id"))).reversed());
        JsonArray hot = new JsonArray();
        for (JsonObject evaluation : evaluations.subList(0, Math.min(3, evaluations.size()))) {
            hot.add(evaluation(evaluation, viewerId));
        }
        view.add("hot_comments", hot);
        view.add("score_info", scoreInfo(gameId));
        JsonObject mine = mine(gameId, viewerId);
        if (mine != null) {
            view.add("my_comment", evaluation(mine, viewerId));
        }
        List<String> related = new ArrayList<>();
        List<String> issuer = new ArrayList<>();
        for (JsonObject other : store.table("games")) {
            String otherId = str(other, "game_id");
            if (!otherId.equals(gameId) && str(other, "cate_id", "").equals(str(game, "cate_id"))) {
                related.add(otherId);
            }
            if (!otherId.equals(gameId) && str(other, "issuer", "").equals(str(game, "issuer"))) {
                issuer.add(otherId);
            }
        }
        view.add("related_games", views.games(related, viewerId));
        view.add("recommend_games", views.games(related, viewerId));
        view.add("issuer_games", views.games(issuer, viewerId));
        view.add("link_data", new JsonArray());
        JsonObject sheet = sheetHolding(gameId);
        if (sheet != null) {
            view.add("game_sheet", views.gameSheet(sheet, viewerId));
        }
        return view;
    }

    /** The first shown (not deleted, reviewed) game sheet that holds this game, or null. */
    private JsonObject sheetHolding(String gameId) {
        for (JsonObject sheet : store.table("game_sheets")) {
            if (!Store.bool(sheet, "deleted") && num(sheet, "status") == 1 && sheet.has("game_ids")
                    && sheet.getAsJsonArray("game_ids").toString().contains("\"" + gameId + "\"")) {
                return sheet;
            }
        }
        return null;
    }

    /**
     * Without comment_id a new evaluation of game_id with rate; with it a reply to that
     * evaluation or reply. The reply is the new row.
     */
    JsonElement comment(Call call) {
        JsonObject user = call.requireViewer();
        String userId = str(user, "user_id");
        String gameId = str(store.require("games", "game_id", call.require("game_id"), "游戏不存在"), "game_id");
        String content = text(call);
        JsonObject row = new JsonObject();
        row.addProperty("comment_id", store.nextId("evaluates", "comment_id"));
        row.addProperty("game_id", gameId);
        row.addProperty("user_id", userId);
        row.addProperty("content", content);
        row.addProperty("source", call.param("source", ""));
        row.addProperty("time", store.now());
        String parentId = call.param("comment_id");
        String notified = null;
        if (parentId != null) {
            JsonObject parent = store.require("evaluates", "comment_id", parentId, "评价不存在");
            row.addProperty("root_id", str(parent, "root_id", parentId));
            row.addProperty("parent_id", parentId);
            notified = str(parent, "user_id");
        } else {
            if (mine(gameId, userId) != null) {
                throw ApiError.fail("你已评价过该游戏");
            }
            row.addProperty("score", rate(call));
        }
        store.insert("evaluates", row);
        if (notified != null && !notified.equals(userId)) {
            Views.notify(store, notified, "comment", userId, str(user, "name") + " 回复了你: " + content);
        }
        return parentId == null ? evaluation(row, userId) : reply(row, userId);
    }

    /** Changes the caller's evaluation (comment, rate, source) or reply (comment). */
    JsonElement edit(Call call) {
        JsonObject row = own(call);
        row.addProperty("content", text(call));
        if (str(row, "root_id") == null) {
            if (call.param("rate") != null) {
                row.addProperty("score", rate(call));
            }
            row.addProperty("source", call.param("source", ""));
        }
        return str(row, "root_id") == null ? evaluation(row, str(row, "user_id")) : reply(row, str(row, "user_id"));
    }

    /** Deletes the caller's evaluation with its replies, or one reply. */
    JsonElement delete(Call call) {
        JsonObject row = own(call);
        String commentId = str(row, "comment_id");
        List<JsonObject> gone = store.where("evaluates", "root_id", commentId);
        gone.add(row);
        for (JsonObject item : gone) {
            String id = str(item, "comment_id");
            store.remove("likes", "type", "comment", "target_id", id);
            store.remove("disses", "type", "comment", "target_id", id);
            store.remove("evaluates", "comment_id", id);
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", commentId);
        return result;
    }

    /**
     * PageList<GameEvaluate> of a game, newest first, score_type keeping one score; the first
     * page's my_comment and score_info are the caller's evaluation and the count per score.
     */
    JsonElement list(Call call) {
        String gameId = str(store.require("games", "game_id", call.require("game_id"), "游戏不存在"), "game_id");
        String scoreType = call.param("score_type");
        String viewerId = call.viewerId();
        List<JsonObject> found = evaluations(gameId);
        found.sort(Comparator.comparingLong((JsonObject e) -> num(e, "time")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject evaluation : found) {
            if (scoreType == null || scoreType.equals(str(evaluation, "score"))) {
                list.add(evaluation(evaluation, viewerId));
            }
        }
        JsonObject page = call.page(list);
        page.add("score_info", scoreInfo(gameId));
        JsonObject mine = mine(gameId, viewerId);
        if (mine != null) {
            page.add("my_comment", evaluation(mine, viewerId));
        }
        return page;
    }

    /** GameEvaluate of one evaluation. */
    JsonElement commentInfo(Call call) {
        JsonObject row = store.require("evaluates", "comment_id", call.require("id"), "评价不存在");
        if (str(row, "root_id") != null) {
            throw ApiError.fail("评价不存在");
        }
        return evaluation(row, call.viewerId());
    }

    /** PageList<BnCommentReplyInfo> of an evaluation's replies, oldest first. */
    JsonElement replies(Call call) {
        String rootId = str(store.require("evaluates", "comment_id", call.require("comment_id"), "评价不存在"), "comment_id");
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : thread(rootId)) {
            list.add(reply(row, viewerId));
        }
        return call.page(list);
    }

    private JsonObject own(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        JsonObject row = store.require("evaluates", "comment_id", call.require("id"), "评价不存在");
        if (!userId.equals(str(row, "user_id"))) {
            throw ApiError.fail("只能操作自己的评价");
        }
        return row;
    }

    private static String text(Call call) {
        String content = call.require("comment");
        if (content.trim().isEmpty()) {
            throw ApiError.fail("内容不能为空");
        }
        return content;
    }

    private static int rate(Call call) {
        try {
            int rate = Integer.parseInt(call.require("rate"));
            if (rate < 1 || rate > 5) {
                throw ApiError.fail("请打分！");
            }
            return rate;
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数错误");
        }
    }

    /** A game's evaluations, replies left out. */
    private List<JsonObject> evaluations(String gameId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.where("evaluates", "game_id", gameId)) {
            if (str(row, "root_id") == null) {
                found.add(row);
            }
        }
        return found;
    }

    /** The user's evaluation of a game, or null. */
    private JsonObject mine(String gameId, String userId) {
        for (JsonObject row : evaluations(gameId)) {
            if (str(row, "user_id", "").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    private List<JsonObject> thread(String rootId) {
        List<JsonObject> found = store.where("evaluates", "root_id", rootId);
        found.sort(Comparator.comparingLong((JsonObject r) -> num(r, "time")));
        return found;
    }

    /** score_info: evaluations per score "1" to "5". */
    private JsonObject scoreInfo(String gameId) {
        JsonObject info = new JsonObject();
        for (int score = 1; score <= 5; score++) {
            info.addProperty(String.valueOf(score), String.valueOf(store.count("evaluates", "game_id", gameId, "score", String.valueOf(score))));
        }
        return info;
    }

    /** GameEvaluate, with its first three replies. */
    JsonObject evaluation(JsonObject row, String viewerId) {
        String commentId = str(row, "comment_id");
        JsonObject view = new JsonObject();
        views.addCommenter(view, str(row, "user_id"), "name");
        view.addProperty("comment_id", commentId);
        view.addProperty("game_id", str(row, "game_id"));
        view.addProperty("content", str(row, "content", ""));
        view.addProperty("time", num(row, "time"));
        view.addProperty("score", num(row, "score"));
        view.addProperty("source", str(row, "source", ""));
        addVotes(view, commentId, viewerId);
        List<JsonObject> thread = thread(commentId);
        view.addProperty("reply_cnt", String.valueOf(thread.size()));
        view.addProperty("comment_cnt", String.valueOf(thread.size()));
        view.addProperty("comment_total_cnt", thread.size());
        JsonArray replies = new JsonArray();
        for (JsonObject reply : thread.subList(0, Math.min(3, thread.size()))) {
            JsonObject item = new JsonObject();
            views.addCommenter(item, str(reply, "user_id"), "name");
            item.addProperty("content", str(reply, "content", ""));
            item.addProperty("deled", false);
            replies.add(item);
        }
        view.add("reply_list", replies);
        JsonObject game = store.find("games", "game_id", str(row, "game_id"));
        if (game != null) {
            view.addProperty("game_name", str(game, "game_name"));
            view.addProperty("icon", str(game, "icon", ""));
            view.add("game_info", views.game(game, viewerId));
        }
        return view;
    }

    /** BnCommentReplyInfo, with the author of the row it answers when that is a reply. */
    private JsonObject reply(JsonObject row, String viewerId) {
        String commentId = str(row, "comment_id");
        JsonObject view = new JsonObject();
        views.addCommenter(view, str(row, "user_id"), "user_name");
        view.addProperty("comment_id", commentId);
        view.addProperty("comment", str(row, "content", ""));
        view.addProperty("time", num(row, "time"));
        view.addProperty("deled", false);
        addVotes(view, commentId, viewerId);
        JsonObject parent = store.find("evaluates", "comment_id", str(row, "parent_id", ""));
        if (parent != null && str(parent, "root_id") != null) {
            JsonObject replied = store.find("users", "user_id", str(parent, "user_id"));
            view.addProperty("reply_user_id", str(parent, "user_id"));
            view.addProperty("reply_user_name", str(replied, "name", ""));
            view.addProperty("reply_avatar_cover", str(replied, "avatar_cover", ""));
            view.addProperty("reply_vip", num(replied, "vip"));
        }
        return view;
    }

    private void addVotes(JsonObject view, String commentId, String viewerId) {
        view.addProperty("like_cnt", String.valueOf(store.count("likes", "type", "comment", "target_id", commentId)));
        view.addProperty("liked", views.has("likes", viewerId, "comment", commentId));
        view.addProperty("diss_cnt", String.valueOf(store.count("disses", "type", "comment", "target_id", commentId)));
        view.addProperty("dissed", views.has("disses", viewerId, "comment", commentId));
    }
}
