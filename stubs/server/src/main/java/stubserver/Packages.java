// Stand-in for the app's backend (gateway/v1/), not served: the game packages behind game.down_url, generated per game.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Serves /packages/<game_id>/<name>: a stored (uncompressed) zip holding a manifest line and
 * filler bytes fixed by the game id, so a resumed download can be checked byte for byte. A game
 * whose down_url is empty has no package (404). A Range "bytes=N-" gets 206 and the rest; the
 * body goes out in 16 KB pieces, pace milliseconds apart.
 */
public class Packages {

    public static final int SIZE = 2048 * 1024;
    private static final int PIECE = 16 * 1024;

    private final Store store;
    private volatile long pace = 2;

    Packages(Store store) {
        this.store = store;
    }

    /** Milliseconds between two 16 KB pieces of a package body. */
    public void setPace(long pace) {
        this.pace = pace;
    }

    static String path(JsonObject game) {
        String downUrl = str(game, "down_url", "");
        String name = downUrl.substring(downUrl.lastIndexOf('/') + 1);
        return "packages/" + str(game, "game_id") + "/" + (name.isEmpty() ? str(game, "game_id") + ".apk" : name);
    }

    public static byte[] build(JsonObject game) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                // a stand-alone game's data pack (game_type 3 obb, 4 data): <package>.apk beside a <package>/ resource folder
                String pack = num(game, "game_type") == 3 || num(game, "game_type") == 4 ? str(game, "package_name") : null;
                stored(zip, pack != null ? pack + ".apk" : "AndroidManifest.xml", ("package=" + str(game, "package_name") + "\nversionCode=" + str(game, "version_code") + "\n").getBytes(StandardCharsets.UTF_8));
                byte[] filler = new byte[SIZE];
                new Random(Long.parseLong(str(game, "game_id"))).nextBytes(filler);
                stored(zip, pack != null ? pack + "/data.bin" : "assets/data.bin", filler);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void stored(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setTime(1700000000000L);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }

    void serve(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            JsonObject game;
            synchronized (store) {
                game = path.length > 2 ? store.find("games", "game_id", path[2]) : null;
            }
            if (game == null || str(game, "down_url", "").isEmpty()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] data = build(game);
            int from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-")) {
                from = Integer.parseInt(range.substring(6, range.length() - 1));
                if (from >= data.length) {
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int at = from; at < data.length; at += PIECE) {
                    out.write(data, at, Math.min(PIECE, data.length - at));
                    out.flush();
                    Thread.sleep(pace);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } catch (IOException e) {
            // the app broke off (a paused download)
        } finally {
            exchange.close();
        }
    }
}
