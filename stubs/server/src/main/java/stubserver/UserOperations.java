// Stand-in for the app's backend (gateway/v1/), not served: accounts, sessions, the user centre, messages, daily sign-in and missions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;

class UserOperations {

    /** Seconds a captcha stays valid, and between two sent to one number. */
    private static final long CAPTCHA_TTL = 600;
    private static final long CAPTCHA_INTERVAL = 60;

    private final SecureRandom random = new SecureRandom();

    private final Store store;
    private final Views views;

    UserOperations(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Gateway gateway) {
        gateway.add("user.login", this::login);
        gateway.add("user.login_by_token", this::loginByToken);
        gateway.add("user.send_captcha", this::sendCaptcha);
        gateway.add("user.reg", this::register);
        gateway.add("user.edit", this::edit);
        gateway.add("user.center", this::center);
        gateway.add("user.info", this::info);
        gateway.add("user.get_usersig", this::userSig);
        gateway.add("user.interface_list", this::interfaceList);
        gateway.add("user.notice_list", call -> messages(call, "notice"));
        gateway.add("user.push_list", call -> messages(call, "push"));
        gateway.add("user.get_tips_count", this::tipsCount);
        gateway.add("user.user_sign_in", this::signIn);
        gateway.add("user.my_book_game", this::myBookGames);
        gateway.add("wechat.get_account", this::wechatAccount);
        gateway.add("mission.home", this::missionHome);
    }

    /** phone_mob + password; a new token opens a session that later calls carry. */
    JsonElement login(Call call) {
        JsonObject user = store.find("users", "phone_mob", call.require("phone_mob"));
        if (user == null || !call.require("password").equals(str(user, "password"))) {
            throw ApiError.fail("手机号或密码错误");
        }
        return views.self(user, store.openSession(str(user, "user_id")));
    }

    /**
     * Sends a six-digit code for type reg or bind (a number not yet registered) or forgetpass (a
     * registered one). The SMS gateway of this stand-in is the console.
     */
    JsonElement sendCaptcha(Call call) {
        String phone = call.require("phone_mob");
        String type = call.require("type");
        if (!phone.matches("1\\d{10}")) {
            throw ApiError.fail("手机号格式不正确");
        }
        if (!type.equals("forgetpass") && !type.equals("reg") && !type.equals("bind")) {
            throw ApiError.fail("参数错误");
        }
        boolean registered = store.find("users", "phone_mob", phone) != null;
        if (type.equals("forgetpass") ? !registered : registered) {
            throw ApiError.fail(registered ? "该手机号已注册" : "该手机号未注册");
        }
        JsonObject last = store.find("captchas", "phone_mob", phone, "type", type);
        if (last != null && store.now() - num(last, "time") < CAPTCHA_INTERVAL) {
            throw ApiError.fail("验证码发送过于频繁，请稍后再试");
        }
        store.remove("captchas", "phone_mob", phone, "type", type);
        JsonObject captcha = new JsonObject();
        captcha.addProperty("phone_mob", phone);
        captcha.addProperty("type", type);
        captcha.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        captcha.addProperty("time", store.now());
        store.insert("captchas", captcha);
        System.out.println("[sms] " + phone + ": 验证码 " + str(captcha, "code"));
        JsonObject result = new JsonObject();
        result.addProperty("expire", CAPTCHA_TTL);
        return result;
    }

    /** Uses up a valid captcha of the number and type, or refuses. */
    void checkCaptcha(String phone, String type, String code) {
        JsonObject captcha = store.find("captchas", "phone_mob", phone, "type", type);
        if (captcha == null || !code.equals(str(captcha, "code")) || store.now() - num(captcha, "time") > CAPTCHA_TTL) {
            throw ApiError.fail("验证码错误或已过期");
        }
        store.remove("captchas", "phone_mob", phone, "type", type);
    }

    /** A new account of phone_mob with password, after its reg captcha; answered as a login. */
    JsonElement register(Call call) {
        String phone = call.require("phone_mob");
        String password = call.require("password");
        if (store.find("users", "phone_mob", phone) != null) {
            throw ApiError.fail("该手机号已注册");
        }
        if (password.length() < 6 || password.length() > 20) {
            throw ApiError.fail("密码需为6-20位");
        }
        checkCaptcha(phone, "reg", call.require("captcha"));
        String userId = store.nextId("users", "user_id");
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("phone_mob", phone);
        user.addProperty("password", password);
        user.addProperty("name", "玩家" + phone.substring(phone.length() - 4));
        user.addProperty("avatar", "");
        user.addProperty("reg_time", store.now());
        user.addProperty("vip", 0);
        user.addProperty("growth", 0);
        user.addProperty("user_gold", 0);
        user.addProperty("invite_code", "U" + userId);
        store.insert("users", user);
        JsonObject view = views.self(user, store.openSession(userId));
        view.addProperty("new_user", true);
        return view;
    }

    /**
     * Writes the profile fields the call carries (user_name is the stored name); a nick must be
     * 1-16 characters and held by no one else.
     */
    JsonElement edit(Call call) {
        JsonObject user = call.requireViewer();
        String nick = call.param("user_name");
        if (nick != null) {
            nick = nick.trim();
            if (nick.isEmpty() || nick.length() > 16) {
                throw ApiError.fail("昵称为1-16个字符");
            }
            JsonObject holder = store.find("users", "name", nick);
            if (holder != null && holder != user) {
                throw ApiError.fail("该昵称已被使用");
            }
            user.addProperty("name", nick);
        }
        for (String key : new String[]{"sex", "birthday", "intro", "regions", "address", "linkman", "tel", "avatar"}) {
            if (call.param(key) != null) {
                user.addProperty(key, call.param(key));
            }
        }
        return views.self(user, null);
    }

    /** Checks the stored token; an unknown one is refused with the logout code. */
    JsonElement loginByToken(Call call) {
        return views.self(call.requireViewer(), call.param("token"));
    }

    /** The caller's profile, by token or by the sid of a web login (also a session token). */
    JsonElement center(Call call) {
        String sid = call.param("sid");
        if (call.param("token") == null && sid != null) {
            JsonObject user = store.find("users", "user_id", String.valueOf(store.sessionUser(sid)));
            if (user == null) {
                throw new ApiError(ApiError.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return views.self(user, null);
        }
        return views.self(call.requireViewer(), null);
    }

    JsonElement info(Call call) {
        JsonObject user = store.require("users", "user_id", call.require("user_id"), "用户不存在");
        return views.user(user, call.viewerId());
    }

    /** UserSig for the IM login: bound to the user id and the shared key. */
    JsonElement userSig(Call call) {
        JsonObject result = new JsonObject();
        result.addProperty("sig", Signature.md5(str(call.requireViewer(), "user_id") + ":" + Signature.key()));
        return result;
    }

    /** ArrayList<Functions>: the user centre's function groups. */
    JsonElement interfaceList(Call call) {
        JsonArray groups = new JsonArray();
        for (JsonObject group : store.table("interface_groups")) {
            groups.add(group.deepCopy());
        }
        return groups;
    }

    /** PageList<SystemMessage> of one box, newest first; filters by type and readed when asked. */
    JsonElement messages(Call call, String box) {
        String userId = str(call.requireViewer(), "user_id");
        String type = call.param("type");
        String readed = call.param("readed");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : store.where("messages", "user_id", userId, "box", box)) {
            if (type != null && !type.equals(str(message, "type"))) {
                continue;
            }
            if (readed != null && Boolean.parseBoolean(readed) != Store.bool(message, "readed")) {
                continue;
            }
            found.add(message);
        }
        found.sort(Comparator.comparingLong((JsonObject m) -> num(m, "time")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : found) {
            list.add(views.message(message));
        }
        return call.page(list);
    }

    /**
     * QueryNewMessageResult: unread counts per box and kind; the attention count is the posts of
     * followed users and forums newer than attention_query_time (seconds).
     */
    JsonElement tipsCount(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        JsonObject result = new JsonObject();
        result.addProperty("msg_count", unread(userId, "notice", null));
        result.addProperty("msg_push_cnt", unread(userId, "push", null));
        result.addProperty("msg_at_cnt", unread(userId, "msg", "at"));
        result.addProperty("msg_comment_cnt", unread(userId, "msg", "comment"));
        result.addProperty("msg_like_cnt", unread(userId, "msg", "like"));
        result.addProperty("msg_fav_cnt", unread(userId, "msg", "fav"));
        long since = Long.parseLong(call.param("attention_query_time", "0"));
        int attention = 0;
        for (JsonObject post : store.table("posts")) {
            if (num(post, "time") > since && !userId.equals(str(post, "user_id"))
                    && (views.has("follows", userId, "user", str(post, "user_id"))
                    || views.has("follows", userId, "forum", str(post, "forum_id")))) {
                attention++;
            }
        }
        result.addProperty("msg_attention_cnt", attention);
        return result;
    }

    private int unread(String userId, String box, String kind) {
        int count = 0;
        for (JsonObject message : store.where("messages", "user_id", userId, "box", box)) {
            if (!Store.bool(message, "readed") && (kind == null || kind.equals(str(message, "kind")))) {
                count++;
            }
        }
        return count;
    }

    /**
     * MissionReward. Once a day; the award follows the run of consecutive days through the
     * config's sign_awards and is added to the user's gold.
     */
    JsonElement signIn(Call call) {
        JsonObject user = call.requireViewer();
        String userId = str(user, "user_id");
        if (store.find("sign_ins", "user_id", userId, "date", store.today()) != null) {
            throw ApiError.fail("今日已签到");
        }
        JsonObject signIn = new JsonObject();
        signIn.addProperty("user_id", userId);
        signIn.addProperty("date", store.today());
        store.insert("sign_ins", signIn);
        int days = signDays(userId);
        int award = signAward(days);
        addGold(store, user, award, "签到奖励");
        JsonObject result = new JsonObject();
        result.addProperty("sign_award", String.valueOf(award));
        result.addProperty("sign_days", days);
        result.addProperty("user_gold", num(user, "user_gold"));
        result.addProperty("mission_award", "");
        result.addProperty("personal_title", str(user, "personal_title", ""));
        result.addProperty("personal_icon", str(user, "personal_icon", ""));
        return result;
    }

    /** Consecutive days signed, ending today or, before today's sign-in, yesterday. */
    int signDays(String userId) {
        LocalDate day = LocalDate.parse(store.today());
        if (store.find("sign_ins", "user_id", userId, "date", day.toString()) == null) {
            day = day.minusDays(1);
        }
        int days = 0;
        while (store.find("sign_ins", "user_id", userId, "date", day.toString()) != null) {
            days++;
            day = day.minusDays(1);
        }
        return days;
    }

    int signAward(int days) {
        JsonArray awards = store.setting("config").getAsJsonArray("sign_awards");
        if (awards == null || awards.size() == 0 || days <= 0) {
            return 0;
        }
        return awards.get((days - 1) % awards.size()).getAsInt();
    }

    /** Adds (or with a negative amount takes) gold and records it for the gold detail. */
    static void addGold(Store store, JsonObject user, long amount, String title) {
        user.addProperty("user_gold", num(user, "user_gold") + amount);
        JsonObject record = new JsonObject();
        record.addProperty("user_id", str(user, "user_id"));
        record.addProperty("amount", amount);
        record.addProperty("title", title);
        record.addProperty("time", store.now());
        store.insert("gold_records", record);
    }

    /** PageList<GameV2> of the games the caller booked, newest booking first. */
    JsonElement myBookGames(Call call) {
        String userId = str(call.requireViewer(), "user_id");
        List<JsonObject> bookings = store.where("bookings", "user_id", userId);
        bookings.sort(Comparator.comparingLong((JsonObject b) -> num(b, "time")).reversed());
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject booking : bookings) {
            JsonObject game = store.find("games", "game_id", str(booking, "game_id"));
            if (game != null) {
                games.add(views.game(game, userId));
            }
        }
        return call.page(games);
    }

    /** WechatHintConfig of the official account the caller follows; empty when none. */
    JsonElement wechatAccount(Call call) {
        JsonObject user = call.requireViewer();
        return user.has("wechat") ? user.getAsJsonObject("wechat").deepCopy() : new JsonObject();
    }

    /**
     * MissionHome. Progress is counted from the data: today's for daily missions, all time for
     * the others; a received reward makes status 2, a reached count status 1. Without a token
     * the missions come with no progress.
     */
    JsonElement missionHome(Call call) {
        JsonObject user = call.viewer();
        String userId = user == null ? null : str(user, "user_id");
        JsonObject result = new JsonObject();
        JsonArray daily = new JsonArray();
        JsonArray fresh = new JsonArray();
        JsonArray achievements = new JsonArray();
        int open = 0;
        for (JsonObject mission : store.table("missions")) {
            JsonObject view = mission(mission, userId);
            if (num(view, "mission_status") != 2) {
                open++;
            }
            String group = str(mission, "group", "day");
            ("new".equals(group) ? fresh : "achievement".equals(group) ? achievements : daily).add(view);
        }
        boolean signedToday = userId != null && store.find("sign_ins", "user_id", userId, "date", store.today()) != null;
        int days = userId == null ? 0 : signDays(userId);
        result.addProperty("mission_count", open);
        // the sign-in area is on; the app itself finds today's record and shows the streak
        result.addProperty("show_sign", true);
        result.addProperty("title", str(store.setting("config"), "mission_title", ""));
        result.addProperty("user_avatar", str(user, "avatar", ""));
        result.addProperty("user_name", str(user, "name", ""));
        result.addProperty("user_gold", num(user, "user_gold"));
        result.addProperty("personal_title", str(user, "personal_title", ""));
        result.addProperty("personal_icon", str(user, "personal_icon", ""));
        result.addProperty("sign_days", days);
        result.addProperty("sign_award", String.valueOf(signedToday ? signAward(days) : signAward(days + 1)));
        result.add("functions_day", daily);
        result.add("functions_new", fresh);
        result.add("functions", achievements);
        return result;
    }

    JsonObject mission(JsonObject mission, String userId) {
        JsonObject view = mission.deepCopy();
        view.remove("group");
        boolean daily = "day".equals(str(mission, "group", "day"));
        long need = Math.max(1, num(mission, "mission_event_count"));
        long done = userId == null ? 0 : progress(userId, str(mission, "mission_event", ""), daily);
        boolean received = userId != null && (daily
                ? store.find("mission_rewards", "user_id", userId, "mission_id", str(mission, "mission_id"), "date", store.today()) != null
                : store.find("mission_rewards", "user_id", userId, "mission_id", str(mission, "mission_id")) != null);
        view.addProperty("mission_event_count", need);
        view.addProperty("mission_event_count_now", Math.min(done, need));
        view.addProperty("mission_status", received ? 2 : done >= need ? 1 : 0);
        return view;
    }

    /** How often the user did the mission's event, today or in all. */
    private long progress(String userId, String event, boolean todayOnly) {
        long since = todayOnly ? store.dayStart() : 0;
        switch (event) {
            case "sign":
                return todayOnly ? store.count("sign_ins", "user_id", userId, "date", store.today()) : store.count("sign_ins", "user_id", userId);
            case "post":
                return countSince(store.where("posts", "user_id", userId), since);
            case "comment":
                return countSince(store.where("comments", "user_id", userId), since);
            case "like":
                return countSince(store.where("likes", "user_id", userId), since);
            case "follow":
                return countSince(store.where("follows", "user_id", userId), since);
            default:
                return 0;
        }
    }

    private static long countSince(List<JsonObject> rows, long since) {
        long count = 0;
        for (JsonObject row : rows) {
            if (num(row, "time") >= since) {
                count++;
            }
        }
        return count;
    }
}
