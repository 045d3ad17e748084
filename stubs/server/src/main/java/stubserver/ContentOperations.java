// Stand-in for the app's backend (gateway/v1/), not served: game lists, gifts, game sheets, topics, activities, forums, follows and the caller's lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.num;
import static stubserver.Store.str;

class ContentOperations {

    private final Store store;
    private final Views views;
    private final StoreOperations shop;
    private final IndexOperations index;
    private final GameDetailOperations details;

    ContentOperations(Store store) {
        this.store = store;
        this.views = new Views(store);
        this.shop = new StoreOperations(store);
        this.index = new IndexOperations(store);
        this.details = new GameDetailOperations(store);
    }

    void register(Gateway gateway) {
        gateway.add("game.gift_list", this::giftList);
        gateway.add("user.my_gift_list", this::myGifts);
        gateway.add("game.vip_gift", this::vipGifts);
        gateway.add("game_sheet.detail", this::sheetDetail);
        gateway.add("game_sheet.create", this::sheetCreate);
        gateway.add("game_sheet.delete", this::sheetDelete);
        gateway.add("topic.get_list", this::topics);
        gateway.add("topic.info", this::topicInfo);
        gateway.add("activity.get_list", this::activities);
        gateway.add("activity.info", this::activityInfo);
        gateway.add("game.qq_group_list", this::qqGroups);
        gateway.add("game.release_log", this::releaseLog);
        gateway.add("game.addFeedback", call -> report(call, "feedbacks", "game_id", "remark", "versions", "brand", "model", "s_version", "images", "feedback_id"));
        gateway.add("forum.postreport", call -> report(call, "complaints", "objectid", "type", "reason", "content"));
        gateway.add("user.report_game", call -> report(call, "reports", "game_name", "reason"));
        gateway.add("user.report_list", this::reportList);
        gateway.add("search.simple", this::quickSearch);
        gateway.add("game.hot_game_latest", this::hotLatest);
        gateway.add("game.recommend_game", this::recommendGames);
        gateway.add("game.new_game", this::newGames);
        gateway.add("game.get_list_by_issuer", this::issuerGames);
        gateway.add("game.tools_list", this::tools);
        gateway.add("game.new_game_order", this::book);
        gateway.add("game.cancel_game_order", this::cancelBooking);
        gateway.add("game.recommend", this::dayRecommends);
        gateway.add("game.recommend_detail", this::dayRecommend);
        gateway.add("news.info", this::news);
        gateway.add("index.block", this::block);
        gateway.add("index.find", call -> index.blocks(call, "find"));
        gateway.add("index.forum_liked", call -> index.blocks(call, "forum_liked"));
        gateway.add("forum.get_list", this::forums);
        gateway.add("forum.home", this::forumHome);
        gateway.add("forum.moyouji", this::moyouji);
        gateway.add("user.my_favorite_list", this::favorites);
        gateway.add("user.my_posts_list", this::userPosts);
        gateway.add("user.my_comment_list", this::userEvaluations);
        gateway.add("user.my_follow_list", this::follows);
        gateway.add("user.my_follow_list_v2", this::follows);
        gateway.add("user.my_fans_list", this::fans);
        gateway.add("user.followed_all", this::followAll);
        gateway.add("user.forum_ontop", call -> forumTop(call, true));
        gateway.add("user.forum_untop", call -> forumTop(call, false));
        gateway.add("user.get_list", this::masters);
        gateway.add("user.random", this::randomAttention);
        gateway.add("user.save_record", call -> record(call, call.require("type")));
        gateway.add("user.save_launch_game", call -> record(call, "launch"));
        gateway.add("user.view_records", this::viewRecords);
        gateway.add("user.play_game", call -> userGames(call, "records", "launch"));
        gateway.add("user.book_game", call -> userGames(call, "bookings", null));
        gateway.add("log.app", this::logEvent);
        gateway.add("game.crack_list_info", this::crackInfo);
        gateway.add("game.get_crack_list", this::crackGames);
    }

    /** The user of user_id, else the caller. */
    private String subject(Call call) {
        String userId = call.param("user_id");
        if (userId == null) {
            return str(call.requireViewer(), "user_id");
        }
        return str(store.require("users", "user_id", userId, "用户不存在"), "user_id");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String key) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> num(r, key)).reversed());
        return rows;
    }

    /** PageList<Gift> of a game. */
    JsonElement giftList(Call call) {
        String gameId = str(store.require("games", "game_id", call.require("game_id"), "游戏不存在"), "game_id");
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject gift : store.where("gifts", "game_id", gameId)) {
            list.add(shop.gift(gift, viewerId));
        }
        return call.page(list);
    }

    /** PageList<Gift> the caller took, newest first. */
    JsonElement myGifts(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject take : newestFirst(store.where("gift_takes", "user_id", userId), "time")) {
            JsonObject gift = store.find("gifts", "gift_id", str(take, "gift_id"));
            if (gift != null) {
                list.add(shop.gift(gift, userId));
            }
        }
        return call.page(list);
    }

    /** PageList<GiftGroup>: the members' gifts (vip 1) by game; taking one stays closed to non-members (gift.get). */
    JsonElement vipGifts(Call call) {
        String viewerId = call.viewerId();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject gift : store.where("gifts", "vip", "1")) {
            JsonObject game = store.find("games", "game_id", str(gift, "game_id", ""));
            if (game == null) {
                continue;
            }
            JsonObject group = groups.get(str(game, "game_id"));
            if (group == null) {
                JsonObject view = views.game(game, viewerId);
                group = new JsonObject();
                for (String key : new String[]{"game_id", "game_name", "game_desc", "package_name", "version_code", "version", "reserved", "fees", "pay_states"}) {
                    if (view.has(key)) {
                        group.add(key, view.get(key));
                    }
                }
                group.addProperty("version_name", str(game, "version", ""));
                group.addProperty("group_id", str(game, "game_id"));
                group.addProperty("group_name", str(game, "game_name"));
                group.addProperty("icon", str(game, "icon", ""));
                group.add("gifts", new JsonArray());
                groups.put(str(game, "game_id"), group);
            }
            group.getAsJsonArray("gifts").add(shop.gift(gift, viewerId));
        }
        return call.page(new ArrayList<>(groups.values()));
    }

    /** GameSheet; a deleted one is gone. */
    JsonElement sheetDetail(Call call) {
        JsonObject sheet = store.require("game_sheets", "id", call.require("id"), "游戏单不存在");
        if (Store.bool(sheet, "deleted")) {
            throw ApiError.fail("游戏单不存在");
        }
        return views.gameSheet(sheet, call.viewerId());
    }

    /** Creates a sheet, or with id edits the caller's: title, content and game_ids (comma-separated, existing games). */
    JsonElement sheetCreate(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        String title = call.require("title").trim();
        if (title.isEmpty()) {
            throw ApiError.fail("标题不能为空");
        }
        JsonArray gameIds = new JsonArray();
        for (String gameId : call.ids("game_ids")) {
            gameIds.add(str(store.require("games", "game_id", gameId, "游戏不存在"), "game_id"));
        }
        if (gameIds.size() == 0) {
            throw ApiError.fail("请至少选择一款游戏");
        }
        JsonObject sheet;
        if (call.param("id") != null) {
            sheet = ownSheet(call.param("id"), userId);
        } else {
            sheet = new JsonObject();
            sheet.addProperty("id", store.nextId("game_sheets", "id"));
            sheet.addProperty("user_id", userId);
            sheet.addProperty("time", store.now());
            sheet.addProperty("status", 1);
            store.insert("game_sheets", sheet);
        }
        sheet.addProperty("title", title);
        sheet.addProperty("content", call.param("content", ""));
        JsonObject first = store.find("games", "game_id", gameIds.get(0).getAsString());
        sheet.addProperty("image", str(sheet, "image", str(first, "image", "")));
        sheet.add("game_ids", gameIds);
        return views.gameSheet(sheet, userId);
    }

    /** Deletes the caller's sheets of ids with their likes and favourites. */
    JsonElement sheetDelete(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        List<String> ids = call.ids("ids");
        if (ids.isEmpty()) {
            throw ApiError.fail("缺少参数 ids");
        }
        for (String id : ids) {
            ownSheet(id, userId);
        }
        for (String id : ids) {
            store.remove("likes", "type", "game_sheet", "target_id", id);
            store.remove("favorites", "type", "game_sheet", "target_id", id);
            store.remove("game_sheets", "id", id);
        }
        return new JsonObject();
    }

    private JsonObject ownSheet(String id, String userId) {
        JsonObject sheet = store.require("game_sheets", "id", id, "游戏单不存在");
        if (Store.bool(sheet, "deleted") || !userId.equals(str(sheet, "user_id"))) {
            throw ApiError.fail("只能操作自己的游戏单");
        }
        return sheet;
    }

    /** PageList<Topic>. */
    JsonElement topics(Call call) {
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject topic : store.table("topics")) {
            JsonObject view = new JsonObject();
            for (String key : new String[]{"topic_id", "title", "content", "image"}) {
                view.addProperty(key, str(topic, key, ""));
            }
            view.add("game_list", views.games(strings(topic, "game_ids"), viewerId));
            list.add(view);
        }
        return call.page(list);
    }

    /** BnTopicInfo. */
    JsonElement topicInfo(Call call) {
        JsonObject topic = store.require("topics", "topic_id", call.require("topic_id"), "专题不存在");
        JsonObject view = new JsonObject();
        view.addProperty("topic_name", str(topic, "title", ""));
        view.addProperty("topic_desc", str(topic, "content", ""));
        view.addProperty("image", str(topic, "image", ""));
        view.addProperty("bg_color", str(topic, "bg_color", ""));
        view.add("games", views.games(strings(topic, "game_ids"), call.viewerId()));
        return view;
    }

    /** PageList<ActivityBean>, newest first; tag keeps one tag's. */
    JsonElement activities(Call call) {
        String tag = call.param("tag");
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject activity : newestFirst(new ArrayList<>(store.table("activities")), "start_time")) {
            if (tag == null || tag.equals(str(activity, "tag"))) {
                list.add(activity(activity, viewerId));
            }
        }
        return call.page(list);
    }

    /** An activity; each read counts as a view. */
    JsonElement activityInfo(Call call) {
        JsonObject activity = store.require("activities", "id", call.require("id"), "活动不存在");
        activity.addProperty("view_cnt", num(activity, "view_cnt") + 1);
        return activity(activity, call.viewerId());
    }

    private JsonObject activity(JsonObject activity, String viewerId) {
        JsonObject view = activity.deepCopy();
        view.remove("tag");
        view.addProperty("favorited", views.has("favorites", viewerId, "activity", str(activity, "id")));
        return view;
    }

    /** PageList<QQGroup>: the QQ groups by game, keywords matching the game or group name. */
    JsonElement qqGroups(Call call) {
        String keywords = call.param("keywords");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject row : store.table("qq_groups")) {
            JsonObject game = store.find("games", "game_id", str(row, "game_id", ""));
            String groupName = str(game, "game_name", str(row, "qq_group_name", ""));
            if (keywords != null && !groupName.contains(keywords) && !str(row, "qq_group_name", "").contains(keywords)) {
                continue;
            }
            JsonObject group = groups.get(groupName);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("group_name", groupName);
                group.addProperty("group_icon", str(game, "icon", ""));
                group.add("items", new JsonArray());
                groups.put(groupName, group);
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"qq_group_name", "qq_group_id", "qq_group_key"}) {
                item.addProperty(key, str(row, key, ""));
            }
            group.getAsJsonArray("items").add(item);
        }
        return call.page(new ArrayList<>(groups.values()));
    }

    /** PageList<GameUpdateLog> of a game, newest first. */
    JsonElement releaseLog(Call call) {
        String gameId = str(store.require("games", "game_id", call.require("game_id"), "游戏不存在"), "game_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject log : newestFirst(store.where("release_logs", "game_id", gameId), "time")) {
            JsonObject view = new JsonObject();
            view.addProperty("version", str(log, "version", ""));
            view.addProperty("content", str(log, "content", ""));
            view.addProperty("update_time", String.valueOf(num(log, "time")));
            list.add(view);
        }
        return call.page(list);
    }

    /** Keeps a feedback, complaint or game request of the caller; the given keys are read from the call, the first ones required. */
    private JsonElement report(Call call, String table, String... keys) {
        String userId = str(call.requireViewer(), "user_id");
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId(table, "id"));
        row.addProperty("user_id", userId);
        row.addProperty("time", store.now());
        int required = table.equals("feedbacks") ? 1 : 2;
        for (int i = 0; i < keys.length; i++) {
            row.addProperty(keys[i], i < required ? call.require(keys[i]) : call.param(keys[i], ""));
        }
        if (table.equals("feedbacks")) {
            store.require("games", "game_id", str(row, "game_id"), "游戏不存在");
        } else if (table.equals("complaints") && store.find("complaints", "user_id", userId, "type", str(row, "type"), "objectid", str(row, "objectid")) != null) {
            throw ApiError.fail("你已举报过");
        }
        store.insert(table, row);
        return new JsonObject();
    }

    /** PageList<ReportGame> of the caller's game requests, newest first. */
    JsonElement reportList(Call call) {
        JsonObject user = call.requireViewer();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject report : newestFirst(store.where("reports", "user_id", str(user, "user_id")), "time")) {
            JsonObject view = new JsonObject();
            view.addProperty("user_id", str(user, "user_id"));
            view.addProperty("user_name", str(user, "name", ""));
            view.addProperty("game_name", str(report, "game_name", ""));
            view.addProperty("content", str(report, "reason", ""));
            view.addProperty("reward", str(report, "reward", ""));
            view.addProperty("time", String.valueOf(num(report, "time")));
            list.add(view);
        }
        return call.page(list);
    }

    /** QuickSearch: the best matching game and the names of games and forums holding keyword. */
    JsonElement quickSearch(Call call) {
        String keyword = call.require("keyword");
        JsonObject result = new JsonObject();
        JsonArray items = new JsonArray();
        JsonObject top = null;
        for (JsonObject game : store.table("games")) {
            String name = str(game, "game_name", "");
            if (name.contains(keyword)) {
                if (top == null || num(game, "down_cnt") > num(top, "down_cnt")) {
                    top = game;
                }
                items.add(searchItem(name, keyword));
            }
        }
        for (JsonObject forum : store.table("forums")) {
            if (str(forum, "forum_name", "").contains(keyword)) {
                items.add(searchItem(str(forum, "forum_name"), keyword));
            }
        }
        result.addProperty("title", keyword);
        result.addProperty("match_text", keyword);
        if (top != null) {
            result.add("top_game", views.game(top, call.viewerId()));
        }
        result.add("items", items);
        return result;
    }

    private static JsonObject searchItem(String title, String keyword) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("match_text", keyword);
        return item;
    }

    /** ArrayList<GameV2>: the newest games, most downloaded first, each with the editor's words (content). */
    JsonElement hotLatest(Call call) {
        List<JsonObject> games = newestFirst(new ArrayList<>(store.table("games")), "add_time");
        games = new ArrayList<>(games.subList(0, Math.min(10, games.size())));
        games.sort(Comparator.comparingLong((JsonObject g) -> num(g, "down_cnt")).reversed());
        JsonArray list = views.games(ids(games), call.viewerId());
        for (JsonElement game : list) {
            // the editor's words on the game's page: its long description
            game.getAsJsonObject().addProperty("content", str(game.getAsJsonObject(), "game_desc", ""));
        }
        return list;
    }

    /** ArrayList<GameV2> like a game: its category's others. */
    JsonElement recommendGames(Call call) {
        JsonObject game = store.require("games", "game_id", call.require("game_id"), "游戏不存在");
        List<String> ids = new ArrayList<>();
        for (JsonObject other : store.where("games", "cate_id", str(game, "cate_id", ""))) {
            if (other != game) {
                ids.add(str(other, "game_id"));
            }
        }
        return views.games(ids, call.viewerId());
    }

    /** PageList<GameV2> newest first, cate_id keeping one category. */
    JsonElement newGames(Call call) {
        String cateId = call.param("cate_id");
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject game : store.table("games")) {
            if (cateId == null || cateId.equals(str(game, "cate_id"))) {
                games.add(game);
            }
        }
        return gamePage(call, newestFirst(games, "add_time"));
    }

    /** PageList<GameV2> of the issuer id. */
    JsonElement issuerGames(Call call) {
        String issuer = call.require("id");
        List<JsonObject> games = store.where("games", "issuer", issuer);
        if (games.isEmpty()) {
            throw ApiError.fail("厂商不存在");
        }
        return gamePage(call, games);
    }

    /** PageList<GameV2> of the games with a tool, each with its tool_desc. */
    JsonElement tools(Call call) {
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tool : store.table("game_tools")) {
            JsonObject game = store.find("games", "game_id", str(tool, "game_id", ""));
            if (game != null) {
                JsonObject view = views.game(game, viewerId);
                view.addProperty("tool_desc", str(tool, "tool_desc", ""));
                list.add(view);
            }
        }
        return call.page(list);
    }

    private JsonElement gamePage(Call call, List<JsonObject> games) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement game : views.games(ids(games), call.viewerId())) {
            list.add(game);
        }
        return call.page(list);
    }

    private static List<String> ids(List<JsonObject> games) {
        List<String> ids = new ArrayList<>();
        for (JsonObject game : games) {
            ids.add(str(game, "game_id"));
        }
        return ids;
    }

    /** Books a game for the caller (phone_mob kept for the launch SMS). */
    JsonElement book(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        String gameId = str(store.require("games", "game_id", call.require("game_id"), "游戏不存在"), "game_id");
        String phone = call.param("phone_mob");
        if (phone != null && !phone.matches("1\\d{10}")) {
            throw ApiError.fail("手机号格式不正确");
        }
        if (store.find("bookings", "user_id", userId, "game_id", gameId) == null) {
            JsonObject booking = new JsonObject();
            booking.addProperty("user_id", userId);
            booking.addProperty("game_id", gameId);
            booking.addProperty("phone_mob", phone == null ? "" : phone);
            booking.addProperty("time", store.now());
            store.insert("bookings", booking);
        }
        return new JsonObject();
    }

    JsonElement cancelBooking(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        String gameId = str(store.require("games", "game_id", call.require("game_id"), "游戏不存在"), "game_id");
        store.remove("bookings", "user_id", userId, "game_id", gameId);
        return new JsonObject();
    }

    /** PageList<DayRecommend>, newest first. */
    JsonElement dayRecommends(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : newestFirst(new ArrayList<>(store.table("day_recommends")), "time")) {
            list.add(row.deepCopy());
        }
        return call.page(list);
    }

    /** BnNewsInfo of one day recommendation. */
    JsonElement dayRecommend(Call call) {
        JsonObject row = store.require("day_recommends", "recommend_id", call.require("recommend_id"), "推荐不存在");
        return titled(row);
    }

    JsonElement news(Call call) {
        return titled(store.require("news", "news_id", call.require("news_id"), "资讯不存在"));
    }

    private static JsonObject titled(JsonObject row) {
        JsonObject view = new JsonObject();
        view.addProperty("title", str(row, "title", ""));
        view.addProperty("content", str(row, "content", ""));
        return view;
    }

    /** IndexBlock of block_id. */
    JsonElement block(Call call) {
        return index.block(store.require("index_blocks", "block_id", call.require("block_id"), "内容不存在"), call);
    }

    /**
     * PageList<Bbs>: all forums, most posts first; with type forum (a user's list) the forums
     * user_id (else the caller) follows, the caller's top ones first.
     */
    JsonElement forums(Call call) {
        String viewerId = call.viewerId();
        List<JsonObject> forums = new ArrayList<>();
        if ("forum".equals(call.param("type"))) {
            String userId = subject(call);
            List<JsonObject> follows = store.where("follows", "user_id", userId, "type", "forum");
            follows.sort(Comparator.comparing((JsonObject f) -> !Store.bool(f, "top")));
            for (JsonObject follow : follows) {
                JsonObject forum = store.find("forums", "forum_id", str(follow, "target_id"));
                if (forum != null) {
                    forums.add(forum);
                }
            }
        } else {
            forums.addAll(store.table("forums"));
            forums.sort(Comparator.comparingInt((JsonObject f) -> store.count("posts", "forum_id", str(f, "forum_id"))).reversed());
        }
        String keywords = call.param("keywords", call.param("kerwords", call.param("keyword")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject forum : forums) {
            if (keywords == null || str(forum, "forum_name", "").contains(keywords)) {
                list.add(bbs(forum, viewerId));
            }
        }
        JsonObject page = call.page(list);
        if ("1".equals(call.param("need_config_bbs"))) {
            page.add("official_forums", officialForums(viewerId));
        }
        return page;
    }

    /** The official forums (announcements and feedback), which the forum chooser lists apart. */
    private JsonArray officialForums(String viewerId) {
        JsonArray official = new JsonArray();
        for (JsonObject forum : store.table("forums")) {
            if (Store.bool(forum, "official")) {
                official.add(bbs(forum, viewerId));
            }
        }
        return official;
    }

    /** Bbs of forum_id, with its top posts. */
    JsonElement forumHome(Call call) {
        JsonObject forum = store.require("forums", "forum_id", call.require("forum_id"), "论坛不存在");
        String viewerId = call.viewerId();
        JsonObject view = bbs(forum, viewerId);
        JsonArray top = new JsonArray();
        for (JsonObject post : store.where("posts", "forum_id", str(forum, "forum_id"), "is_top", "1")) {
            top.add(views.listedPost(post, viewerId));
        }
        view.add("top_list", top);
        return view;
    }

    private JsonObject bbs(JsonObject forum, String viewerId) {
        JsonObject view = views.forum(forum, viewerId);
        view.addProperty("fans_cnt", view.get("fans_cnt").getAsString());
        JsonObject game = store.find("games", "game_id", str(forum, "game_id", ""));
        view.addProperty("game_name", str(game, "game_name", ""));
        JsonObject follow = viewerId == null ? null : store.find("follows", "user_id", viewerId, "type", "forum", "target_id", str(forum, "forum_id"));
        view.addProperty("is_stick", Store.bool(follow, "top") ? 1 : 0);
        return view;
    }

    /** PageList<Posts> of the picked (is_hot) posts, newest first. */
    JsonElement moyouji(Call call) {
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : newestFirst(store.where("posts", "is_hot", "1"), "time")) {
            list.add(views.listedPost(post, viewerId));
        }
        return call.page(list);
    }

    /** PageList of the favourites of one type (post, game_sheet, activity, game) of user_id or the caller, newest first. */
    JsonElement favorites(Call call) {
        String viewerId = call.viewerId();
        String userId = subject(call);
        String type = call.require("type");
        String forumId = call.param("forum_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject favorite : newestFirst(store.where("favorites", "user_id", userId, "type", type), "time")) {
            String id = str(favorite, "target_id");
            JsonObject row;
            switch (type) {
                case "post":
                    row = store.find("posts", "posts_id", id);
                    if (row != null && (forumId == null || forumId.equals(str(row, "forum_id")))) {
                        list.add(views.listedPost(row, viewerId));
                    }
                    break;
                case "game_sheet":
                    row = store.find("game_sheets", "id", id);
                    if (row != null && !Store.bool(row, "deleted")) {
                        list.add(views.gameSheet(row, viewerId));
                    }
                    break;
                case "activity":
                    row = store.find("activities", "id", id);
                    if (row != null) {
                        list.add(activity(row, viewerId));
                    }
                    break;
                case "game":
                    row = store.find("games", "game_id", id);
                    if (row != null) {
                        list.add(views.game(row, viewerId));
                    }
                    break;
                default:
                    throw ApiError.fail("不支持的类型: " + type);
            }
        }
        return call.page(list);
    }

    /** PageList<Posts> of user_id or the caller, newest first. */
    JsonElement userPosts(Call call) {
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : newestFirst(store.where("posts", "user_id", subject(call)), "time")) {
            list.add(views.listedPost(post, viewerId));
        }
        return call.page(list);
    }

    /** PageList<GameEvaluate> of user_id or the caller, newest first. */
    JsonElement userEvaluations(Call call) {
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : newestFirst(store.where("evaluates", "user_id", subject(call)), "time")) {
            if (str(row, "root_id") == null) {
                list.add(details.evaluation(row, viewerId));
            }
        }
        return call.page(list);
    }

    /** PageList of what user_id or the caller follows: type game (GameV2), user (User) or forum (Bbs). */
    JsonElement follows(Call call) {
        String type = call.require("type");
        if (type.equals("forum")) {
            return forums(call);
        }
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject follow : newestFirst(store.where("follows", "user_id", subject(call), "type", type), "time")) {
            String id = str(follow, "target_id");
            if (type.equals("game")) {
                JsonObject game = store.find("games", "game_id", id);
                if (game != null) {
                    list.add(views.game(game, viewerId));
                }
            } else if (type.equals("user")) {
                JsonObject user = store.find("users", "user_id", id);
                if (user != null) {
                    list.add(views.user(user, viewerId));
                }
            } else {
                throw ApiError.fail("不支持的类型: " + type);
            }
        }
        return call.page(list);
    }

    /** PageList<User> following user_id or the caller, newest first. */
    JsonElement fans(Call call) {
        String viewerId = call.viewerId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject follow : newestFirst(store.where("follows", "type", "user", "target_id", subject(call)), "time")) {
            JsonObject user = store.find("users", "user_id", str(follow, "user_id"));
            if (user != null) {
                list.add(views.user(user, viewerId));
            }
        }
        return call.page(list);
    }

    /** Follows the users of user_id and the forums of forum_id (comma-separated) at once. */
    JsonElement followAll(Call call) {
        String viewerId = str(call.requireViewer(), "user_id");
        List<String[]> targets = new ArrayList<>();
        for (String id : call.ids("user_id")) {
            store.require("users", "user_id", id, "用户不存在");
            if (!id.equals(viewerId)) {
                targets.add(new String[]{"user", id});
            }
        }
        for (String id : call.ids("forum_id")) {
            store.require("forums", "forum_id", id, "论坛不存在");
            targets.add(new String[]{"forum", id});
        }
        for (String[] target : targets) {
            if (store.find("follows", "user_id", viewerId, "type", target[0], "target_id", target[1]) == null) {
                JsonObject follow = new JsonObject();
                follow.addProperty("user_id", viewerId);
                follow.addProperty("type", target[0]);
                follow.addProperty("target_id", target[1]);
                follow.addProperty("time", store.now());
                store.insert("follows", follow);
            }
        }
        return new JsonObject();
    }

    /** Pins (or unpins) a followed forum (objectid) at the top of the caller's list. */
    JsonElement forumTop(Call call, boolean top) {
        String viewerId = str(call.requireViewer(), "user_id");
        JsonObject follow = store.find("follows", "user_id", viewerId, "type", "forum", "target_id", call.require("objectid"));
        if (follow == null) {
            throw ApiError.fail("请先关注该论坛");
        }
        follow.addProperty("top", top);
        return new JsonObject();
    }

    /** PageList<User> of all users, most fans first. */
    JsonElement masters(Call call) {
        String viewerId = call.viewerId();
        List<JsonObject> users = new ArrayList<>(store.table("users"));
        users.sort(Comparator.comparingInt((JsonObject u) -> store.count("follows", "type", "user", "target_id", str(u, "user_id"))).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : users) {
            list.add(views.user(user, viewerId));
        }
        return call.page(list);
    }

    /** RecommendAttention: users and forums the caller does not follow yet. */
    JsonElement randomAttention(Call call) {
        String viewerId = call.viewerId();
        JsonArray users = new JsonArray();
        for (JsonObject user : store.table("users")) {
            if (!str(user, "user_id").equals(viewerId) && !views.has("follows", viewerId, "user", str(user, "user_id"))) {
                users.add(views.user(user, viewerId));
            }
        }
        JsonArray forums = new JsonArray();
        for (JsonObject forum : store.table("forums")) {
            if (!views.has("follows", viewerId, "forum", str(forum, "forum_id"))) {
                forums.add(bbs(forum, viewerId));
            }
        }
        JsonObject result = new JsonObject();
        result.add("user_info", users);
        result.add("forum_info", forums);
        return result;
    }

    /** Keeps the caller's latest record of a game per type (1 download, 2 detail view, launch). */
    private JsonElement record(Call call, String type) {
        String userId = str(call.requireViewer(), "user_id");
        String gameId = str(store.require("games", "game_id", call.require("game_id"), "游戏不存在"), "game_id");
        store.remove("records", "user_id", userId, "type", type, "game_id", gameId);
        JsonObject record = new JsonObject();
        record.addProperty("user_id", userId);
        record.addProperty("type", type);
        record.addProperty("game_id", gameId);
        record.addProperty("time", store.now());
        store.insert("records", record);
        return new JsonObject();
    }

    /** PageList<GameV2> of the caller's records of type, newest first. */
    JsonElement viewRecords(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject record : newestFirst(store.where("records", "user_id", userId, "type", call.require("type")), "time")) {
            games.add(store.find("games", "game_id", str(record, "game_id")));
        }
        games.removeIf(game -> game == null);
        return gamePage(call, games);
    }

    /** PageList<GameV2> of a user's (user_id) launches or bookings, newest first. */
    private JsonElement userGames(Call call, String table, String type) {
        String userId = subject(call);
        List<JsonObject> rows = type == null ? store.where(table, "user_id", userId) : store.where(table, "user_id", userId, "type", type);
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject row : newestFirst(rows, "time")) {
            JsonObject game = store.find("games", "game_id", str(row, "game_id"));
            if (game != null) {
                games.add(game);
            }
        }
        return gamePage(call, games);
    }

    /** CrackInfo: the banner and the categories of modded games. */
    JsonElement crackInfo(Call call) {
        JsonObject info = store.setting("crack_banner").deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject cate : store.table("crack_cates")) {
            JsonObject view = new JsonObject();
            view.addProperty("crack_cate_id", str(cate, "crack_cate_id"));
            view.addProperty("crack_cate_title", str(cate, "crack_cate_title", ""));
            list.add(view);
        }
        info.add("list", list);
        return info;
    }

    /** PageList<GameV2> of one crack category (crack_cate_id), keywords matching the name. */
    JsonElement crackGames(Call call) {
        JsonObject cate = store.require("crack_cates", "crack_cate_id", call.require("crack_cate_id"), "分类不存在");
        String keywords = call.param("keywords");
        List<JsonObject> games = new ArrayList<>();
        for (String gameId : strings(cate, "game_ids")) {
            JsonObject game = store.find("games", "game_id", gameId);
            if (game != null && (keywords == null || str(game, "game_name", "").contains(keywords))) {
                games.add(game);
            }
        }
        return gamePage(call, games);
    }

    /** Keeps one statistics event (spot, note...) of the app. */
    JsonElement logEvent(Call call) {
        JsonObject event = new JsonObject();
        event.addProperty("spot", call.require("spot"));
        for (String key : new String[]{"device_no", "note", "note_title", "note_type", "duration", "pn"}) {
            event.addProperty(key, call.param(key, ""));
        }
        event.addProperty("time", store.now());
        store.insert("events", event);
        return new JsonObject();
    }

    private static List<String> strings(JsonObject row, String key) {
        List<String> list = new ArrayList<>();
        if (row.has(key)) {
            for (JsonElement element : row.getAsJsonArray(key)) {
                list.add(element.getAsString());
            }
        }
        return list;
    }
}
