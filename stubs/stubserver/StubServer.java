/*
 * Stand-in for the app's backend server (the norvodor_manage controllers, the config server and the
 * e-paper file host), which is not part of this project. Plain JDK HttpServer + Gson on 127.0.0.1.
 * Start: StubServer.start(0) in a test (free port), or `java stubserver.StubServer [port]` (default 8089).
 * The app reaches it through NetWorks.DEFAULT_URL = baseUrl(): the config answer (getAllUrl) names this
 * server for every other URL. Logins and starting data: data/core.json ("_readme").
 *
 * API for the handler classes:
 * - register(key, handler): key = request path without the leading '/', plus '?' and the first token
 *   of the query, e.g. "norvodor_manage/meetingAdminController.do?meetingManage". A key may hold
 *   {name} segments (read with Req.path("name")). The handler's return value is written with Gson;
 *   an unknown key answers 404. Handlers run one at a time (dispatch is synchronized on the server).
 * - Req: body() (JSON body, or the multipart text parts read as JSON), str/num(keys...) (first key
 *   present), file/fileName/saveFiles for multipart file parts, header(name), user() (by the token
 *   header), server().
 * - Reply.ok/fail/page/other: the app's response envelopes (entity/base).
 * - Store: table(area, name) = a JsonArray of data/<area>.json, nextId(), users(), userById/ByPhone,
 *   find/where(table, field, value), paged(items, req, field) for direction/time_cursor/id paging,
 *   putFile(path, bytes) to serve bytes.
 * - Any other GET is a file: an upload kept in memory, else a placeholder made from its extension.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class StubServer {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] AREAS = {"core", "newsparty", "meeting", "service", "im"};

    private final HttpServer http;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, JsonObject> data = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    private StubServer(int port) throws IOException {
        for (String area : AREAS) {
            InputStream in = StubServer.class.getResourceAsStream("/stubserver/data/" + area + ".json");
            data.put(area, in == null ? new JsonObject()
                    : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        CoreHandlers.register(s);
        NewsPartyHandlers.register(s);
        MeetingHandlers.register(s);
        ServiceHandlers.register(s);
        ImHandlers.register(s);
        s.http.start();
        System.out.println("[stub] server at " + s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void register(String key, Handler h) {
        handlers.put(key, h);
    }

    public JsonArray table(String area, String name) {
        JsonObject a = data.get(area);
        if (!a.has(name)) {
            a.add(name, new JsonArray());
        }
        return a.getAsJsonArray(name);
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public JsonArray users() {
        return table("core", "users");
    }

    public JsonObject userByPhone(String phone) {
        return find(users(), "phone", phone);
    }

    public JsonObject userById(String id) {
        return find(users(), "id", id);
    }

    /** The first object of the table whose field, read as a string, equals value; null if none. */
    public static JsonObject find(JsonArray table, String field, String value) {
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The objects of the table whose field, read as a string, equals value. */
    public static List<JsonObject> where(JsonArray table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * One page of items, newest first by the numeric field. The cursor is time_cursor or id;
     * direction 1 with cursor 0 gives the newest page, direction 1 with a cursor the items newer than
     * it, direction -1 the items older than it. The page size is page_size or pageSize (default 10).
     */
    public static List<JsonObject> paged(Iterable<? extends JsonElement> items, Req r, String field) {
        String c = r.str("time_cursor", "id");
        long cursor = c == null || !c.matches("-?\\d+") ? 0 : Long.parseLong(c);
        int direction = r.num("direction");
        int size = r.num("page_size", "pageSize");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : items) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            long v = o.get(field).getAsLong();
            if (cursor == 0 || (direction >= 0 ? v > cursor : v < cursor)) {
                out.add(o);
            }
        }
        return new ArrayList<>(out.subList(0, Math.min(out.size(), size > 0 ? size : 10)));
    }

    /** Serves the bytes at baseUrl() + path. */
    public void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        String query = ex.getRequestURI().getRawQuery();
        String key = query == null || query.isEmpty() ? path : path + "?" + query.split("&")[0];
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(this, ex, query);
            Handler h = handlers.get(key);
            if (h == null) {
                for (Map.Entry<String, Handler> e : handlers.entrySet()) {
                    if (e.getKey().contains("{") && req.matches(e.getKey(), path)) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h != null) {
                out = GSON.toJson(h.handle(req)).getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equals(ex.getRequestMethod()) && path.contains(".")) {
                out = files.get(path);
                if (out == null) {
                    out = placeholder(path);
                }
                type = mime(path);
            } else {
                status = 404;
                out = "{\"code\":404,\"error_code\":404,\"msg\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(Reply.fail("server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[stub] " + key + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")) {
            return "image/png";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (p.endsWith(".html") || p.endsWith(".htm") || p.endsWith(".php")) {
            return "text/html; charset=utf-8";
        }
        return p.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
    }

    /** A small file for a path nobody uploaded: a solid PNG coloured by its path, a page, or a text. */
    static byte[] placeholder(String path) throws IOException {
        String type = mime(path);
        if (type.startsWith("image/")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bytes);
            return bytes.toByteArray();
        }
        if (type.startsWith("text/html")) {
            return ("<html><body><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return ("placeholder " + path + "\n").getBytes(StandardCharsets.UTF_8);
    }
}
