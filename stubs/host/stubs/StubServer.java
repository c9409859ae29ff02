// Stand-in HTTP server on 127.0.0.1:80 for the app's API, the news feed and the downloads (data in stubs/data).
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class StubServer {
    static final Path DATA = Paths.get("stubs", "data");
    static final String FEED = "http://newswifiapi.dftoutiao.com";
    static final String[] IMAGES = {"red", "green", "blue"};
    static final int PAGE = 10;
    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Integer> accounts = new HashMap<>();
    static List<String[]> goods, oui, topics, banners;
    private static boolean started;

    /** Starts the server once per JVM; its threads are daemons. */
    public static synchronized void start() {
        if (started) return;
        try {
            goods = table("goods.txt", 3);
            oui = table("oui.txt", 2);
            topics = table("topics.txt", 1);
            banners = table("banners.txt", 2);
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
            }));
            Thread t = new Thread(s::start); // the dispatcher thread inherits this daemon flag
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (BindException e) {
            System.err.println("StubServer: 127.0.0.1:80 in use, the server there answers");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    static List<String[]> table(String file, int columns) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve(file), UTF_8))
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split(" ", columns));
        return rows;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static void handle(HttpExchange x) throws IOException {
        try {
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = x.getRequestURI().getPath();
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            String file = path.substring(path.lastIndexOf('/') + 1);
            switch (host + path) {
                case "api.example/api/v1/exchange/goods/": {
                    method(x, "GET");
                    JsonArray list = new JsonArray();
                    for (String[] g : goods) list.add(good(g));
                    JsonObject r = new JsonObject();
                    r.add("goods", list);
                    json(x, r);
                    return;
                }
                case "api.example/api/v1/account/": {
                    method(x, "GET");
                    String id = need(q.get("unique_id"), "unique_id");
                    JsonObject info = new JsonObject(), r = new JsonObject();
                    synchronized (accounts) {
                        info.addProperty("score", accounts.computeIfAbsent(id, k -> 0));
                    }
                    r.add("user_info", info);
                    json(x, r);
                    return;
                }
                case "api.example/api/v1/exchange/order/":
                    method(x, "POST");
                    json(x, order(body(x)));
                    return;
                case "api.example/api/v1/score/activity/":
                    method(x, "POST");
                    json(x, addScore(body(x)));
                    return;
                case "api.example/api/v1/device/vendor/": {
                    method(x, "GET");
                    JsonArray results = new JsonArray();
                    for (String mac : need(q.get("mac_addrs"), "mac_addrs").split(",")) {
                        String key = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
                        for (String[] o : oui)
                            if (key.length() == 12 && key.startsWith(o[0])) {
                                JsonObject v = new JsonObject();
                                v.addProperty("mac_addr", mac);
                                v.addProperty("vendor", o[1]);
                                results.add(v);
                            }
                    }
                    JsonObject r = new JsonObject();
                    r.add("results", results);
                    json(x, r);
                    return;
                }
                case "api.example/api/v1/ad/banner/": {
                    method(x, "POST");
                    String[] b = banners.get(Math.floorMod(body(x).toString().hashCode(), banners.size()));
                    JsonObject r = new JsonObject();
                    r.addProperty("image", "http://api.example/ad/" + b[0]);
                    r.addProperty("link", b[1]);
                    json(x, r);
                    return;
                }
                case "newswifiapi.dftoutiao.com/jsonnew/refresh":
                    method(x, "GET");
                    json(x, news(need(q.get("type"), "type"), q.get("startkey")));
                    return;
                case "cdn.example/soushu8.apk":
                    download(x, 3 << 20);
                    return;
                case "qd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk":
                    download(x, 4 << 20);
                    return;
            }
            if ((path.startsWith("/ad/") && host.equals("api.example") || path.startsWith("/img/")
                    && host.equals("newswifiapi.dftoutiao.com")) && file.matches("[a-z0-9]+\\.png")
                    && Files.exists(DATA.resolve(file))) {
                send(x, 200, "image/png", Files.readAllBytes(DATA.resolve(file)));
            } else if (host.equals("newswifiapi.dftoutiao.com") && path.matches("/news/tt\\d+\\.html")) {
                String topic = item(index(file.replace(".html", ""))).get("topic").getAsString();
                page(x, topic, "<p>" + topic + "</p>");
            } else if (host.equals("web.example")) {
                page(x, path, "<p>web.example" + path + "</p>");
            } else {
                throw new Fail(404, "no such page: " + host + path);
            }
        } catch (Fail f) {
            send(x, f.code, "text/plain; charset=utf-8", f.getMessage().getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    static JsonObject good(String[] g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(g[0]));
        o.addProperty("price", Integer.parseInt(g[1]));
        o.addProperty("score", Integer.parseInt(g[2]));
        return o;
    }

    static JsonObject order(JsonObject req) {
        String phone = text(req, "object"), id = text(req, "unique_id"), goodsId = text(req, "goods_id");
        if (phone == null || id == null || goodsId == null)
            return result(3, "object, unique_id and goods_id are required");
        for (String[] g : goods) {
            if (!g[0].equals(goodsId)) continue;
            int cost = Integer.parseInt(g[2]);
            synchronized (accounts) {
                int score = accounts.getOrDefault(id, 0);
                if (score < cost) return result(1, "not enough points: " + score + " < " + cost);
                accounts.put(id, score - cost);
            }
            return result(0, null);
        }
        return result(2, "unknown goods " + goodsId);
    }

    static JsonObject addScore(JsonObject req) {
        String activity = text(req, "activity"), id = text(req, "unique_id"), score = text(req, "score");
        if (activity == null || id == null || score == null || !score.matches("\\d{1,6}"))
            return result(3, "activity, unique_id and a score are required");
        synchronized (accounts) {
            accounts.merge(id, Integer.parseInt(score), Integer::sum);
        }
        return result(0, null);
    }

    static JsonObject result(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        if (message != null) r.addProperty("message", message);
        return r;
    }

    /** A page of the endless feed: items by index, each keyed "tt" + index. */
    static JsonObject news(String type, String startKey) {
        JsonArray data = new JsonArray();
        if (type.equals("toutiao")) {
            int from = startKey == null || startKey.isEmpty() ? 0 : index(startKey) + 1;
            for (int n = from; n < from + PAGE; n++) data.add(item(n));
        }
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }

    static int index(String rowKey) {
        if (!rowKey.matches("tt\\d{1,8}")) throw new Fail(400, "unknown rowkey " + rowKey);
        return Integer.parseInt(rowKey.substring(2));
    }

    /** Item n: n % 3 picks the layout (0: big picture, 1: one thumbnail, 2: three thumbnails). */
    static JsonObject item(int n) {
        int kind = n % 3, thumbs = kind == 0 ? 0 : kind == 1 ? 1 : 3;
        JsonObject it = new JsonObject();
        it.addProperty("rowkey", "tt" + n);
        it.addProperty("topic", topics.get(n % topics.size())[0] + " #" + (n + 1));
        it.addProperty("url", FEED + "/news/tt" + n + ".html");
        it.addProperty("ispicnews", kind == 0 ? 1 : 0);
        it.addProperty("miniimg_size", thumbs);
        it.add("miniimg", images(n, thumbs));
        it.add("lbimg", images(n, kind == 0 ? 1 : 0));
        return it;
    }

    static JsonArray images(int n, int count) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject img = new JsonObject();
            img.addProperty("src", FEED + "/img/" + IMAGES[(n + i) % IMAGES.length] + ".png");
            a.add(img);
        }
        return a;
    }

    /** Streams length bytes, the same for each path, with a Content-Length. */
    static void download(HttpExchange x, int length) throws IOException {
        method(x, "GET");
        x.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        x.sendResponseHeaders(200, length);
        // The body is pseudo-random bytes seeded by the hash of the path, so each request for one
        // path gets the same stream, but unlike a real package download it is no installable APK.
        Random random = new Random(x.getRequestURI().getPath().hashCode());
        byte[] chunk = new byte[65536];
        try (OutputStream os = x.getResponseBody()) {
            for (int left = length; left > 0; left -= chunk.length) {
                random.nextBytes(chunk);
                os.write(chunk, 0, Math.min(left, chunk.length));
            }
        }
    }

    static void method(HttpExchange x, String method) {
        if (!x.getRequestMethod().equals(method)) throw new Fail(405, method + " only");
    }

    static String need(String value, String name) {
        if (value == null || value.isEmpty()) throw new Fail(400, name + " is required");
        return value;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        String s = e != null && e.isJsonPrimitive() ? e.getAsString() : null;
        return s == null || s.isEmpty() ? null : s;
    }

    static JsonObject body(HttpExchange x) throws IOException {
        try {
            JsonElement e = JsonParser.parseString(new String(x.getRequestBody().readAllBytes(), UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Fail(400, "the body is not a JSON object");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        return q;
    }

    static void page(HttpExchange x, String title, String body) throws IOException {
        send(x, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body>"
                + body + "</body></html>").getBytes(UTF_8));
    }

    static void json(HttpExchange x, JsonElement json) throws IOException {
        send(x, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(UTF_8));
    }

    static void send(HttpExchange x, int code, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(bytes);
        }
    }
}
