package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's wallet, stored value, help and message endpoints of the user centre. The wallet (huibi)
 * is earned from orders the member promoted and withdrawn in the WeChat mini program; both happen
 * outside the app, so tests post them through test/promote and test/withdraw. Stored-value cards
 * (catalogue storeCards: card number → password and amount) bind once and add to the balance.
 * Help questions come from the catalogue's help (with their answers, served as web/help.html). A
 * comment's uploaded pictures are kept as the picture records the app reads back.
 */
class ApiWallet {

    static final String F = ApiOrder.F;

    /** What one member holds here. */
    static class Wallet {
        double hb;
        double withdrawn;
        double stored;
        final List<Map<String, Object>> hbRecords = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> promoted = new ArrayList<>();
        final List<Map<String, Object>> storedRecords = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    /** Keyed by the member object, so a reset (new members) starts from empty wallets. */
    private static final Map<Shop.Member, Wallet> WALLETS = new IdentityHashMap<>();

    static synchronized Wallet of(Shop.Member m) {
        return WALLETS.computeIfAbsent(m, k -> new Wallet());
    }

    private final Shop shop;

    ApiWallet(Shop shop) {
        this.shop = shop;
    }

    void register() {
        shop.erp.put(F + "ApiPersonHb", c -> {
            Wallet w = of(c.user());
            return Shop.map("hbTotal", String.valueOf(w.hb), "yghbTotal", "0", "ytxhbTotal", String.valueOf(w.withdrawn),
                    "withdraw", w.hb > 0 ? "1" : "0", "reason", w.hb > 0 ? "" : "暂无可提现的叠加券", "miniprogram_path", "pages/withdraw");
        });
        shop.erp.put(F + "ApiHbDetails", c -> {
            Wallet w = of(c.user());
            return Shop.map("hbTotal", String.valueOf(w.hb), "list", w.hbRecords, "totalPage", "1");
        });
        shop.erp.put(F + "ApiHbTxDetails", c -> Shop.map("hbs", of(c.user()).withdrawals, "totalPage", "1"));
        shop.erp.put(F + "ApiHdOrderList", c -> Shop.map("sellerOrderList", of(c.user()).promoted, "countPage", 1));
        // stored value: cards of the catalogue bind once
        shop.erp.put(F + "ApiPpcDetails", c -> {
            Wallet w = of(c.user());
            return Shop.map("integralTotal", String.valueOf(w.stored), "list", w.storedRecords, "pageFlag", "Y");
        });
        shop.erp.put(F + "ApiOpenStoreCard", c -> {
            Wallet w = of(c.user());
            JsonElement card = shop.catalogue.raw.getAsJsonObject("storeCards").get(c.str("card_nm"));
            if (card == null || !card.getAsJsonObject().get("pwd").getAsString().equals(c.str("card_pwd"))) {
                throw new Shop.Refusal(0, "卡号或密码错误");
            }
            shop.catalogue.raw.getAsJsonObject("storeCards").remove(c.str("card_nm"));
            double amount = card.getAsJsonObject().get("amount").getAsDouble();
            w.stored = ApiOrder.round(w.stored + amount);
            w.storedRecords.add(0, Shop.map("ppcRelId", c.str("card_nm"), "ppcCount", String.valueOf(amount), "ppctype", "1",
                    "appOrdId", "", "ppcDesc", "储值卡 " + c.str("card_nm") + " 激活", "ppcCnfmDate", ApiOrder.now()));
            return Shop.ok();
        });
        // help: the question groups of the catalogue, without their answers
        shop.erp.put(F + "ApiGetQaTypeList", c -> {
            List<Object> types = new ArrayList<>();
            for (JsonElement t : shop.catalogue.raw.getAsJsonArray("help")) {
                JsonObject o = t.getAsJsonObject();
                List<Object> qs = new ArrayList<>();
                for (JsonElement q : o.getAsJsonArray("questions")) {
                    qs.add(Shop.map("qa_code", q.getAsJsonObject().get("qa_code").getAsString(),
                            "qa_title", q.getAsJsonObject().get("qa_title").getAsString()));
                }
                types.add(Shop.map("typeCode", o.get("typeCode").getAsString(), "typeTitle", o.get("typeTitle").getAsString(),
                        "questions", qs));
            }
            return Shop.map("list", types);
        });
        // a message left for customer service (text or the address of a recording)
        shop.erp.put(F + "ApiYyMsgUp", c -> {
            Wallet w = of(c.user());
            if (c.str("msgContent").isEmpty() && c.str("voicePath").isEmpty()) {
                throw new Shop.Refusal(0, "留言内容不能为空");
            }
            w.messages.add(Shop.map("msgType", c.str("msgType"), "msgContent", c.str("msgContent"), "time", ApiOrder.now()));
            return Shop.ok();
        });
        // the invite page: the member's own share link
        shop.erp.put(F + "ApiRecommendedFrPageInfo", c -> {
            Shop.Member m = c.user();
            String link = shop.base + "web/invite.html?code=" + m.memberCode;
            return Shop.map("pageTitle", "推荐有礼", "ruleTitle", "邀请好友注册", "recommendRuleInfo", "好友通过您的链接注册即为邀请成功",
                    "rntNum", "0", "shareTitle", "新人礼券", "shareContent", m.nickName + " 邀请您来购物", "shareLink", link,
                    "qrcodeLink", link, "sharePic", "", "imgUrl", "");
        });
    }

    /** A comment's uploaded picture addresses as the pictures (PicAllInfo) the app reads back. */
    static List<Object> pictures(Object urls) {
        List<Object> out = new ArrayList<>();
        for (Object u : urls instanceof List ? (List<?>) urls : List.of()) {
            Map<String, Object> pic = Shop.map("picUrl", u, "status", 1);
            out.add(Shop.map("bigPicInfo", pic, "smallPicInfo", pic, "picInfo", pic));
        }
        return out;
    }

    /** web/help.html?qa_code=: the question's answer as a page, or null for no such question. */
    static synchronized String helpPage(Shop shop, String qaCode) {
        for (JsonElement t : shop.catalogue.raw.getAsJsonArray("help")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject o = q.getAsJsonObject();
                if (o.get("qa_code").getAsString().equals(qaCode)) {
                    return "<html><body><h3>" + o.get("qa_title").getAsString() + "</h3><p>" + o.get("answer").getAsString()
                            + "</p></body></html>";
                }
            }
        }
        return null;
    }

    /** test/promote: a member's order bought through the promoter's share earns them money; null when no such order. */
    static String promote(Shop shop, String phone, String orderCode, double money) {
        synchronized (shop) {
            Shop.Member promoter = shop.members.get(phone);
            for (Shop.Member m : shop.members.values()) {
                for (Map<String, Object> o : m.orders) {
                    if (promoter != null && o.get("order_code").equals(orderCode)) {
                        List<Object> goods = new ArrayList<>();
                        int n = 0;
                        for (Map<String, Object> l : ApiOrder.lines(o)) {
                            n += (int) l.get("sku_num");
                            goods.add(Shop.map("product_name", l.get("sku_name"), "mainpic_url", l.get("pic_url"),
                                    "sell_price", String.valueOf(l.get("sku_price")), "product_number", String.valueOf(l.get("sku_num"))));
                        }
                        Wallet w = of(promoter);
                        w.hb = ApiOrder.round(w.hb + money);
                        w.promoted.add(0, Shop.map("order_code", orderCode, "order_status", o.get("order_status"),
                                "create_time", o.get("create_time"), "due_money", String.valueOf(o.get("due_money")),
                                "total_product_number", String.valueOf(n), "tgz_money", String.valueOf(money),
                                "tgz_type", "4497471600610001", "apiSellerList", goods));
                        w.hbRecords.add(0, Shop.map("hbDesc", "推广订单 " + orderCode, "hbCnfmDate", ApiOrder.now(),
                                "hbtype", "1", "hbCount", String.valueOf(money)));
                        return "ok";
                    }
                }
            }
            return null;
        }
    }

    /** test/withdraw: what the WeChat mini program withdraws; null when the balance is short. */
    static String withdraw(Shop shop, String phone, double money) {
        synchronized (shop) {
            Shop.Member m = shop.members.get(phone);
            Wallet w = m == null ? null : of(m);
            if (w == null || money <= 0 || money > w.hb) {
                return null;
            }
            w.hb = ApiOrder.round(w.hb - money);
            w.withdrawn = ApiOrder.round(w.withdrawn + money);
            w.withdrawals.add(0, Shop.map("apply_money", String.valueOf(money), "create_time", ApiOrder.now(), "status", "4497471600620002"));
            w.hbRecords.add(0, Shop.map("hbDesc", "提现", "hbCnfmDate", ApiOrder.now(), "hbtype", "0", "hbCount", String.valueOf(money)));
            return "ok";
        }
    }
}
