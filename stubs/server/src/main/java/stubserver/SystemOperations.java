// Stand-in for the app's backend (gateway/v1/), not served: app configuration, start-up ads and the app's own updates.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Store.num;
import static stubserver.Store.str;

class SystemOperations {

    /** Config keys the server keeps to itself. */
    private static final String[] PRIVATE_CONFIG = {"sign_awards", "mission_title", "sign_patch_cost"};

    private final Store store;

    SystemOperations(Store store) {
        this.store = store;
    }

    void register(Gateway gateway) {
        gateway.add("system.config", this::config);
        gateway.add("ad.today", this::adToday);
        gateway.add("system.entry_adv", this::entryAd);
        gateway.add("system.update", this::update);
    }

    /** SystemConfig, with the ad plans that run today. */
    JsonElement config(Call call) {
        JsonObject config = store.setting("config").deepCopy();
        for (String key : PRIVATE_CONFIG) {
            config.remove(key);
        }
        JsonArray plans = new JsonArray();
        for (JsonObject plan : store.table("ad_plans")) {
            if (runsToday(plan)) {
                plans.add(adPlan(plan));
            }
        }
        config.add("ad_plans", plans);
        return config;
    }

    /** AdPlan: the first plan that runs today, or one with no ads. */
    JsonElement adToday(Call call) {
        for (JsonObject plan : store.table("ad_plans")) {
            if (runsToday(plan)) {
                return adPlan(plan);
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("plan_id", "");
        none.add("ads", new JsonArray());
        return none;
    }

    /** IndexAd: the first entry ad that runs today; if_show false when there is none. */
    JsonElement entryAd(Call call) {
        for (JsonObject ad : store.table("entry_ads")) {
            if (runsToday(ad)) {
                JsonObject view = new JsonObject();
                view.addProperty("adv_img", str(ad, "adv_img", ""));
                view.addProperty("adv_link", str(ad, "adv_link", ""));
                view.addProperty("if_show", Store.bool(ad, "if_show"));
                return view;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("if_show", false);
        return none;
    }

    /** UpdateBean: compares the app's version code with the latest release of its package. */
    JsonElement update(Call call) {
        JsonObject release = store.setting("app_release");
        String packageName = call.param("pn");
        if (packageName != null && !packageName.equals(str(release, "package_name", packageName))) {
            throw ApiError.fail("未知应用");
        }
        long version;
        try {
            version = Long.parseLong(call.require("version"));
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数错误");
        }
        boolean newer = num(release, "version_code") > version;
        JsonObject result = new JsonObject();
        result.addProperty("has_new_version", newer);
        result.addProperty("force_update", newer && num(release, "min_version_code") > version);
        result.addProperty("version_code", str(release, "version_code", ""));
        result.addProperty("version_name", str(release, "version_name", ""));
        result.addProperty("down_url", str(release, "down_url", ""));
        result.addProperty("upgrade_tips", str(release, "upgrade_tips", ""));
        return result;
    }

    private JsonObject adPlan(JsonObject plan) {
        JsonObject view = new JsonObject();
        view.addProperty("plan_id", str(plan, "plan_id"));
        view.add("ads", plan.has("ads") ? plan.getAsJsonArray("ads").deepCopy() : new JsonArray());
        return view;
    }

    /** start_date and end_date (yyyy-MM-dd) bound a row when they are given. */
    private boolean runsToday(JsonObject row) {
        String today = store.today();
        String start = str(row, "start_date");
        String end = str(row, "end_date");
        return (start == null || start.compareTo(today) <= 0) && (end == null || end.compareTo(today) >= 0);
    }
}
