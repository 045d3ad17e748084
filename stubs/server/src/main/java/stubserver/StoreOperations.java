// Stand-in for the app's backend (gateway/v1/), not served: the gold store, its exchanges and the game gifts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Goods (group_id 2 is a physical good) cost their price, or promotion_price while status is 2,
 * from the user's gold; stock counts down and convert_num, when is_convert_num_limit is 1, caps
 * a user's exchanges. Virtual goods and gifts hand out the next code of their "codes" pool.
 */
class StoreOperations {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Store store;

    StoreOperations(Store store) {
        this.store = store;
    }

    void register(Gateway gateway) {
        gateway.add("shop.index", this::home);
        gateway.add("goods.detail", this::detail);
        gateway.add("shop.rechange_goods", this::exchange);
        gateway.add("shop.rechangeList", this::exchanges);
        gateway.add("shop.user_gold_detail", this::goldDetail);
        gateway.add("game.gift_info", this::giftInfo);
        gateway.add("gift.get", this::receiveGift);
    }

    /** StoreHome: the caller's gold, the banner, the goods by group and the caller's cancelled exchanges not yet seen. */
    JsonElement home(Call call) {
        JsonObject user = call.viewer();
        String userId = str(user, "user_id");
        JsonObject home = new JsonObject();
        home.addProperty("user_gold", num(user, "user_gold"));
        home.add("banner", store.setting("store_banner").deepCopy());
        JsonArray groups = new JsonArray();
        for (JsonObject group : store.table("goods_groups")) {
            JsonArray goods = new JsonArray();
            for (JsonObject item : store.where("goods", "group_id", str(group, "cate_id"))) {
                goods.add(goods(item, userId));
            }
            JsonObject view = group.deepCopy();
            view.add("goods", goods);
            groups.add(view);
        }
        home.add("group", groups);
        JsonArray logs = new JsonArray();
        for (JsonObject exchange : userId == null ? new ArrayList<JsonObject>() : store.where("exchanges", "user_id", userId)) {
            if (Store.bool(exchange, "cancelled") && !Store.bool(exchange, "cancel_read")) {
                JsonObject log = new JsonObject();
                log.addProperty("id", str(exchange, "id"));
                log.addProperty("remark", "你兑换的 " + str(exchange, "good_name", "") + " 已被取消");
                logs.add(log);
            }
        }
        home.add("logs", logs);
        return home;
    }

    /** Goods. */
    JsonElement detail(Call call) {
        return goods(store.require("goods", "good_id", call.require("good_id"), "商品不存在"), call.viewerId());
    }

    /**
     * Takes the price from the caller's gold and one from stock; a physical good needs
     * receive_name, phone and address (qq is kept when given).
     */
    JsonElement exchange(Call call) {
        JsonObject user = call.requireViewer();
        String userId = str(user, "user_id");
        JsonObject goods = store.require("goods", "good_id", call.require("good_id"), "商品不存在");
        String goodId = str(goods, "good_id");
        long price = price(goods);
        if (num(goods, "stock") <= 0) {
            throw ApiError.fail("库存不足");
        }
        if (limitReached(goods, userId)) {
            throw ApiError.fail("已达兑换上限");
        }
        if (num(user, "user_gold") < price) {
            throw ApiError.fail("蘑菇不足，无法兑换");
        }
        boolean actual = "2".equals(str(goods, "group_id"));
        JsonObject exchange = new JsonObject();
        if (actual) {
            for (String key : new String[]{"receive_name", "phone", "address"}) {
                exchange.addProperty(key, call.require(key));
            }
            exchange.addProperty("qq", call.param("qq", ""));
        }
        String code = actual ? null : takeCode(goods);
        exchange.addProperty("id", store.nextId("exchanges", "id"));
        exchange.addProperty("user_id", userId);
        exchange.addProperty("good_id", goodId);
        exchange.addProperty("good_name", str(goods, "title"));
        exchange.addProperty("price", price);
        exchange.addProperty("content", code != null ? code : str(goods, "content", ""));
        exchange.addProperty("time", store.now());
        goods.addProperty("stock", String.valueOf(num(goods, "stock") - 1));
        UserOperations.addGold(store, user, -price, "兑换" + str(goods, "title"));
        store.insert("exchanges", exchange);
        return goods(goods, userId);
    }

    /** PageList<GoodsTakeRecord> of the caller's exchanges, newest first. */
    JsonElement exchanges(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        List<JsonObject> found = store.where("exchanges", "user_id", userId);
        found.sort(Comparator.comparingLong((JsonObject e) -> num(e, "time")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject exchange : found) {
            JsonObject goods = store.find("goods", "good_id", str(exchange, "good_id"));
            JsonObject group = store.find("goods_groups", "cate_id", str(goods, "group_id", ""));
            JsonObject view = new JsonObject();
            for (String key : new String[]{"id", "good_id", "good_name", "content"}) {
                view.addProperty(key, str(exchange, key, ""));
            }
            view.addProperty("group_name", str(group, "title", ""));
            view.addProperty("img", str(goods, "img", ""));
            view.addProperty("remark", "");
            view.addProperty("add_time", time(num(exchange, "time")));
            view.addProperty("convert_end_time", num(goods, "use_end_time"));
            view.addProperty("copy_popup_content", str(goods, "copy_popup_content", ""));
            view.addProperty("is_common", str(goods, "is_common", "0"));
            view.addProperty("is_used", "0");
            view.addProperty("order_status", "1");
            view.addProperty("status", "1");
            view.addProperty("actual", "2".equals(str(goods, "group_id")));
            list.add(view);
        }
        return call.page(list);
    }

    /** PageList<CoinTakeRecord> of the caller's gold records; user_gold now, total_price earned in all. */
    JsonElement goldDetail(Call call) {
        JsonObject user = call.requireViewer();
        List<JsonObject> found = store.where("gold_records", "user_id", str(user, "user_id"));
        found.sort(Comparator.comparingLong((JsonObject r) -> num(r, "time")).reversed());
        long earned = 0;
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            JsonObject record = found.get(i);
            long amount = num(record, "amount");
            earned += Math.max(0, amount);
            JsonObject view = new JsonObject();
            view.addProperty("gold_id", String.valueOf(found.size() - i));
            view.addProperty("user_id", str(record, "user_id"));
            view.addProperty("title", str(record, "title", ""));
            view.addProperty("settle", (amount > 0 ? "+" : "") + amount);
            view.addProperty("gold_status", amount > 0 ? "1" : "2");
            view.addProperty("add_time", time(num(record, "time")));
            list.add(view);
        }
        JsonObject page = call.page(list);
        page.addProperty("user_gold", String.valueOf(num(user, "user_gold")));
        page.addProperty("total_price", String.valueOf(earned));
        return page;
    }

    /** Gift, with the caller's code when taken. */
    JsonElement giftInfo(Call call) {
        return gift(store.require("gifts", "gift_id", call.require("gift_id"), "礼包不存在"), call.viewerId());
    }

    /**
     * Gift with the caller's code: the next of the pool, once per user, inside the gift's time,
     * for vip users when vip is 1, and for its gold.
     */
    JsonElement receiveGift(Call call) {
        JsonObject user = call.requireViewer();
        String userId = str(user, "user_id");
        JsonObject gift = store.require("gifts", "gift_id", call.require("gift_id"), "礼包不存在");
        String giftId = str(gift, "gift_id");
        if (store.find("gift_takes", "gift_id", giftId, "user_id", userId) != null) {
            throw ApiError.fail("你已领取过该礼包");
        }
        long now = store.now();
        if (num(gift, "start_time") > now || (num(gift, "end_time") != 0 && num(gift, "end_time") < now)) {
            throw ApiError.fail("不在领取时间内");
        }
        if (num(gift, "vip") == 1 && num(user, "vip_time") < now) {
            throw ApiError.fail("该礼包仅限会员领取");
        }
        long gold = num(gift, "gold");
        if (num(user, "user_gold") < gold) {
            throw ApiError.fail("蘑菇不足，无法领取");
        }
        String code = takeCode(gift);
        if (code == null) {
            throw ApiError.fail("礼包已领完");
        }
        if (gold > 0) {
            UserOperations.addGold(store, user, -gold, "领取礼包" + str(gift, "title"));
        }
        JsonObject take = new JsonObject();
        take.addProperty("gift_id", giftId);
        take.addProperty("user_id", userId);
        take.addProperty("coupon_sn", code);
        take.addProperty("time", now);
        store.insert("gift_takes", take);
        return gift(gift, userId);
    }

    JsonObject gift(JsonObject gift, String viewerId) {
        String giftId = str(gift, "gift_id");
        JsonObject view = gift.deepCopy();
        view.remove("codes");
        JsonObject game = store.find("games", "game_id", str(gift, "game_id", ""));
        view.addProperty("game_name", str(game, "game_name", ""));
        view.addProperty("geted_count", store.count("gift_takes", "gift_id", giftId));
        JsonObject take = viewerId == null ? null : store.find("gift_takes", "gift_id", giftId, "user_id", viewerId);
        view.addProperty("coupon_sn", str(take, "coupon_sn", ""));
        return view;
    }

    /** Goods; is_rechange 1 can be exchanged, 2 cannot (no stock), 3 the caller reached the limit. */
    private JsonObject goods(JsonObject goods, String viewerId) {
        JsonObject view = goods.deepCopy();
        view.remove("codes");
        view.remove("use_end_time");
        if (!view.has("imgs")) {
            JsonArray imgs = new JsonArray();
            imgs.add(str(goods, "img", ""));
            view.add("imgs", imgs);
        }
        view.addProperty("stock", String.valueOf(num(goods, "stock")));
        view.addProperty("is_show_popup", str(goods, "is_show_popup", "0"));
        view.addProperty("rechange_count", String.valueOf(viewerId == null ? 0 : store.count("exchanges", "good_id", str(goods, "good_id"), "user_id", viewerId)));
        view.addProperty("is_rechange", viewerId != null && limitReached(goods, viewerId) ? 3 : num(goods, "stock") > 0 ? 1 : 2);
        return view;
    }

    private boolean limitReached(JsonObject goods, String userId) {
        return "1".equals(str(goods, "is_convert_num_limit"))
                && store.count("exchanges", "good_id", str(goods, "good_id"), "user_id", userId) >= num(goods, "convert_num");
    }

    private static long price(JsonObject goods) {
        return num(goods, "2".equals(str(goods, "status")) ? "promotion_price" : "price");
    }

    /** Removes and returns the first code of the row's pool, or null when it is empty. */
    private static String takeCode(JsonObject row) {
        JsonArray codes = row.getAsJsonArray("codes");
        return codes == null || codes.size() == 0 ? null : codes.remove(0).getAsString();
    }

    private String time(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault()).format(TIME);
    }
}
