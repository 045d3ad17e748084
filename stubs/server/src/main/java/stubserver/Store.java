// Stand-in for the app's backend (gateway/v1/), not served: the server's data, in memory, seeded from seed.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The seed's top-level arrays are tables of rows whose keys are the app's bean field names; its
 * top-level objects (config, app_release, ...) are settings. Rows are changed in place. Counts
 * such as likes or fans are not stored but counted from the likes and follows tables, so a write
 * shows in every later read. Callers hold the store's lock (Gateway does).
 */
public class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String fileBase = "http://127.0.0.1/files/";
    private Clock clock = Clock.systemDefaultZone();

    public static Store seeded() {
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("stubserver/seed.json is not on the class path");
        }
        return load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    public static Store load(Reader reader) {
        Store store = new Store();
        JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                store.tables.put(entry.getKey(), rows);
            } else if (entry.getValue().isJsonObject()) {
                store.settings.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
        return store;
    }

    /** Lets a test move the server's day, e.g. for a second daily sign-in. */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    public long now() {
        return clock.millis() / 1000;
    }

    /** Seconds at the start of today, in the server's time zone. */
    public long dayStart() {
        return LocalDate.now(clock).atStartOfDay(clock.getZone()).toEpochSecond();
    }

    public String today() {
        return LocalDate.now(clock).toString();
    }

    public JsonObject setting(String name) {
        JsonObject setting = settings.get(name);
        return setting == null ? new JsonObject() : setting;
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** First row whose fields equal the given key/value pairs, or null. */
    public JsonObject find(String table, String... keyValues) {
        for (JsonObject row : table(table)) {
            if (matches(row, keyValues)) {
                return row;
            }
        }
        return null;
    }

    /** Like find, but an unknown id is refused with the given text. */
    public JsonObject require(String table, String key, String value, String notFound) {
        JsonObject row = value == null ? null : find(table, key, value);
        if (row == null) {
            throw ApiError.fail(notFound);
        }
        return row;
    }

    public List<JsonObject> where(String table, String... keyValues) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, keyValues)) {
                found.add(row);
            }
        }
        return found;
    }

    public int count(String table, String... keyValues) {
        return where(table, keyValues).size();
    }

    public JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    public int remove(String table, String... keyValues) {
        int removed = 0;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (matches(it.next(), keyValues)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    /** One more than the largest numeric id in the table. */
    public String nextId(String table, String key) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Where the server hands out uploaded files; StubServer sets its own address. */
    public void setFileBase(String fileBase) {
        this.fileBase = fileBase;
    }

    /** The server's own address, as the app reaches it. */
    public String baseUrl() {
        return fileBase.substring(0, fileBase.length() - "files/".length());
    }

    /** Keeps an uploaded file and returns its URL. */
    public String saveFile(String name, byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, data);
        return fileBase + id + "/" + name;
    }

    public byte[] file(String id) {
        return files.get(id);
    }

    public String openSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** The user id whose session holds this token, or null. */
    public String sessionUser(String token) {
        return sessions.get(token);
    }

    private static boolean matches(JsonObject row, String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (!keyValues[i + 1].equals(str(row, keyValues[i]))) {
                return false;
            }
        }
        return true;
    }

    public static String str(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    public static String str(JsonObject row, String key, String fallback) {
        String value = str(row, key);
        return value == null ? fallback : value;
    }

    public static long num(JsonObject row, String key) {
        try {
            String value = str(row, key);
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double dbl(JsonObject row, String key) {
        try {
            String value = str(row, key);
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean bool(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value != null && value.isJsonPrimitive() && ("true".equals(value.getAsString()) || "1".equals(value.getAsString()));
    }
}
