package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's backend (the real one can't be had here): a small HTTP server on 127.0.0.1
 * built on the JDK's com.sun.net.httpserver, answering the form-POST envelope that JYHttpHandler builds.
 * Routes:
 *   POST cfamily/jsonapi/{api}  ERP calls, routed by api_target, signed with the api key and secret
 *   POST cfamily/native         account calls (LOGIN_URL), routed by api_target, signed with ServiceConfig.MD5KEY
 *   POST second/{path}.htm      live-room calls
 *   GET  web/{file}             plain pages from stubs/server/web (agreements, help, activity pages)
 *   POST upload                 a picture (UpdateUtil): its bytes kept, answered with its address under files/
 *   GET  files/{name}           an uploaded picture
 *   POST collect/{api}          the data-collection SDK: stores what it sends
 *   POST ea/{path}              the marketing SDK: stores what it sends
 *   test/sms, test/pay, test/reset, test/sent, test/release, test/approve  routes only tests call (see TestRoutes)
 * The state and the endpoints live in Shop. Start alone: java -cp ... shopserver.ShopServer [port]
 */
public class ShopServer {

    static final String URL_PROPERTY = "shop.server.url";
    /** The app's api key and the secret the server keeps for it (JYHttpHandler.getRequest). */
    static final String API_KEY = "YOUR_API_KEY";
    static final String API_SECRET = "YOUR_API_SECRET";

    /** When the server started: the marketing SDK's "rules last changed" time. */
    static final String STARTED = String.valueOf(System.currentTimeMillis());

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Shop shop;
    private final File dir;
    /** The uploaded pictures by their path (/files/...). */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public ShopServer(int port) throws IOException {
        dir = findDir();
        shop = new Shop(new File(dir, "data"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        shop.base = baseUrl();
        log("listening on " + baseUrl());
    }

    /** The base address the app's ServiceConfig takes from shop.server.url, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Starts a server on a free port unless shop.server.url is already set (by an earlier call in this
     * JVM or by the user), and sets the property to its base address.
     */
    public static synchronized String ensureStarted() {
        String url = System.getProperty(URL_PROPERTY);
        if (url != null && !url.isEmpty()) {
            return url;
        }
        try {
            url = new ShopServer(0).baseUrl();
        } catch (IOException e) {
            throw new IllegalStateException("shop server did not start", e);
        }
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Point the app at it with -D" + URL_PROPERTY + "=" + s.baseUrl());
    }

    /** stubs/server, looked up from the working directory upwards (tests run from the project root). */
    private static File findDir() {
        String set = System.getProperty("shop.server.dir");
        if (set != null) {
            return new File(set);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server");
            if (new File(f, "data").isDirectory()) {
                return f;
            }
        }
        return new File("stubs/server");
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/cfamily/jsonapi/")) {
                envelope(ex, body, false);
            } else if (path.equals("/cfamily/native")) {
                envelope(ex, body, true);
            } else if (path.startsWith("/second/")) {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                reply(ex, 200, shop.second(path.substring("/second/".length()), parseInput(form.get("api_input"))));
            } else if (path.equals("/upload")) {
                // an uploaded picture (UpdateUtil's one-part multipart "file"): its bytes kept under the address answered
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String parts = new String(body, StandardCharsets.ISO_8859_1);
                int from = parts.indexOf("\r\n\r\n") + 4;
                byte[] picture = Arrays.copyOfRange(body, from, parts.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), from));
                String name = "files/" + shop.next("IMG") + "-" + picture.length + ".jpg";
                files.put("/" + name, picture);
                reply(ex, 200, Map.of("url", baseUrl() + name));
            } else if (files.containsKey(path)) {
                send(ex, 200, "image/jpeg", files.get(path));
            } else if (path.startsWith("/test/")) {
                testRoute(ex, path.substring("/test/".length()), parseForm(ex.getRequestURI().getRawQuery()));
            } else if (path.equals("/web/help.html") && ApiWallet.helpPage(shop, parseForm(ex.getRequestURI().getRawQuery()).get("qa_code")) != null) {
                send(ex, 200, "text/html; charset=utf-8", ApiWallet.helpPage(shop, parseForm(ex.getRequestURI().getRawQuery()).get("qa_code")));
            } else if (path.startsWith("/web/")) {
                page(ex, path.substring("/web/".length()));
            } else if (path.startsWith("/collect/")) {
                collect(ex, path.substring("/collect/".length()), new String(body, StandardCharsets.UTF_8));
            } else if (path.startsWith("/ea")) {
                shop.storeSent("ea", path.substring(3), new String(body, StandardCharsets.UTF_8));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("code", "0");
                r.put("message", "ok");
                if (path.endsWith("/push/sdk/login")) {
                    r.put("token", shop.next("EA"));
                    r.put("rule", Map.of("dayDialogMaxCount", 0, "activityUpdateTime", STARTED));
                } else if (path.endsWith("/push/sdk/in_app")) {
                    synchronized (shop) {
                        r.put("data", new ArrayList<>(shop.eaDialogs));
                    }
                }
                reply(ex, 200, r);
            } else {
                fail(ex, 404, "no such path: " + path);
            }
        } catch (Shop.Failure f) {
            fail(ex, f.status, f.getMessage());
        } catch (RuntimeException e) {
            log("error on " + path + ": " + e);
            e.printStackTrace();
            fail(ex, 500, "server error: " + e);
        }
    }

    /** The signed form envelope: api_target, api_input, api_token, api_timespan, api_secret (+ api_key). */
    private void envelope(HttpExchange ex, byte[] body, boolean nativeApi) throws IOException {
        Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
        String target = form.getOrDefault("api_target", "");
        String input = form.getOrDefault("api_input", "");
        String timespan = form.getOrDefault("api_timespan", "");
        String expected;
        if (nativeApi) {
            expected = md5Upper(target + input + timespan + ApiAccount.md5Key());
        } else {
            if (!API_KEY.equals(form.get("api_key"))) {
                fail(ex, 403, "unknown api_key");
                return;
            }
            expected = md5Upper(target + API_KEY + input + timespan + API_SECRET);
            String api = ex.getRequestURI().getPath().substring("/cfamily/jsonapi/".length());
            if (!api.isEmpty() && !api.equals(target)) {
                fail(ex, 400, "api_target " + target + " does not match the address " + api);
                return;
            }
        }
        if (!expected.equals(form.get("api_secret"))) {
            fail(ex, 403, "api_secret does not match for " + target);
            return;
        }
        log((nativeApi ? "native " : "") + target + " " + input);
        reply(ex, 200, shop.call(target, nativeApi, parseInput(input), form.get("api_token")));
    }

    private void testRoute(HttpExchange ex, String route, Map<String, String> q) throws IOException {
        switch (route) {
            case "sms":
                text(ex, 200, shop.lastSmsCode(q.get("phone")));
                return;
            case "pay":
                text(ex, 200, shop.markPaid(q.get("order_code")));
                return;
            case "reset":
                shop.reset();
                text(ex, 200, "ok");
                return;
            case "sent":
                text(ex, 200, GSON.toJson(shop.sent(q.get("to"))));
                return;
            case "eaDialog":
                shop.eaDialog(q.get("page"), q.get("title"), q.get("content"));
                text(ex, 200, "ok");
                return;
            case "anchor":
                synchronized (shop) {
                    Shop.Member m = shop.members.get(q.get("phone"));
                    if (m != null) {
                        m.anchor = true;
                    }
                    text(ex, m == null ? 404 : 200, "ok");
                }
                return;
            case "release":
                synchronized (shop) {
                    shop.release = q.get("version") == null || q.get("version").isEmpty() ? null : q;
                }
                text(ex, 200, "ok");
                return;
            case "promote":
                text(ex, 200, ApiWallet.promote(shop, q.get("phone"), q.get("order_code"), Double.parseDouble(q.get("money"))));
                return;
            case "approve":
                text(ex, 200, ApiOrder.approve(shop, q.get("after_code")));
                return;
            case "withdraw":
                text(ex, 200, ApiWallet.withdraw(shop, q.get("phone"), Double.parseDouble(q.get("money"))));
                return;
            default:
                fail(ex, 404, "no such test route: " + route);
        }
    }

    /** The collect SDK posts api_key=..&api_target=..&api_input=<URL-encoded JSON>. */
    private void collect(HttpExchange ex, String api, String body) throws IOException {
        int i = body.indexOf("api_input=");
        String input = i < 0 ? "" : URLDecoder.decode(body.substring(i + "api_input=".length()), StandardCharsets.UTF_8);
        shop.storeSent("collect", api, input);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", 1);
        r.put("resultMessage", "");
        r.put("duration", 60);
        reply(ex, 200, r);
    }

    private void page(HttpExchange ex, String name) throws IOException {
        File web = new File(dir, "web").getCanonicalFile();
        File f = new File(web, name.isEmpty() ? "index.html" : name).getCanonicalFile();
        if (!f.getPath().startsWith(web.getPath()) || !f.isFile()) {
            f = new File(web, name.startsWith("img/") ? "img/placeholder.png" : "index.html");
        }
        byte[] b = Files.readAllBytes(f.toPath());
        String type = f.getName().endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject parseInput(String input) {
        if (input == null || input.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(input);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String md5Upper(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        in.transferTo(o);
        return o.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void text(HttpExchange ex, int status, String body) throws IOException {
        send(ex, body == null ? 404 : status, "text/plain; charset=utf-8", body == null ? "" : body);
    }

    private static void fail(HttpExchange ex, int status, String message) throws IOException {
        log("failure " + status + ": " + message);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", 0);
        r.put("resultMessage", message);
        reply(ex, status, r);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        }
        ex.close();
    }

    static void log(String s) {
        System.err.println("[shop-server] " + s);
    }
}
