package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in shop server's state and the dispatch of its endpoints by api_target. The endpoints
 * themselves are registered by the Api* classes beside it; each answers a map whose keys are the Java
 * field names of the response class the app parses (resultCode 1 on success, resultMessage).
 * The state is kept in memory and cleared by test/reset.
 */
class Shop {

    /** An answer the server gives as an HTTP failure. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An answer with resultCode other than 1 (HTTP 200), shown by the app as resultMessage. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Api {
        Object call(Call c);
    }

    /** One request: its api_target, its parsed api_input and the session its api_token names. */
    class Call {
        final String target;
        final JsonObject in;
        final String token;

        Call(String target, JsonObject in, String token) {
            this.target = target;
            this.in = in;
            this.token = token;
        }

        String str(String key) {
            JsonElement e = in.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String key, int def) {
            try {
                String s = str(key);
                return s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A list of values sent as a JSON array or as one comma-separated string. */
        List<String> strs(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = in.get(key);
            if (e != null && e.isJsonArray()) {
                e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
            } else if (!str(key).isEmpty()) {
                out.addAll(List.of(str(key).split(",")));
            }
            return out;
        }

        JsonArray arr(String key) {
            JsonElement e = in.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        /** The logged-in member, or null. */
        Member member() {
            return token == null ? null : sessions.get(token);
        }

        /** The logged-in member; refuses with code 30 (the app's "logged out") when there is none. */
        Member user() {
            Member m = member();
            if (m == null) {
                throw new Refusal(30, "请先登录");
            }
            return m;
        }
    }

    /** A user of the shop and everything kept for them. */
    static class Member {
        final String memberCode;
        final String phone;
        String password = "";
        String payPassword = "";
        String nickName;
        String headPhoto = "";
        String gender = "";
        String birthday = "";
        /** The cart: sku code → {sku_num, chooseFlag}, in the order the app sent it. */
        final Map<String, int[]> cart = new LinkedHashMap<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<String> favourites = new ArrayList<>();
        final Map<String, Double> favouritePrices = new HashMap<>();
        /** Third-party accounts bound: platform type → union id. */
        final Map<String, String> bound = new LinkedHashMap<>();
        final List<String[]> history = new ArrayList<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<Map<String, Object>> afterSales = new ArrayList<>();
        /** What the gift cards bound to the member hold. */
        double giftCard;
        /** Points: one for each whole yuan paid; the records newest first (IntegralInfoEntity). */
        int points;
        final List<Map<String, Object>> pointRecords = new ArrayList<>();
        /** The short-video authors the member follows, and the visits to the member's own page. */
        final List<String> follows = new ArrayList<>();
        int visits;
        /** Set by test/anchor: the member may open live rooms. */
        boolean anchor;
        /** The add-on goods (sku codes) chosen under the catalogue's add-on buy event. */
        final List<String> addOns = new ArrayList<>();

        Member(String memberCode, String phone) {
            this.memberCode = memberCode;
            this.phone = phone;
            this.nickName = phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        }
    }

    final File dataDir;
    final Map<String, Api> erp = new HashMap<>();
    final Map<String, Api> nat = new HashMap<>();
    final Map<String, Api> sec = new HashMap<>();

    // state, cleared by reset()
    final Map<String, Member> members = new HashMap<>();   // phone → member
    final Map<String, Member> sessions = new HashMap<>();  // token → member
    final Map<String, String> smsCodes = new HashMap<>();  // phone → last code
    final Map<String, List<Object>> sent = new HashMap<>(); // "collect"/"ea" → what the SDKs sent
    final List<Map<String, Object>> comments = new ArrayList<>();
    /** The app version last released (test/release): version, url, select (2 optional, 1 must), content. */
    Map<String, String> release;
    final List<Map<String, Object>> liveRooms = new ArrayList<>();
    final List<Map<String, Object>> videos = new ArrayList<>();
    /** The buyer shows with their likes, follows, comments and reads (ApiShows). */
    final List<Map<String, Object>> buyerShows = new ArrayList<>();
    ApiShows shows;
    /** The marketing SDK's in-app dialogs (test/eaDialog), answered by ea/push/sdk/in_app. */
    final List<Map<String, Object>> eaDialogs = new ArrayList<>();
    Catalogue catalogue;
    int serial;
    /** The server's base address, for the image and page addresses in answers. */
    String base = "http://127.0.0.1/";

    Shop(File dataDir) {
        this.dataDir = dataDir;
        reset();
        new ApiAccount(this).register();
        ApiOrder orders = new ApiOrder(this);
        orders.register();
        new ApiMore(this, orders).register();
        new ApiHome(this).register();
        new ApiHomeModules(this).register();
        new ApiLive(this).register();
        new ApiVideo(this).register();
        new ApiWallet(this).register();
        shows = new ApiShows(this);
        shows.register();
        new ApiPromo(this).register();
    }

    synchronized void reset() {
        members.clear();
        sessions.clear();
        smsCodes.clear();
        sent.clear();
        comments.clear();
        release = null;
        liveRooms.clear();
        videos.clear();
        buyerShows.clear();
        eaDialogs.clear();
        catalogue = new Catalogue(readJson("catalogue.json"));
        serial = 0;
    }

    JsonObject readJson(String name) {
        File f = new File(dataDir, name);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("shop server data missing: " + f, e);
        }
    }

    /** A new member, holding the welcome coupons of catalogue.json. */
    Member newMember(String phone) {
        Member m = new Member(next("MI"), phone);
        ApiOrder orders = new ApiOrder(this);
        for (JsonElement t : catalogue.raw.getAsJsonArray("welcomeCoupons")) {
            m.coupons.add(orders.grant(t.getAsJsonObject()));
        }
        return m;
    }

    /** A product's picture (served from stubs/server/web/img, a placeholder where it has none). */
    String pic(String productCode) {
        return base + "web/img/" + productCode + ".png";
    }

    /** An area code's {province code, province, city code, city, area} from the regions of catalogue.json, or null. */
    String[] region(String areaCode) {
        for (JsonElement p : catalogue.raw.getAsJsonArray("regions")) {
            JsonObject po = p.getAsJsonObject();
            for (JsonElement c : po.getAsJsonArray("children")) {
                JsonObject co = c.getAsJsonObject();
                for (JsonElement a : co.getAsJsonArray("children")) {
                    JsonObject ao = a.getAsJsonObject();
                    if (ao.get("code").getAsString().equals(areaCode)) {
                        return new String[]{po.get("code").getAsString(), po.get("name").getAsString(),
                                co.get("code").getAsString(), co.get("name").getAsString(), ao.get("name").getAsString()};
                    }
                }
            }
        }
        return null;
    }

    /** The regions under a parent code ("" for the provinces), each {code, name, level}. */
    List<String[]> regions(String parent) {
        List<String[]> out = new ArrayList<>();
        collectRegions(catalogue.raw.getAsJsonArray("regions"), parent, "", 1, out);
        return out;
    }

    private static void collectRegions(JsonArray list, String parent, String here, int level, List<String[]> out) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String code = o.get("code").getAsString();
            if (parent.equals(here)) {
                out.add(new String[]{code, o.get("name").getAsString(), String.valueOf(level)});
            } else if (o.has("children")) {
                collectRegions(o.getAsJsonArray("children"), parent, code, level + 1, out);
            }
        }
    }

    /** A fresh number for codes and tokens. */
    synchronized String next(String prefix) {
        return prefix + String.format("%06d", ++serial);
    }

    synchronized Map<String, Object> call(String target, boolean nativeApi, JsonObject in, String token) {
        Api api = (nativeApi ? nat : erp).get(target);
        if (api == null) {
            throw new Failure(404, "unknown api_target: " + target);
        }
        return answer(api, target, in, token);
    }

    private Map<String, Object> answer(Api api, String target, JsonObject in, String token) {
        Map<String, Object> out;
        try {
            Object r = api.call(new Call(target, in, token));
            out = r instanceof Map ? castMap(r) : ok();
        } catch (Refusal refusal) {
            out = new LinkedHashMap<>();
            out.put("resultCode", refusal.code);
            out.put("resultMessage", refusal.getMessage());
            return out;
        }
        out.putIfAbsent("resultCode", 1);
        out.putIfAbsent("resultMessage", "");
        return out;
    }

    /** The live-room calls under second/ (ApiLive), answered in the same shape as the ERP calls. */
    synchronized Map<String, Object> second(String path, JsonObject in) {
        Api api = sec.get(path);
        if (api == null) {
            throw new Failure(404, "unknown second/ path: " + path);
        }
        return answer(api, path, in, null);
    }

    synchronized void storeSent(String to, String what, String body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("path", what);
        m.put("body", body);
        sent.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
    }

    synchronized List<Object> sent(String to) {
        return new ArrayList<>(sent.getOrDefault(to, List.of()));
    }

    /** A text dialog of the marketing SDK, shown for a day from now when the page is viewed. */
    synchronized void eaDialog(String page, String title, String content) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        eaDialogs.add(map("id", next("EAD"), "style", 3, "type", 1, "count", 0, "closeDialogType", 0,
                "startTime", f.format(new java.util.Date(now - 3600000L)), "endTime", f.format(new java.util.Date(now + 86400000L)),
                "preEvents", ShopServer.GSON.toJson(List.of(map("xwhat", "$pageview", "xcontext", map("$url", page)))),
                "title", ShopServer.GSON.toJson(map("text", title)), "content", ShopServer.GSON.toJson(map("text", content, "alignmentType", "center")),
                "buttonMiddle", ShopServer.GSON.toJson(map("text", "知道了"))));
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The test route's payment: the only way an order becomes paid. Null when there is no such unpaid order. */
    synchronized String markPaid(String orderCode) {
        for (Member m : members.values()) {
            for (Map<String, Object> o : m.orders) {
                if (o.get("order_code").equals(orderCode) && ApiOrder.UNPAID.equals(o.get("order_status"))) {
                    ApiOrder.paid(o);
                    int earned = (int) ((Number) o.get("due_money")).doubleValue();
                    m.points += earned;
                    m.pointRecords.add(0, map("accmDesc", "订单 " + orderCode + " 获得积分", "accmCnfmDate", ApiOrder.now(),
                            "accmCount", String.valueOf(earned), "accmtype", "1"));
                    message(m, "订单已支付", "您的订单 " + orderCode + " 已支付成功，我们将尽快为您发货", orderCode);
                    return "ok";
                }
            }
        }
        return null;
    }

    /** An order message for the member's message centre. */
    void message(Member m, String title, String content, String orderCode) {
        m.messages.add(0, map("title", title, "content", content, "start_time", ApiOrder.now(),
                "order_code", orderCode, "type", "1", "uid", next("MS")));
    }

    static Map<String, Object> ok() {
        return new LinkedHashMap<>();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static java.util.Set<String> castSet(Object o) {
        return (java.util.Set<String>) o;
    }
}
