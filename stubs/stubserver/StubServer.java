// Stand-in for the app's backend, which cannot be had here: a small HTTP server on the JDK's
// com.sun.net.httpserver that answers every ApiInit endpoint the app calls (paths exactly as in
// ApiInit, after BASE_URL) with the envelope ApiUtils parses ({code "00" on success, message, data}),
// working on the data in stubserver/data.json (see Store), and serves /files/<name> and /h5/<page>.
// Every request but the open ones (login, versions, unlock, reset) needs a token from LOGIN in the
// "Authorization" header; an unknown or ended token answers code "-1" (ApiUtils: expired token).
// Start: java stubserver.StubServer [port] (default 18086); in tests: StubServer.start(0).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    static final String G = "/hyfund-gateway/";
    static final String M = "/hyfund-manager-gateway/fund-manager-service/api/app/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The SMS gateway's stand-in: every code sent, as "mobile type code". */
    static final List<String> SMS_LOG = new CopyOnWriteArrayList<>();

    enum Access { OPEN, FIRST, FULL }

    interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    static class Route {
        String method;
        Access access;
        Handler handler;
    }

    /** One request: its query, its JSON body, and the session of its token (null if none). */
    static class Call {
        Store st;
        Map<String, String> query = new HashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        Store.Session session;
        String token, path;

        String s(String k) {
            String v = body.isJsonObject() ? Store.s(body.getAsJsonObject(), k) : null;
            return v != null ? v : query.get(k);
        }

        List<String> list(String k) {
            List<String> l = new ArrayList<>();
            JsonElement e = body.isJsonObject() ? body.getAsJsonObject().get(k) : null;
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
            return l;
        }

        JsonObject user() {
            return session == null ? null : session.user;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();

    private StubServer(int port, Store kept) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = kept != null ? kept : new Store("http://127.0.0.1:" + http.getAddress().getPort());
        AuthApi.register(this);
        WorkApi.register(this);
        CustomerApi.register(this);
        http.createContext("/", this::serve);
        pool = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with fresh data. */
    public static StubServer start(int port) throws Exception {
        return start(port, null);
    }

    /** Starts a server on 127.0.0.1:port that goes on with a stopped server's data (null: fresh data). */
    public static StubServer start(int port, Store store) throws Exception {
        StubServer s = new StubServer(port, store);
        s.http.start();
        System.out.println("[stubserver] listening on " + s.store.base);
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** Every SMS sent so far, as "mobile type code", oldest first. */
    public static List<String> smsLog() {
        return new ArrayList<>(SMS_LOG);
    }

    /** The last code sent to that mobile, or null. */
    public static String lastSmsCode(String mobile) {
        for (int i = SMS_LOG.size() - 1; i >= 0; i--) {
            String[] p = SMS_LOG.get(i).split(" ");
            if (p[0].equals(mobile)) return p[2];
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18086);
        Thread.currentThread().join();
    }

    void on(String method, String path, Access access, Handler h) {
        Route r = new Route();
        r.method = method;
        r.access = access;
        r.handler = h;
        (path.endsWith("/") ? prefixRoutes : routes).put(path, r);
    }

    static JsonObject reply(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("ok", "00".equals(code));
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return reply("00", "成功", data);
    }

    static JsonObject fail(String code, String message) {
        return reply(code, message, null);
    }

    /** {total, list} of one page; pageNumber from 1 (default 1), pageSize default 10. */
    static JsonObject page(List<JsonObject> all, String pageNumber, String pageSize) {
        int n = pageNumber == null || pageNumber.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageNumber));
        int size = pageSize == null || pageSize.isEmpty() ? 10 : Math.max(1, Integer.parseInt(pageSize));
        JsonArray list = new JsonArray();
        for (int i = (n - 1) * size; i < Math.min(all.size(), n * size); i++) list.add(all.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("total", String.valueOf(all.size()));
        d.add("list", list);
        return d;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/h5")) {
                sendFile(ex, path);
                return;
            }
            Route r = routes.get(path);
            String prefix = path.substring(0, path.lastIndexOf('/') + 1);
            if (r == null) r = prefixRoutes.get(prefix);
            if (r == null) {
                send(ex, 404, "application/json;charset=utf-8", GSON.toJson(fail("404", "接口不存在")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!r.method.equals(ex.getRequestMethod())) {
                send(ex, 405, "application/json;charset=utf-8", GSON.toJson(fail("405", "请求方式不支持")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject out;
            synchronized (store) {
                out = answer(ex, r, path);
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", GSON.toJson(fail("500", "服务异常")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(HttpExchange ex, Route r, String path) throws Exception {
        Call c = new Call();
        c.st = store;
        c.path = path;
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) c.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) c.body = JsonParser.parseString(text);
        if (c.body.isJsonObject()) store.log(path, c.body.getAsJsonObject());
        c.token = ex.getRequestHeaders().getFirst("Authorization");
        c.session = c.token == null ? null : store.sessions.get(c.token);
        if (r.access == Access.FULL && (c.session == null || c.session.first)
                || r.access == Access.FIRST && c.session == null) {
            return fail("-1", "登录已失效，请重新登录");
        }
        return r.handler.handle(c);
    }

    private void sendFile(HttpExchange ex, String path) throws IOException {
        String name = path.startsWith("/files/") ? "files/" + path.substring(7) : "h5/" + path.replaceFirst("^/h5/?", "");
        if (name.equals("h5/")) name = "h5/index.html";
        byte[] b = name.matches("(files|h5)/[\\w.-]+") ? Store.read(name) : null;
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html;charset=utf-8"
                : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
