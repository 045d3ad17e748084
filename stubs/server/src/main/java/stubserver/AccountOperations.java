// Stand-in for the app's backend (gateway/v1/), not served: account settings, the caller's lists, messages read, missions, sign-in patches and orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;

class AccountOperations {

    /** Message kinds of the app's message list types (MessageListActivity). */
    private static final String[][] MSG_TYPES = {{"117", "like", "fav"}, {"56", "comment", "at"}, {"7", "follow"}};
    private static final List<String> PUSH_KEYS = Arrays.asList("at_me", "attention_me", "comment_me", "like_me", "pushmsg", "im");

    private final Store store;
    private final Views views;
    private final UserOperations users;

    AccountOperations(Store store) {
        this.store = store;
        this.views = new Views(store);
        this.users = new UserOperations(store);
    }

    void register(Gateway gateway) {
        gateway.add("user.bind_phone", this::bindPhone);
        gateway.add("user.forgetpass", this::forgetPassword);
        gateway.add("user.verify_phone", this::verifyPhone);
        gateway.add("user.bind_id", this::bindId);
        gateway.add("user.bind_wechat_qq", this::bindOpenAccount);
        gateway.add("user.connect", this::connect);
        gateway.add("wechat.bind", this::wechatBind);
        gateway.add("wechat.unbind", this::wechatUnbind);
        gateway.add("wechat.set_toggle", this::wechatToggle);
        gateway.add("user.get_config", this::pushConfig);
        gateway.add("user.set_config", this::setPushConfig);
        gateway.add("user.get_msg_list", this::msgList);
        gateway.add("user.read_all_message", this::readAll);
        gateway.add("user.read_msg", this::readMessage);
        gateway.add("user.read_sys_message", this::readMessage);
        gateway.add("user.notice_details", this::noticeDetails);
        gateway.add("user.user_sign_list", this::signList);
        gateway.add("user.get_sign_patch_cost", this::signPatchCost);
        gateway.add("user.sign_in_patch", this::signInPatch);
        gateway.add("mission.get_reward", this::missionReward);
        gateway.add("user.get_cover_list", this::coverList);
        gateway.add("user.set_cover", this::setCover);
        gateway.add("user.personal_titles_v2", this::titles);
        gateway.add("user.set_title", this::setTitle);
        gateway.add("user.reward", this::reward);
        gateway.add("order.create", this::order);
        gateway.add("shop.cancel_log_read", this::cancelLogRead);
        gateway.add("user.fastlogin", this::fastLogin);
        gateway.add("myk.getAppInfo", this::authAppInfo);
        gateway.add("myk.getAccessToken", this::authAccessToken);
    }

    /** Binds (or rebinds) phone_mob to the caller after its bind captcha; BnUserInfoV2 with the token. */
    JsonElement bindPhone(Call call) {
        JsonObject user = call.requireViewer();
        String phone = call.require("phone_mob");
        JsonObject owner = store.find("users", "phone_mob", phone);
        if (owner != null && owner != user) {
            throw ApiError.fail("该手机号已绑定其他账号");
        }
        users.checkCaptcha(phone, "bind", call.require("captcha"));
        user.addProperty("phone_mob", phone);
        return views.self(user, call.param("token"));
    }

    /** Sets a new password of a registered number after its forgetpass captcha. */
    JsonElement forgetPassword(Call call) {
        String phone = call.require("phone_mob");
        String password = call.require("password");
        JsonObject user = store.find("users", "phone_mob", phone);
        if (user == null) {
            throw ApiError.fail("该手机号未注册");
        }
        if (password.length() < 6 || password.length() > 20) {
            throw ApiError.fail("密码需为6-20位");
        }
        users.checkCaptcha(phone, "forgetpass", call.require("captcha"));
        user.addProperty("password", password);
        return new JsonObject();
    }

    /** 1: the number is free to bind; 2: it is bound to another account; 3: to the caller already. */
    JsonElement verifyPhone(Call call) {
        String phone = call.require("phone");
        if (!phone.matches("1\\d{10}")) {
            throw ApiError.fail("手机号格式不正确");
        }
        JsonObject owner = store.find("users", "phone_mob", phone);
        JsonObject user = call.viewer();
        return new com.google.gson.JsonPrimitive(owner == null ? 1 : owner == user ? 3 : 2);
    }

    /** Real-name check: an 18-character id number; BnUserInfoV2 with the token. */
    JsonElement bindId(Call call) {
        JsonObject user = call.requireViewer();
        String name = call.require("name");
        String idNo = call.require("idno").toUpperCase();
        if (!idNo.matches("\\d{17}[\\dX]")) {
            throw ApiError.fail("身份证号格式不正确");
        }
        user.addProperty("idName", name);
        user.addProperty("idNo", idNo);
        return views.self(user, call.param("token"));
    }

    /** Links a QQ or WeChat account (open_code qq / weixin, open_data its JSON with openid) to the caller. */
    JsonElement bindOpenAccount(Call call) {
        JsonObject user = call.requireViewer();
        String key = openKey(call);
        String openId = openId(call);
        JsonObject owner = store.find("users", key, openId);
        if (owner != null && owner != user) {
            throw ApiError.fail("该账号已绑定其他用户");
        }
        user.addProperty(key, openId);
        if (key.equals("qq_openid")) {
            user.addProperty("bind_qq", true);
        }
        return views.self(user, null);
    }

    /** Logs in by a QQ or WeChat account; an unknown one gets a new account. */
    JsonElement connect(Call call) {
        String key = openKey(call);
        String openId = openId(call);
        JsonObject user = store.find("users", key, openId);
        boolean fresh = user == null;
        if (fresh) {
            String userId = store.nextId("users", "user_id");
            user = new JsonObject();
            user.addProperty("user_id", userId);
            user.addProperty("name", "玩家" + userId);
            user.addProperty("avatar", "");
            user.addProperty("reg_time", store.now());
            user.addProperty("vip", 0);
            user.addProperty("growth", 0);
            user.addProperty("user_gold", 0);
            user.addProperty("invite_code", "U" + userId);
            user.addProperty(key, openId);
            if (key.equals("qq_openid")) {
                user.addProperty("bind_qq", true);
            }
            store.insert("users", user);
        }
        JsonObject view = views.self(user, store.openSession(str(user, "user_id")));
        view.addProperty("new_user", fresh);
        return view;
    }

    private static String openKey(Call call) {
        String code = call.require("open_code");
        if (!code.equals("qq") && !code.equals("weixin")) {
            throw ApiError.fail("参数错误");
        }
        return code.equals("qq") ? "qq_openid" : "wechat_openid";
    }

    private static String openId(Call call) {
        try {
            JsonObject data = JsonParser.parseString(call.require("open_data")).getAsJsonObject();
            String id = str(data, "openid", str(data, "uid", str(data, "unionid")));
            if (id != null && !id.isEmpty()) {
                return id;
            }
        } catch (RuntimeException ignored) {
        }
        throw ApiError.fail("授权信息无效");
    }

    /** WechatHintConfig: follows the official account with the open_data user. */
    JsonElement wechatBind(Call call) {
        JsonObject user = call.requireViewer();
        JsonObject wechat;
        try {
            wechat = JsonParser.parseString(call.require("open_data")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiError.fail("授权信息无效");
        }
        if (!wechat.has("reminder")) {
            wechat.addProperty("reminder", 1);
        }
        user.add("wechat", wechat);
        return wechat.deepCopy();
    }

    JsonElement wechatUnbind(Call call) {
        call.requireViewer().remove("wechat");
        return new JsonObject();
    }

    JsonElement wechatToggle(Call call) {
        JsonObject user = call.requireViewer();
        if (!user.has("wechat")) {
            throw ApiError.fail("请先绑定微信");
        }
        user.getAsJsonObject("wechat").addProperty("reminder", "1".equals(call.require("reminder")) ? 1 : 0);
        return new JsonObject();
    }

    /** UserConfig: the caller's push switches, all on until changed. */
    JsonElement pushConfig(Call call) {
        JsonObject user = call.requireViewer();
        JsonObject message = new JsonObject();
        JsonObject stored = user.has("push_config") ? user.getAsJsonObject("push_config") : new JsonObject();
        for (String key : PUSH_KEYS) {
            message.addProperty(key, !stored.has(key) || Store.bool(stored, key));
        }
        JsonObject config = new JsonObject();
        config.add("message", message);
        return config;
    }

    /** type message and one switch key with 1 or 0. */
    JsonElement setPushConfig(Call call) {
        JsonObject user = call.requireViewer();
        if (!"message".equals(call.require("type"))) {
            throw ApiError.fail("参数错误");
        }
        if (!user.has("push_config")) {
            user.add("push_config", new JsonObject());
        }
        boolean changed = false;
        for (String key : PUSH_KEYS) {
            String value = call.param(key);
            if (value != null) {
                user.getAsJsonObject("push_config").addProperty(key, "1".equals(value));
                changed = true;
            }
        }
        if (!changed) {
            throw ApiError.fail("参数错误");
        }
        return new JsonObject();
    }

    private static List<String> kinds(String msgType) {
        for (String[] type : MSG_TYPES) {
            if (type[0].equals(msgType)) {
                return Arrays.asList(type).subList(1, type.length);
            }
        }
        throw ApiError.fail("参数错误");
    }

    /** PageList<SystemMessageV2> of the caller's "msg" box of one msg_type, newest first. */
    JsonElement msgList(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        List<String> kinds = kinds(call.require("msg_type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : store.where("messages", "user_id", userId, "box", "msg")) {
            if (kinds.contains(str(message, "kind"))) {
                found.add(message);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject m) -> num(m, "time")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : found) {
            JsonObject sender = store.find("users", "user_id", str(message, "from_user_id", ""));
            JsonObject view = new JsonObject();
            view.addProperty("msg_id", str(message, "msg_id"));
            view.addProperty("type", str(message, "object_type", str(message, "kind")));
            view.addProperty("objectid", str(message, "objectid", str(message, "from_user_id", "")));
            view.addProperty("readed", Store.bool(message, "readed") ? "1" : "0");
            view.addProperty("user_name", str(sender, "name", ""));
            view.addProperty("user_avatar", str(sender, "avatar", ""));
            view.addProperty("content", str(message, "content", ""));
            view.addProperty("time", String.valueOf(num(message, "time")));
            list.add(view);
        }
        return call.page(list);
    }

    /** Marks read all the caller's messages of a msg_type (type). */
    JsonElement readAll(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        List<String> kinds = kinds(call.require("type"));
        for (JsonObject message : store.where("messages", "user_id", userId, "box", "msg")) {
            if (kinds.contains(str(message, "kind"))) {
                message.addProperty("readed", true);
            }
        }
        return new JsonObject();
    }

    /** Marks one of the caller's messages read; QueryNewMessageResult of what is left. */
    JsonElement readMessage(Call call) {
        markRead(call);
        return users.tipsCount(call);
    }

    /** SystemMessage of one of the caller's notices; reading it marks it read. */
    JsonElement noticeDetails(Call call) {
        return views.message(markRead(call));
    }

    /** The caller's message msg_id, marked read. */
    private JsonObject markRead(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        JsonObject message = store.find("messages", "msg_id", call.require("msg_id"), "user_id", userId);
        if (message == null) {
            throw ApiError.fail("消息不存在");
        }
        message.addProperty("readed", true);
        return message;
    }

    /** ArrayList<SignRecord> of the caller's sign-ins in the month date (yyyy-MM). */
    JsonElement signList(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        String month = call.require("date");
        JsonArray list = new JsonArray();
        for (JsonObject signIn : store.where("sign_ins", "user_id", userId)) {
            if (str(signIn, "date", "").startsWith(month)) {
                JsonObject record = new JsonObject();
                record.addProperty("sign_id", str(signIn, "date"));
                record.addProperty("sign_date", str(signIn, "date"));
                list.add(record);
            }
        }
        return list;
    }

    /** SignInPatchCost: the gold one missed day costs. */
    JsonElement signPatchCost(Call call) {
        call.requireViewer();
        JsonObject result = new JsonObject();
        result.addProperty("cost", String.valueOf(patchCost()));
        return result;
    }

    private long patchCost() {
        return num(store.setting("config"), "sign_patch_cost");
    }

    /**
     * MissionReward: signs the missed past days of date (yyyy-MM-dd, comma-separated) of this
     * month, each for the patch cost in gold.
     */
    JsonElement signInPatch(Call call) {
        JsonObject user = call.requireViewer();
        String userId = str(user, "user_id");
        LocalDate today = LocalDate.parse(store.today());
        List<String> days = new ArrayList<>();
        for (String date : call.ids("date")) {
            LocalDate day;
            try {
                day = LocalDate.parse(date);
            } catch (DateTimeParseException e) {
                throw ApiError.fail("参数错误");
            }
            if (!day.isBefore(today) || day.getMonthValue() != today.getMonthValue() || day.getYear() != today.getYear()) {
                throw ApiError.fail("只能补签本月之前的日期");
            }
            if (store.find("sign_ins", "user_id", userId, "date", date) == null && !days.contains(day.toString())) {
                days.add(day.toString());
            }
        }
        if (days.isEmpty()) {
            throw ApiError.fail("没有需要补签的日期");
        }
        long cost = patchCost() * days.size();
        if (num(user, "user_gold") < cost) {
            throw ApiError.fail("蘑菇不足，无法补签");
        }
        for (String day : days) {
            JsonObject signIn = new JsonObject();
            signIn.addProperty("user_id", userId);
            signIn.addProperty("date", day);
            store.insert("sign_ins", signIn);
        }
        if (cost > 0) {
            UserOperations.addGold(store, user, -cost, "补签" + days.size() + "天");
        }
        return reward(user, "", users.signDays(userId));
    }

    /** MissionReward of a done mission (status 1); its award goes to the caller's gold. */
    JsonElement missionReward(Call call) {
        JsonObject user = call.requireViewer();
        String userId = str(user, "user_id");
        JsonObject mission = store.require("missions", "mission_id", call.require("mission_id"), "任务不存在");
        long status = num(users.mission(mission, userId), "mission_status");
        if (status == 2) {
            throw ApiError.fail("奖励已领取");
        }
        if (status != 1) {
            throw ApiError.fail("任务未完成");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("mission_id", str(mission, "mission_id"));
        row.addProperty("date", store.today());
        store.insert("mission_rewards", row);
        long award = num(mission, "mission_award");
        UserOperations.addGold(store, user, award, str(mission, "mission_name", "任务奖励"));
        return reward(user, String.valueOf(award), users.signDays(userId));
    }

    private JsonObject reward(JsonObject user, String missionAward, int days) {
        JsonObject result = new JsonObject();
        result.addProperty("mission_award", missionAward);
        result.addProperty("sign_award", "");
        result.addProperty("sign_days", days);
        result.addProperty("user_gold", num(user, "user_gold"));
        result.addProperty("personal_title", str(user, "personal_title", ""));
        result.addProperty("personal_icon", str(user, "personal_icon", ""));
        return result;
    }

    /** PageList<AvatarCover>; vip covers need a paid membership. */
    JsonElement coverList(Call call) {
        JsonObject user = call.requireViewer();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cover : store.table("avatar_covers")) {
            JsonObject view = new JsonObject();
            view.addProperty("id", str(cover, "id"));
            view.addProperty("title", str(cover, "title", ""));
            view.addProperty("cover", str(cover, "cover", ""));
            view.addProperty("current", str(cover, "cover", "").equals(str(user, "avatar_cover")) && !str(cover, "cover", "").isEmpty());
            view.addProperty("checked", view.get("current").getAsBoolean());
            list.add(view);
        }
        return call.page(list);
    }

    /** Wears the cover id, or none with id 0. */
    JsonElement setCover(Call call) {
        JsonObject user = call.requireViewer();
        String id = call.require("id");
        if (id.equals("0")) {
            user.addProperty("avatar_cover", "");
            user.addProperty("avatar_cover_title", "");
            return new JsonObject();
        }
        JsonObject cover = store.require("avatar_covers", "id", id, "头像框不存在");
        if (Store.bool(cover, "vip") && num(user, "vip_time") < store.now()) {
            throw ApiError.fail("该头像框仅限会员使用");
        }
        user.addProperty("avatar_cover", str(cover, "cover", ""));
        user.addProperty("avatar_cover_title", str(cover, "title", ""));
        return new JsonObject();
    }

    /** PersonalTitleP: the titles by group; one is got when the caller's growth reaches its need. */
    JsonElement titles(Call call) {
        JsonObject user = call.requireViewer();
        JsonObject result = new JsonObject();
        for (String group : new String[]{"achievement_group", "activity_group", "business_group", "official_group"}) {
            result.add(group, new JsonArray());
        }
        for (JsonObject title : store.table("personal_titles")) {
            JsonObject view = new JsonObject();
            for (String key : new String[]{"id", "title", "icon", "desc"}) {
                view.addProperty(key, str(title, key, ""));
            }
            view.addProperty("getted", owns(user, title));
            view.addProperty("checked", str(title, "title", "").equals(str(user, "personal_title")));
            String group = str(title, "group", "achievement") + "_group";
            if (result.has(group)) {
                result.getAsJsonArray(group).add(view);
            }
        }
        return result;
    }

    private static boolean owns(JsonObject user, JsonObject title) {
        return num(user, "growth") >= num(title, "need_growth");
    }

    /** Wears a got title. */
    JsonElement setTitle(Call call) {
        JsonObject user = call.requireViewer();
        JsonObject title = store.require("personal_titles", "id", call.require("id"), "称号不存在");
        if (!owns(user, title)) {
            throw ApiError.fail("尚未获得该称号");
        }
        user.addProperty("personal_title", str(title, "title", ""));
        user.addProperty("personal_icon", str(title, "icon", ""));
        return new JsonObject();
    }

    /** Gives cnt gold of the caller to the author of a post or game sheet (type, objectid). */
    JsonElement reward(Call call) {
        JsonObject user = call.requireViewer();
        String type = call.require("type");
        JsonObject target;
        if (type.equals("post")) {
            target = store.require("posts", "posts_id", call.require("objectid"), "帖子不存在");
        } else if (type.equals("game_sheet")) {
            target = store.require("game_sheets", "id", call.require("objectid"), "游戏单不存在");
        } else {
            throw ApiError.fail("不支持的类型: " + type);
        }
        long count;
        try {
            count = Long.parseLong(call.require("cnt"));
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数错误");
        }
        JsonObject author = store.find("users", "user_id", str(target, "user_id", ""));
        if (count <= 0 || author == null) {
            throw ApiError.fail("参数错误");
        }
        if (author == user) {
            throw ApiError.fail("不能打赏自己");
        }
        if (num(user, "user_gold") < count) {
            throw ApiError.fail("蘑菇不足，无法打赏");
        }
        UserOperations.addGold(store, user, -count, "打赏");
        UserOperations.addGold(store, author, count, "收到打赏");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", str(user, "user_id"));
        row.addProperty("type", type);
        row.addProperty("target_id", call.require("objectid"));
        row.addProperty("cnt", count);
        row.addProperty("time", store.now());
        store.insert("rewards", row);
        Views.notify(store, str(author, "user_id"), "like", str(user, "user_id"), str(user, "name") + " 打赏了你" + count + "蘑菇");
        return new JsonObject();
    }

    /**
     * Order. Without order_id a new unpaid order of pay_type (1 buys game_id at its game_prices row, 2 to 5 the vip_plans term);
     * with it the caller's order and its status (2 paid). Payment is confirmed only by the pay
     * platform, which this stand-in does not have, so orders stay unpaid.
     */
    JsonElement order(Call call) {
        JsonObject user = call.requireViewer();
        String userId = str(user, "user_id");
        String orderSn = call.param("order_id");
        if (orderSn != null) {
            JsonObject order = store.find("orders", "order_sn", orderSn, "user_id", userId);
            if (order == null) {
                throw ApiError.fail("订单不存在");
            }
            return orderView(order);
        }
        int payType;
        try {
            payType = Integer.parseInt(call.require("pay_type"));
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数错误");
        }
        JsonObject plan = null;
        for (JsonObject row : store.table("vip_plans")) {
            if (num(row, "pay_type") == payType) {
                plan = row;
            }
        }
        long price;
        String gameId = null;
        if (payType == 1) {
            JsonObject game = store.require("games", "game_id", call.require("game_id"), "游戏不存在");
            gameId = str(game, "game_id");
            price = num(store.find("game_prices", "game_id", gameId), "price");
            if (price <= 0) {
                throw new ApiError(1000, "该游戏无需购买");
            }
            if (store.find("orders", "user_id", userId, "game_id", gameId, "order_status", "2") != null) {
                throw new ApiError(1000, "你已购买该游戏");
            }
        } else if (plan != null) {
            price = num(plan, "price");
        } else {
            throw ApiError.fail("参数错误");
        }
        String channel = call.require("payChannelType");
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "O" + store.now() + store.nextId("orders", "id"));
        order.addProperty("id", store.nextId("orders", "id"));
        order.addProperty("user_id", userId);
        order.addProperty("pay_type", payType);
        if (gameId != null) {
            order.addProperty("game_id", gameId);
        }
        order.addProperty("price", price);
        order.addProperty("channel", channel);
        order.addProperty("order_status", 1);
        order.addProperty("time", store.now());
        store.insert("orders", order);
        return orderView(order);
    }

    private static JsonObject orderView(JsonObject order) {
        JsonObject view = new JsonObject();
        view.addProperty("order_sn", str(order, "order_sn"));
        view.addProperty("order_status", num(order, "order_status"));
        String payInfo = "mhtOrderNo=" + str(order, "order_sn") + "&mhtOrderAmt=" + num(order, "price")
                + "&payChannelType=" + str(order, "channel", "");
        try {
            view.addProperty("pay_info", URLEncoder.encode(payInfo, StandardCharsets.UTF_8.name()));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return view;
    }

    /**
     * One-key login: the carrier (Shanyan) that would turn fast_token into a phone number is not
     * there, so no token can be checked and each is refused.
     */
    JsonElement fastLogin(Call call) {
        call.require("fast_token");
        throw ApiError.fail("一键登录不可用，请使用其他方式登录");
    }

    /** AuthAppInfo: the app (appid) asking the caller's authorisation, and the caller. */
    JsonElement authAppInfo(Call call) {
        JsonObject user = call.requireViewer();
        JsonObject app = authApp(call);
        JsonObject info = new JsonObject();
        info.addProperty("name", str(app, "name", ""));
        info.addProperty("icon", str(app, "icon", ""));
        info.addProperty("nick_name", str(user, "name", ""));
        info.addProperty("avatar", str(user, "avatar", ""));
        return info;
    }

    /** AuthAccessToken: a token of the caller for the app (appid), kept until the next grant. */
    JsonElement authAccessToken(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        String appId = str(authApp(call), "appid");
        store.remove("auth_tokens", "appid", appId, "user_id", userId);
        JsonObject token = new JsonObject();
        token.addProperty("appid", appId);
        token.addProperty("user_id", userId);
        token.addProperty("access_token", java.util.UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("time", store.now());
        store.insert("auth_tokens", token);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", str(token, "access_token"));
        return result;
    }

    private JsonObject authApp(Call call) {
        call.require("code");
        return store.require("auth_apps", "appid", call.require("appid"), "应用不存在");
    }

    /** Marks the caller's cancelled exchange id as seen. */
    JsonElement cancelLogRead(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        JsonObject exchange = store.find("exchanges", "id", call.require("id"), "user_id", userId);
        if (exchange == null) {
            throw ApiError.fail("兑换记录不存在");
        }
        exchange.addProperty("cancel_read", true);
        return new JsonObject();
    }
}
