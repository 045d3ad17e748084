// Stand-in for the app's backend (gateway/v1/), not served: the block lists of the home page and the community pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * A block row names its page (home, forum, topic), its type (the app's adapters pick a layout by
 * it), literal items, and the games or forums whose current data fills it; "source" fills it from
 * the caller: liked_forums (forums the caller follows), history_forums (the forum ids of the
 * forum_times param). A hot_activity block holds the activities, activity_cnt their number.
 */
class IndexOperations {

    private final Store store;
    private final Views views;

    IndexOperations(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Gateway gateway) {
        gateway.add("index.home", this::home);
        gateway.add("index.forum", call -> blocks(call, "forum"));
        gateway.add("index.topic", call -> blocks(call, "topic"));
    }

    /** PageList<IndexBlock> of one home template; template_id 0 or unknown gives the first. */
    JsonElement home(Call call) {
        long asked;
        try {
            asked = Long.parseLong(call.param("template_id", "0"));
        } catch (NumberFormatException e) {
            asked = 0;
        }
        long template = -1;
        for (JsonObject block : store.where("index_blocks", "page", "home")) {
            long id = num(block, "template_id");
            if (id == asked) {
                template = id;
                break;
            }
            if (template == -1 || id < template) {
                template = id;
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject block : store.where("index_blocks", "page", "home")) {
            if (num(block, "template_id") == template) {
                list.add(block(block, call));
            }
        }
        JsonObject page = call.page(list);
        page.addProperty("template_id", template);
        return page;
    }

    /** PageList<IndexBlock> of a community page. */
    JsonElement blocks(Call call, String pageName) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject block : store.where("index_blocks", "page", pageName)) {
            list.add(block(block, call));
        }
        return call.page(list);
    }

    JsonObject block(JsonObject block, Call call) {
        String viewerId = call.viewerId();
        JsonObject view = new JsonObject();
        for (String key : new String[]{"block_id", "type", "title", "image", "block_cate_id"}) {
            view.addProperty(key, str(block, key, ""));
        }
        view.addProperty("if_show", "1");
        JsonArray data = new JsonArray();
        if (block.has("items")) {
            data.addAll(block.getAsJsonArray("items").deepCopy());
        }
        data.addAll(views.games(strings(block, "game_ids"), viewerId));
        for (String forumId : forumIds(block, call, viewerId)) {
            JsonObject forum = store.find("forums", "forum_id", forumId);
            if (forum != null) {
                data.add(views.forum(forum, viewerId));
            }
        }
        if (str(block, "type", "").equals("hot_activity")) {
            for (JsonObject activity : store.table("activities")) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "title", "image"}) {
                    item.addProperty(key, str(activity, key, ""));
                }
                item.addProperty("view_cnt", num(activity, "view_cnt"));
                data.add(item);
            }
            view.addProperty("activity_cnt", store.table("activities").size());
        }
        view.add("data", data);
        view.add("extras", block.has("extras") ? block.getAsJsonArray("extras").deepCopy() : new JsonArray());
        return view;
    }

    private Set<String> forumIds(JsonObject block, Call call, String viewerId) {
        Set<String> ids = new LinkedHashSet<>(strings(block, "forum_ids"));
        String source = str(block, "source", "");
        if (source.equals("liked_forums") && viewerId != null) {
            for (JsonObject follow : store.where("follows", "user_id", viewerId, "type", "forum")) {
                ids.add(str(follow, "target_id"));
            }
        } else if (source.equals("history_forums")) {
            // forum_times lists visited forums as "id" or "id:count", comma-separated.
            for (String entry : call.ids("forum_times")) {
                ids.add(entry.split(":")[0]);
            }
        }
        return ids;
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
