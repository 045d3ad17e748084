// Stand-in for the app's backend (gateway/v1/), not served: a local HTTP server that answers the app's signed calls from in-memory data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves gateway/v1/ on 127.0.0.1: GET query params or a form-encoded POST body carry "rp" and
 * "v". Replies are plain JSON, since the app's client registers no decrypting interceptor.
 * Start it with StubServer.start() (a free port) and point the app at baseUrl() through the
 * system property "api.base_url".
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Gateway gateway;

    private StubServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.gateway = new Gateway(store);
    }

    public static StubServer start() throws IOException {
        return start(0);
    }

    /** Port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        StubServer stub = new StubServer(server, executor, Store.seeded());
        stub.store.setFileBase("http://127.0.0.1:" + server.getAddress().getPort() + "/files/");
        server.createContext("/gateway/v1", stub::serve);
        server.createContext("/files/", stub::serveFile);
        server.createContext("/video/", stub::serveVideo);
        stub.rebaseVideos(stub.baseUrl() + "video/");
        server.setExecutor(executor);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public Gateway gateway() {
        return gateway;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.equals("/gateway/v1/") && !path.equals("/gateway/v1")) {
                reply(exchange, 404, "{}");
                return;
            }
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(exchange.getRequestMethod()) && contentType != null
                    && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            } else if ("POST".equals(exchange.getRequestMethod()) && contentType != null
                    && contentType.startsWith("multipart/form-data")) {
                params.putAll(parseMultipart(contentType, readAll(exchange.getRequestBody())));
            }
            reply(exchange, 200, GSON.toJson(gateway.handle(params)));
        } finally {
            exchange.close();
        }
    }

    /** An uploaded file: /files/<id>/<name>. */
    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            byte[] data;
            synchronized (store) {
                data = path.length > 2 ? store.file(path[2]) : null;
            }
            if (data == null) {
                reply(exchange, 404, "{}");
                return;
            }
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        } finally {
            exchange.close();
        }
    }

    /** The seed's videos (https://video.example/<path>) are the files under stubserver/video/, served at /video/<path>. */
    private void rebaseVideos(String videoBase) {
        for (String table : new String[] {"games", "posts"}) {
            for (JsonObject row : store.table(table)) {
                if (row.has("video_url") && !row.get("video_url").isJsonNull()) {
                    row.addProperty("video_url", row.get("video_url").getAsString().replace("https://video.example/", videoBase));
                }
            }
        }
    }

    /** A file under stubserver/video/; any other path is 404. */
    private void serveVideo(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/video/".length());
            InputStream in = path.contains("..") ? null : StubServer.class.getResourceAsStream("/stubserver/video/" + path);
            if (in == null) {
                reply(exchange, 404, "{}");
                return;
            }
            byte[] data = readAll(in);
            in.close();
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                    : path.endsWith(".ts") ? "video/mp2t" : "video/mp4");
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /**
     * Text parts as UTF-8; a file part (upfile, or file of a chunk) keeps its bytes one char per
     * byte (ISO-8859-1), with its file name under "<name>_name".
     */
    private static Map<String, String> parseMultipart(String contentType, byte[] body) {
        Map<String, String> params = new HashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return params;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                params.put(name.group(1), value);
                params.put(name.group(1) + "_name", new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server until the process ends: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException, InterruptedException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server: " + stub.baseUrl());
        Thread.currentThread().join();
    }
}
