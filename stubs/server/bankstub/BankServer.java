/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the JDK HTTP
 * server on 127.0.0.1, the router and the static start/stop API. The port comes from the system
 * property bank.server.port (default 8089). Each area file registers its routes in the static block
 * below; a route pattern matches path segments, "*" one segment, "**" the rest. Paths are case-sensitive,
 * "//" is collapsed, and a route accepts any method unless its handler looks at it.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class BankServer {

    /** One request: method, path with "//" collapsed, its decoded segments, query, cookies and body. */
    static final class Req {
        final String method, path, body, host;
        final List<String> seg = new ArrayList<>();
        final Map<String, String> query = new HashMap<>(), cookies = new HashMap<>();
        final Headers headers;
        final Store db;
        /** The body's bytes, for binary uploads. */
        byte[] raw;

        Req(String method, String rawPath, String rawQuery, Headers headers, String body, Store db) {
            this.method = method;
            this.headers = headers;
            this.body = body;
            this.db = db;
            String host = headers.getFirst("Host");
            this.host = host != null ? host : "127.0.0.1:" + port();
            this.path = rawPath.replaceAll("/{2,}", "/");
            for (String s : path.split("/", -1)) seg.add(decode(s.replace("+", "%2B")));
            parseForm(rawQuery, query);
            List<String> cookieHeaders = headers.get("Cookie");
            if (cookieHeaders != null) {
                for (String line : cookieHeaders) {
                    for (String c : line.split(";")) {
                        int eq = c.indexOf('=');
                        if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
        }

        String header(String name) { return headers.getFirst(name); }
        /** The last path segments, counted from the end (1 = last). */
        String tail(int fromEnd) { return seg.get(seg.size() - fromEnd); }
        /** The absolute URL of a path on this server, as the client addressed it. */
        String url(String path) { return "http://" + host + path; }
        boolean post() { return !method.equals("GET") && !method.equals("HEAD") && body.trim().length() > 0; }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** The form fields of a urlencoded body. */
        Map<String, String> form() { return parseForm(body, new HashMap<>()); }
    }

    /** One answer: status, content type, body and extra headers in order (Set-Cookie NSSID goes last). */
    static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body = "";
        /** A binary body (an image); sent instead of body when set. */
        byte[] bytes;
        final List<String[]> headers = new ArrayList<>();

        static Reply json(JsonElement e) {
            Reply r = new Reply();
            r.body = e.toString();
            return r;
        }

        static Reply html(String html) {
            Reply r = new Reply();
            r.type = "text/html; charset=utf-8";
            r.body = html;
            return r;
        }

        /** A BNS error: {"ServiceStatus":{"StatusCode":code,"StatusText":text}}. Never with WWW-Authenticate. */
        static Reply error(int status, String code, String text) {
            Reply r = json(obj("ServiceStatus", obj("StatusCode", code, "StatusText", text)));
            r.status = status;
            return r;
        }

        Reply status(int status) {
            this.status = status;
            return this;
        }

        Reply cookie(String nssid) {
            headers.add(new String[] { "Set-Cookie", "NSSID=" + nssid + "; Path=/" });
            return this;
        }
    }

    interface Route {
        Reply handle(Req r) throws Exception;
    }

    /** Thrown by a handler to answer at once with the given reply (e.g. a 401 when no session is logged on). */
    static final class Fail extends Exception {
        final Reply reply;

        Fail(Reply reply) {
            super(reply.body);
            this.reply = reply;
        }
    }

    private static final List<String[]> PATTERNS = new ArrayList<>();
    private static final List<Route> ROUTES = new ArrayList<>();

    static void route(String pattern, Route route) {
        PATTERNS.add(pattern.split("/", -1));
        ROUTES.add(route);
    }

    static {
        route("/stub/ping", r -> Reply.json(new JsonObject()));
        route("/stub/reset", r -> {
            store = new Store();
            return Reply.json(new JsonObject());
        });
        route("/stub/release", r -> {
            r.db.newestRelease = r.body.trim();
            return Reply.json(new JsonObject());
        });
        // One line per area file; each later area issue adds its own file here.
        Logon.register();
        ActionCenter.register();
        Administration.register();
        Gmb.register();
        Hybrid.register();
        About.register();
        Payments.register();
        Messages.register();
        Notifications.register();
        FindUs.register();
        Bills.register();
        Onboarding.register();
        Accounts.register();
        Markets.register();
    }

    private static HttpServer server;
    private static int port = Integer.getInteger("bank.server.port", 8089);
    private static Store store = new Store();

    /**
     * Starts the server once per JVM; later calls return the running port. When the port is held by this
     * server already (started by another class loader, e.g. a second Robolectric sandbox, or by the start
     * command), that one is used.
     */
    public static synchronized int start() throws IOException {
        if (server != null) return port;
        Objects.requireNonNull(Keys.PRIVATE); // loads the server key now, so a missing key fails the start
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            if (post("/stub/ping", "") == 200) return port;
            throw new BindException("Port " + port + " is taken (set -Dbank.server.port): " + e.getMessage());
        }
        server.createContext("/", BankServer::exchange);
        server.start();
        return port;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static int port() {
        return port;
    }

    /** Test hook: puts the seeded data set back in the running server and forgets all sessions. */
    public static void reset() throws IOException {
        post("/stub/reset", "");
    }

    /** Test hook: the store's newest release of the app becomes the given one (e.g. 1.0.1). */
    public static void release(String newest) throws IOException {
        post("/stub/release", newest);
    }

    private static int post(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    /** Base URL of the running server, e.g. http://127.0.0.1:8089. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * The test hook for the web logon: under Robolectric the logon page does not run, so this submits the
     * page's form for the current session (the one the app's /GLA/CreateSession opened) like the user would,
     * and returns what the page's script would hand to the app: the values of its token(), wses() and waft()
     * functions (for LoginCompleteJsHandler.onLoginCompleteDataReceived), the NSSID the page sets as a cookie,
     * and the callback URL dbmobilebank://logincomplete?token=..&wses=..&waft=.. the page navigates to.
     * Returns null when the user id or password is wrong or no session is open.
     */
    public static WebLogon webLogon(String userId, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + Logon.LOGON_PAGE).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Accept", "application/json");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "userId=" + URLEncoder.encode(userId, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) return null;
        try (InputStream in = c.getInputStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return new WebLogon(o.get("nssid").getAsString(), o.get("token").getAsString(), o.get("wses").getAsString(),
                    o.get("waft").getAsString(), o.get("callback").getAsString());
        }
    }

    /** What the logon page hands to the app when the logon is done. */
    public static final class WebLogon {
        public final String nssid, token, wses, waft, callbackUrl;

        WebLogon(String nssid, String token, String wses, String waft, String callbackUrl) {
            this.nssid = nssid;
            this.token = token;
            this.wses = wses;
            this.waft = waft;
            this.callbackUrl = callbackUrl;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Bank stand-in server on " + baseUrl());
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            URI uri = ex.getRequestURI();
            // A path that starts with "//" is parsed as an authority; put it back.
            String path = uri.getScheme() == null && uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            synchronized (BankServer.class) {
                Req req = new Req(ex.getRequestMethod().toUpperCase(), path, uri.getRawQuery(), ex.getRequestHeaders(), body, store);
                req.raw = raw;
                reply = dispatch(req);
            }
        } catch (Exception | Error e) {
            reply = Reply.error(500, "802", String.valueOf(e));
        }
        if (Boolean.getBoolean("bank.server.log")) {
            System.out.println("bank-server " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", reply.type);
        for (String[] h : reply.headers) ex.getResponseHeaders().add(h[0], h[1]);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Reply dispatch(Req req) throws Exception {
        for (int i = 0; i < PATTERNS.size(); i++) {
            if (matches(PATTERNS.get(i), req.path.split("/", -1))) {
                try {
                    return ROUTES.get(i).handle(req);
                } catch (Fail f) {
                    return f.reply;
                }
            }
        }
        return Reply.error(404, "404", "No such service: " + req.path);
    }

    private static boolean matches(String[] pattern, String[] path) {
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("**")) return true;
            if (i >= path.length || !(pattern[i].equals("*") || pattern[i].equals(path[i]))) return false;
        }
        return pattern.length == path.length;
    }

    private static Map<String, String> parseForm(String raw, Map<String, String> into) {
        if (raw == null) return into;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return into;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // JSON helpers -------------------------------------------------------------------------------

    /** Builds an object from key/value pairs; values are strings, numbers, booleans, JSON, lists or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], val(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(val(item));
        return a;
    }

    static JsonArray arr(Object... items) {
        return arr(Arrays.asList(items));
    }

    static JsonElement val(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Iterable) return arr((Iterable<?>) v);
        return new JsonPrimitive(String.valueOf(v));
    }
}
