package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request to the stub server: its JSON body (or multipart text parts), files, headers and user. */
public final class Req {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final StubServer server;
    private final HttpExchange ex;
    private final JsonObject body = new JsonObject();
    private final List<String[]> fileMeta = new ArrayList<>();
    private final List<byte[]> fileBytes = new ArrayList<>();
    private final Map<String, String> pathParams = new HashMap<>();

    Req(StubServer server, HttpExchange ex, String query) throws IOException {
        this.server = server;
        this.ex = ex;
        byte[] raw = readAll(ex.getRequestBody());
        String boundary = null;
        for (String type : ex.getRequestHeaders().getOrDefault("Content-Type", new ArrayList<>())) {
            int i = type.indexOf("boundary=");
            if (type.startsWith("multipart/") && i >= 0) {
                boundary = type.substring(i + 9).replace("\"", "").split(";")[0].trim();
            }
        }
        if (boundary != null) {
            parseMultipart(raw, boundary);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0 && !body.has(pair.substring(0, i))) {
                    body.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void parseMultipart(byte[] raw, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(raw, delim, start);
            int headEnd = indexOf(raw, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(head);
            Matcher file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    fileMeta.add(new String[]{name.group(1), file.group(1)});
                    fileBytes.add(content);
                } else {
                    body.add(name.group(1), textPart(new String(content, StandardCharsets.UTF_8)));
                }
            }
            pos = next;
        }
    }

    /** Text parts come JSON-encoded by the app's Gson converter ("\"138...\""); others are taken as they are. */
    private static JsonElement textPart(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonNull() ? new JsonPrimitive(text) : e;
        } catch (RuntimeException notJson) {
            return new JsonPrimitive(text);
        }
    }

    boolean matches(String pattern, String path) {
        String[] p = pattern.split("/");
        String[] a = path.split("/");
        if (p.length != a.length) {
            return false;
        }
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].startsWith("{") && p[i].endsWith("}")) {
                found.put(p[i].substring(1, p[i].length() - 1), a[i]);
            } else if (!p[i].equals(a[i])) {
                return false;
            }
        }
        pathParams.putAll(found);
        return true;
    }

    public JsonObject body() {
        return body;
    }

    /** The value of the first key present, as a string (numbers included); null if none is. */
    public String str(String... keys) {
        for (String k : keys) {
            JsonElement e = body.get(k);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    /** The value of the first key present as an int (strings accepted); 0 if absent or empty. */
    public int num(String... keys) {
        String s = str(keys);
        try {
            return s == null || s.trim().isEmpty() ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value of a {name} segment of the registered key. */
    public String path(String name) {
        return pathParams.get(name);
    }

    public byte[] file(String part) {
        for (int i = 0; i < fileMeta.size(); i++) {
            if (fileMeta.get(i)[0].equals(part)) {
                return fileBytes.get(i);
            }
        }
        return null;
    }

    /** The original names of every file part of that name, in part order. */
    public List<String> fileNames(String part) {
        List<String> names = new ArrayList<>();
        for (String[] m : fileMeta) {
            if (m[0].equals(part)) {
                names.add(m[1]);
            }
        }
        return names;
    }

    public String fileName(String part) {
        for (String[] m : fileMeta) {
            if (m[0].equals(part)) {
                return m[1];
            }
        }
        return null;
    }

    /**
     * Keeps every file part of that name on the server, under dir/, and answers their paths
     * relative to the base URL (in part order).
     */
    public List<String> saveFiles(String part, String dir) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < fileMeta.size(); i++) {
            if (fileMeta.get(i)[0].equals(part)) {
                String name = fileMeta.get(i)[1].replaceAll("[^A-Za-z0-9._-]", "_");
                String path = dir + "/" + server.nextId() + "_" + (name.contains(".") ? name : name + ".png");
                server.putFile(path, fileBytes.get(i));
                paths.add(path);
            }
        }
        return paths;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The logged-in user, found by the token header; null if none. */
    public JsonObject user() {
        String token = header("token");
        return token == null || token.isEmpty() ? null : StubServer.find(server.users(), "token", token);
    }

    public StubServer server() {
        return server;
    }
}
