// Stand-in for the app's backend (gateway/v1/), not served: games, categories, rankings and the game manager's lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.dbl;
import static stubserver.Store.num;
import static stubserver.Store.str;

class GameOperations {

    static final String DOWN_URL = "game.down_url";

    /** Upper bounds in MB of the app's size filter ids 0..5 (FragmentFindV3New). */
    private static final double[] SIZE_BOUNDS = {0, 50, 100, 200, 500, 1024, Double.MAX_VALUE};

    private final Store store;
    private final Views views;

    GameOperations(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Gateway gateway) {
        gateway.add("game.get_cate", this::categories);
        gateway.add("game.rankings", this::rankings);
        gateway.add("game.get_list", this::list);
        gateway.add("game.favorite_game_list", this::favoriteGameList);
        gateway.add("game.get_games_info", this::gamesInfo);
        gateway.add("game.get_posts_by_ids", this::postsByGameIds);
        gateway.add("game.check_apps_update", this::checkAppsUpdate);
        gateway.add(DOWN_URL, this::downUrl);
    }

    /** AllCategory. */
    JsonElement categories(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject category : store.table("categories")) {
            list.add(category.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("cate_list", list);
        return result;
    }

    /** PageList<GameV2> of one ranking tab of the config (hot, new, score). */
    JsonElement rankings(Call call) {
        String type = call.require("type");
        Comparator<JsonObject> order = order("new".equals(type) ? "new_arrival" : type);
        if (order == null) {
            throw ApiError.fail("榜单不存在");
        }
        return call.page(sorted(store.table("games"), order, call.viewerId()));
    }

    /** PageList<GameV2> filtered by cate_id (0: every category), sub_cate_id, size and keywords, in the asked sort. */
    JsonElement list(Call call) {
        String cateId = call.param("cate_id");
        String subCateId = call.param("sub_cate_id");
        String keywords = call.param("keywords");
        String size = call.param("size");
        String blockId = call.param("block_id");
        JsonObject block = blockId == null ? null : store.require("index_blocks", "block_id", blockId, "内容不存在");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : store.table("games")) {
            if (cateId != null && !"0".equals(cateId) && !cateId.equals(str(game, "cate_id"))) {
                continue;
            }
            if (block != null && !inBlock(block, str(game, "game_id"))) {
                continue;
            }
            if (subCateId != null && !subCateId.equals(str(game, "sub_cate_id"))) {
                continue;
            }
            if (keywords != null && !str(game, "game_name", "").contains(keywords) && !str(game, "tags", "").contains(keywords)) {
                continue;
            }
            if (size != null && !inSizeBucket(game, size)) {
                continue;
            }
            found.add(game);
        }
        Comparator<JsonObject> order = order(call.param("sort", "hot"));
        if (order == null) {
            throw ApiError.fail("参数错误");
        }
        return call.page(sorted(found, order, call.viewerId()));
    }

    /** Whether a block (an index block of games) lists the game. */
    private boolean inBlock(JsonObject block, String gameId) {
        return block.has("game_ids") && block.getAsJsonArray("game_ids").contains(new JsonPrimitive(gameId));
    }

    /**
     * PageList<GameV2> recommended beside a game: the other games of its category, most
     * downloaded first; without a game id, all games by downloads.
     */
    JsonElement favoriteGameList(Call call) {
        String gameId = call.param("game_id");
        JsonObject game = gameId == null ? null : store.find("games", "game_id", gameId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : store.table("games")) {
            if (game == null || (!gameId.equals(str(other, "game_id")) && str(game, "cate_id", "").equals(str(other, "cate_id")))) {
                found.add(other);
            }
        }
        return call.page(sorted(found, order("hot"), call.viewerId()));
    }

    /** PageList<GameV2> of the asked ids, in their order; unknown ids are left out. */
    JsonElement gamesInfo(Call call) {
        JsonArray games = views.games(call.ids("game_ids"), call.viewerId());
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement game : games) {
            list.add(game);
        }
        return call.page(list);
    }

    /** ArrayList<ArrayList<Posts>>: per asked game, the newest posts of its forum (three at most). */
    JsonElement postsByGameIds(Call call) {
        String viewerId = call.viewerId();
        JsonArray rows = new JsonArray();
        for (String gameId : call.ids("game_ids")) {
            JsonObject game = store.find("games", "game_id", gameId);
            List<JsonObject> posts = game == null || str(game, "forum_id") == null
                    ? new ArrayList<>() : store.where("posts", "forum_id", str(game, "forum_id"));
            posts.sort(Comparator.comparingLong((JsonObject p) -> num(p, "time")).reversed());
            JsonArray row = new JsonArray();
            for (JsonObject post : posts.subList(0, Math.min(3, posts.size()))) {
                row.add(views.listedPost(post, viewerId));
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * ArrayList<GameV2> of the installed apps (apps: JSON list of packageName and versionCode)
     * that are games here, each with isUpdate set when its game has a higher version code here
     * (the game manager lists the installed ones and the updatable ones from this answer).
     */
    JsonElement checkAppsUpdate(Call call) {
        JsonArray apps;
        try {
            apps = JsonParser.parseString(call.require("apps")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw ApiError.fail("参数错误");
        }
        String viewerId = call.viewerId();
        JsonArray updates = new JsonArray();
        for (JsonElement element : apps) {
            JsonObject app = element.getAsJsonObject();
            JsonObject game = store.find("games", "package_name", str(app, "packageName", ""));
            if (game != null) {
                JsonObject row = views.game(game, viewerId);
                row.addProperty("isUpdate", num(game, "version_code") > num(app, "versionCode"));
                updates.add(row);
            }
        }
        return updates;
    }

    /** {url} of a game's package on this server (DownloadThread); id is the game id. */
    JsonElement downUrl(Call call) {
        call.requireViewer();
        JsonObject game = store.require("games", "game_id", call.require("id"), "游戏不存在");
        JsonObject result = new JsonObject();
        result.addProperty("url", store.baseUrl() + Packages.path(game));
        return result;
    }

    private List<JsonObject> sorted(List<JsonObject> games, Comparator<JsonObject> order, String viewerId) {
        List<JsonObject> copy = new ArrayList<>(games);
        copy.sort(order);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject game : copy) {
            list.add(views.game(game, viewerId));
        }
        return list;
    }

    /** The app's sort ids: hot (downloads), new_arrival (added), score. */
    private static Comparator<JsonObject> order(String sort) {
        switch (sort) {
            case "hot":
                return Comparator.comparingLong((JsonObject g) -> num(g, "down_cnt")).reversed();
            case "new_arrival":
                return Comparator.comparingLong((JsonObject g) -> num(g, "add_time")).reversed();
            case "score":
                return Comparator.comparingDouble((JsonObject g) -> dbl(g, "score")).reversed();
            default:
                return null;
        }
    }

    private static boolean inSizeBucket(JsonObject game, String size) {
        int bucket;
        try {
            bucket = Integer.parseInt(size);
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数错误");
        }
        if (bucket < 0 || bucket >= SIZE_BOUNDS.length - 1) {
            return true;
        }
        double mb = sizeInMb(str(game, "game_size", "0M"));
        return mb >= SIZE_BOUNDS[bucket] && mb < SIZE_BOUNDS[bucket + 1];
    }

    /** "85.3M" or "1.2G" in MB. */
    private static double sizeInMb(String size) {
        String text = size.trim().toUpperCase();
        double factor = text.endsWith("G") ? 1024 : 1;
        try {
            return Double.parseDouble(text.replaceAll("[^0-9.]", "")) * factor;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
