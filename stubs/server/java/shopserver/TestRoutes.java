package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * What tests call to reach the stand-in shop server's state over HTTP (tests run in Robolectric's own
 * class loader, so they can't share the server's objects): the last SMS code sent to a phone, marking
 * an order paid (the only way an order gets paid), approving an after-sale as staff, clearing all state, and what the SDKs sent; what a
 * console would set up: a live anchor, a marketing dialog for a page.
 */
public final class TestRoutes {

    private TestRoutes() {
    }

    /** The last SMS code the server sent to this phone, or null when none was asked for. */
    public static String smsCode(String phone) {
        return call("GET", "sms?phone=" + enc(phone));
    }

    /** Records the payment of an order; false when the server has no unpaid order with this code. */
    public static boolean pay(String orderCode) {
        return call("POST", "pay?order_code=" + enc(orderCode)) != null;
    }

    /** Approves an after-sale under review, as the shop's staff would; false when there is none. */
    public static boolean approveAfterSale(String afterCode) {
        return call("POST", "approve?after_code=" + enc(afterCode)) != null;
    }

    /** Clears users, carts, orders, addresses, favourites and the rest, and reloads the catalogue. */
    public static void reset() {
        call("POST", "reset");
    }

    /** A JSON array of what the collect SDK ("collect") or the marketing SDK ("ea") sent. */
    public static String sent(String to) {
        return call("GET", "sent?to=" + enc(to));
    }

    /** Releases a newer app version (select "2" optional, "1" must); a null version withdraws it. */
    public static void release(String version, String select, String url, String content) {
        call("POST", "release?version=" + enc(version) + "&select=" + enc(select) + "&url=" + enc(url)
                + "&content=" + enc(content));
    }

    /** The promoter (phone) earns money from an order bought through their share; false when there is no such order. */
    public static boolean promote(String phone, String orderCode, double money) {
        return call("POST", "promote?phone=" + enc(phone) + "&order_code=" + enc(orderCode) + "&money=" + money) != null;
    }

    /** A withdrawal from the wallet, as the WeChat mini program makes it; false when the balance is short. */
    public static boolean withdraw(String phone, double money) {
        return call("POST", "withdraw?phone=" + enc(phone) + "&money=" + money) != null;
    }

    /** Configures a text dialog of the marketing SDK for a page (its $url). */
    public static void eaDialog(String page, String title, String content) {
        call("POST", "eaDialog?page=" + enc(page) + "&title=" + enc(title) + "&content=" + enc(content));
    }

    /** Makes a signed-up member a live anchor. */
    public static void anchor(String phone) {
        call("POST", "anchor?phone=" + enc(phone));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static String call(String method, String route) {
        String base = System.getProperty(ShopServer.URL_PROPERTY);
        if (base == null) {
            base = ShopServer.ensureStarted();
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "test/" + route).openConnection();
            c.setRequestMethod(method);
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                in.transferTo(o);
                return o.toString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
