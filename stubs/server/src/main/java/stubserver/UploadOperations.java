// Stand-in for the app's backend (gateway/v1/), not served: uploads of images, video chunks and log files, kept in memory and served under /files/.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.str;

/**
 * StubServer hands a multipart file part in as a param of one char per byte, named after its part
 * (upfile, or file for a chunk), with its file name under "<part>_name".
 */
class UploadOperations {

    static final String CHUNK = "system.upchunk";
    private static final String[] FILE_PARTS = {"upfile", "file"};
    private static final long MAX_SIZE = 200L * 1024 * 1024;

    private final Store store;
    /** The chunks received so far per file_md5, by index. */
    private final Map<String, TreeMap<Integer, byte[]>> chunks = new HashMap<>();

    UploadOperations(Store store) {
        this.store = store;
    }

    void register(Gateway gateway) {
        gateway.add("system.upimg", this::upload);
        gateway.add(CHUNK, this::chunk);
        gateway.add("log.file", this::logFile);
    }

    /** Copies the file parts of a signed multipart request beside its opened params. */
    static void addFiles(Map<String, String> raw, Map<String, String> params) {
        for (String part : FILE_PARTS) {
            if (raw.containsKey(part)) {
                params.put(part, raw.get(part));
                params.put(part + "_name", raw.get(part + "_name"));
            }
        }
    }

    private static byte[] bytes(Call call, String part) {
        String data = call.param(part);
        if (data == null) {
            throw ApiError.fail("请选择要上传的文件");
        }
        return data.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String fileName(Call call, String part) {
        String name = call.param(part + "_name", "file").replaceAll("[^A-Za-z0-9._-]", "_");
        return name.isEmpty() ? "file" : name;
    }

    /** UploadResult of one whole file (upfile). */
    JsonElement upload(Call call) {
        byte[] data = bytes(call, "upfile");
        String name = fileName(call, "upfile");
        return result(store.saveFile(name, data), name, true);
    }

    /**
     * UploadResult of one chunk (chunk of chunks, file part "file", file_md5 naming the whole file):
     * file_path stays empty until the last one is in, then holds the joined file's URL.
     */
    JsonElement chunk(Call call) {
        String md5 = call.require("file_md5");
        int index;
        int count;
        try {
            index = Integer.parseInt(call.require("chunk"));
            count = Integer.parseInt(call.require("chunks"));
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数错误");
        }
        if (count <= 0 || index < 0 || index >= count) {
            throw ApiError.fail("参数错误");
        }
        String name = fileName(call, "file");
        byte[] data = call.param("file") == null ? new byte[0] : bytes(call, "file");
        TreeMap<Integer, byte[]> parts = chunks.computeIfAbsent(md5, key -> new TreeMap<>());
        parts.put(index, data);
        long size = 0;
        for (byte[] part : parts.values()) {
            size += part.length;
        }
        if (size > MAX_SIZE) {
            chunks.remove(md5);
            throw ApiError.fail("文件过大");
        }
        if (parts.size() < count) {
            return result("", name, false);
        }
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        for (byte[] part : parts.values()) {
            whole.write(part, 0, part.length);
        }
        chunks.remove(md5);
        return result(store.saveFile(name, whole.toByteArray()), name, true);
    }

    /** A log file of the app (upfile with its file_md5), kept for the developers. */
    JsonElement logFile(Call call) {
        byte[] data = bytes(call, "upfile");
        JsonObject log = new JsonObject();
        log.addProperty("device_no", call.param("device_no", ""));
        log.addProperty("version", call.param("version", ""));
        log.addProperty("file_md5", call.param("file_md5", ""));
        log.addProperty("url", store.saveFile(fileName(call, "upfile"), data));
        log.addProperty("time", store.now());
        store.insert("log_files", log);
        keepEvents(new String(data, StandardCharsets.UTF_8), str(log, "device_no"));
        return result(str(log, "url"), fileName(call, "upfile"), true);
    }

    /** Each line of the app's event log is one event (UStatisticsUtil writes them); kept as log.app keeps one. */
    private void keepEvents(String lines, String deviceNo) {
        for (String line : lines.split("\n")) {
            JsonObject record;
            try {
                record = JsonParser.parseString(line).getAsJsonObject();
            } catch (RuntimeException e) {
                continue;
            }
            JsonObject info = record.has("other_info") ? record.getAsJsonObject("other_info") : new JsonObject();
            JsonObject event = new JsonObject();
            event.addProperty("spot", str(record, "spot", ""));
            event.addProperty("device_no", deviceNo);
            event.addProperty("note", str(record, "note", ""));
            event.addProperty("note_title", str(info, "note_title", ""));
            event.addProperty("note_type", str(info, "note_type", ""));
            event.addProperty("pn", str(record, "pn", ""));
            event.addProperty("time", Store.num(record, "ts"));
            store.insert("events", event);
        }
    }

    private static JsonObject result(String url, String name, boolean done) {
        JsonObject result = new JsonObject();
        result.addProperty("url", url);
        result.addProperty("file_path", done ? url : "");
        result.addProperty("file_name", name);
        return result;
    }
}
