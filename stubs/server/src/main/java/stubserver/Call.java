// Stand-in for the app's backend (gateway/v1/), not served: one opened request, its params and its caller.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Call {

    private final Map<String, String> params;
    private final Store store;

    Call(Map<String, String> params, Store store) {
        this.params = params;
        this.store = store;
    }

    public Store store() {
        return store;
    }

    public String action() {
        return params.get("action");
    }

    /** The param, or null when it is missing or empty. */
    public String param(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null ? fallback : value;
    }

    public String require(String name) {
        String value = param(name);
        if (value == null) {
            throw ApiError.fail("缺少参数 " + name);
        }
        return value;
    }

    /** The comma-separated ids of a param, empty when it is missing. */
    public List<String> ids(String name) {
        List<String> ids = new ArrayList<>();
        String value = param(name);
        if (value != null) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    public int offset() {
        return (int) Math.max(0, parseLong(param("offset"), 0));
    }

    public int limit() {
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, parseLong(param("limitsize"), 10)));
    }

    /**
     * The user whose token the call carries, or null without one; a token that no session holds
     * is refused so that the app logs out.
     */
    public JsonObject viewer() {
        String token = param("token");
        if (token == null) {
            return null;
        }
        String userId = store.sessionUser(token);
        JsonObject user = userId == null ? null : store.find("users", "user_id", userId);
        if (user == null) {
            throw new ApiError(ApiError.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    public JsonObject requireViewer() {
        JsonObject user = viewer();
        if (user == null) {
            throw ApiError.fail("请先登录");
        }
        return user;
    }

    public String viewerId() {
        JsonObject user = viewer();
        return user == null ? null : Store.str(user, "user_id");
    }

    /** The PageList the app reads: rows is the full count, result the slice at offset/limitsize. */
    public JsonObject page(List<? extends JsonElement> all) {
        JsonObject page = new JsonObject();
        page.addProperty("rows", all.size());
        JsonArray result = new JsonArray();
        int from = Math.min(offset(), all.size());
        int to = (int) Math.min((long) from + limit(), all.size());
        for (JsonElement item : all.subList(from, to)) {
            result.add(item);
        }
        page.add("result", result);
        return page;
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数错误");
        }
    }
}
