package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's buyer shows (catalogue buyerShows: the list, likes, follows, comments and
 * reads, kept per show and member) and full-cut promotions (catalogue fullCuts: the goods of a
 * promotion, what the member's cart still lacks, the promotion on its goods' product pages).
 */
class ApiShows {

    static final String F = ApiOrder.F;
    static final String FULL_CUT = "4497472600010008";

    private final Shop shop;

    ApiShows(Shop shop) {
        this.shop = shop;
    }

    void register() {
        shop.erp.put(F + "ApiForGetBuyerShowList", c -> {
            List<Map<String, Object>> all = shows();
            int page = Math.max(1, c.num("page", 1));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))) {
                list.add(show(s, c.member()));
            }
            return Shop.map("buyerShowList", list, "totalPage", (all.size() + 9) / 10, "isRemind", "0", "tagType", "1",
                    "total_integral", "0", "canEvaluateMainpic", "");
        });
        shop.erp.put(F + "ApiForBuyerShowRead", c -> {
            Map<String, Object> s = show(c.str("buyerShowUid"));
            s.put("reads", (int) s.get("reads") + 1);
            return Shop.ok();
        });
        shop.erp.put(F + "ApiForGetBuyerShowEvaList", c -> {
            Map<String, Object> s = show(c.str("buyerShowUid"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> cm : comments(s)) {
                Map<String, Object> out = Shop.map();
                out.putAll(cm);
                out.remove("likes");
                out.put("evaApproveNum", String.valueOf(likes(cm).size()));
                out.put("isApprove", c.member() != null && likes(cm).contains(c.member().memberCode) ? "1" : "0");
                list.add(0, out);
            }
            return Shop.map("buyerShowList", list, "totalPage", 1, "evaluationNum", String.valueOf(list.size()));
        });
        // touchType 1 comment, 2 like, 3 follow the author, 4 like a comment; 2 to 4 toggle
        shop.erp.put(F + "ApiForBuyerShowAbout", c -> {
            Shop.Member m = c.user();
            Map<String, Object> s = show(c.str("buyerShowUid"));
            String type = c.str("touchType");
            Set<String> set;
            switch (type) {
                case "1":
                    if (c.str("contentEvaluation").trim().isEmpty()) {
                        throw new Shop.Refusal(0, "评论内容不能为空");
                    }
                    comments(s).add(Shop.map("buyerShowEvaUid", shop.next("BE"), "memberCode", m.memberCode,
                            "nickname", m.nickName, "avatar", m.headPhoto, "contentEvaluation", c.str("contentEvaluation").trim(),
                            "createTime", ApiOrder.now(), "likes", new HashSet<String>()));
                    return Shop.map("backTouchType", "1", "cancelOrApprove", "1");
                case "2":
                    set = likes(s);
                    break;
                case "3":
                    set = Shop.castSet(s.get("follows"));
                    break;
                case "4":
                    set = null;
                    for (Map<String, Object> cm : comments(s)) {
                        if (cm.get("buyerShowEvaUid").equals(c.str("buyerShowEvaUid"))) {
                            set = likes(cm);
                        }
                    }
                    if (set == null) {
                        throw new Shop.Refusal(0, "评论不存在");
                    }
                    break;
                default:
                    throw new Shop.Refusal(0, "不支持的操作");
            }
            boolean on = set.add(m.memberCode) || !set.remove(m.memberCode);
            return Shop.map("backTouchType", type, "cancelOrApprove", on ? "1" : "0");
        });
        shop.erp.put(F + "ApiEventFullCutProdcut", this::fullCutGoods);
    }

    /** The buyer shows, seeded from the catalogue after each reset. */
    private List<Map<String, Object>> shows() {
        if (shop.buyerShows.isEmpty()) {
            for (JsonElement e : shop.catalogue.raw.getAsJsonArray("buyerShows")) {
                JsonObject o = e.getAsJsonObject();
                shop.buyerShows.add(Shop.map("uid", o.get("uid").getAsString(), "productCode", o.get("productCode").getAsString(),
                        "nickname", o.get("nickname").getAsString(), "content", o.get("content").getAsString(),
                        "memberCode", "MA" + o.get("uid").getAsString(), "createTime", ApiOrder.now(), "reads", 0,
                        "likes", new HashSet<String>(), "follows", new HashSet<String>(), "comments", new ArrayList<Map<String, Object>>()));
            }
        }
        return shop.buyerShows;
    }

    private Map<String, Object> show(String uid) {
        for (Map<String, Object> s : shows()) {
            if (s.get("uid").equals(uid)) {
                return s;
            }
        }
        throw new Shop.Refusal(0, "买家秀不存在");
    }

    private static Set<String> likes(Map<String, Object> o) {
        return Shop.castSet(o.get("likes"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> comments(Map<String, Object> s) {
        return (List<Map<String, Object>>) s.get("comments");
    }

    /** One buyer show as BuyerShowEntity, its counts and the member's flags computed. */
    private Map<String, Object> show(Map<String, Object> s, Shop.Member m) {
        Catalogue.Product p = shop.catalogue.products.get(s.get("productCode"));
        String me = m == null ? "" : m.memberCode;
        Map<String, Object> product = Shop.map("productCode", p.productCode, "productName", p.productName,
                "mainpicUrl", shop.pic(p.productCode), "sellPrice", String.valueOf(p.minPrice()), "markPrice", String.valueOf(p.marketPrice()));
        return Shop.map("buyerShowUid", s.get("uid"), "nickname", s.get("nickname"), "avatar", "", "memberCode", s.get("memberCode"),
                "createTime", s.get("createTime"), "orderAssessment", s.get("content"), "prodPicUrl", shop.pic(p.productCode),
                "approveNum", String.valueOf(likes(s).size()), "isApprove", likes(s).contains(me) ? "1" : "0",
                "isFollow", Shop.castSet(s.get("follows")).contains(me) ? "1" : "0",
                "evaluationNum", String.valueOf(comments(s).size()), "readNum", String.valueOf(s.get("reads")), "sortNum", 0,
                "buyerShowMoney", "0", "evaluationImgList", List.of(Shop.map("evaluationImgUrl", shop.pic(p.productCode))),
                "evaProduct", product, "evaProductList", List.of(product));
    }

    /** The home buyer-show module (449748590001): the shows' pictures and words, tapped to open the list. */
    Map<String, Object> homeColumn(Shop.Call c) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : shows()) {
            list.add(show(s, c.member()));
        }
        return Shop.map("columnType", "449748590001", "columnName", "买家秀", "columnID", "C03", "showName", "1",
                "isShowmore", "0", "startTime", "", "endTime", "", "contentList", List.of(), "buyerShowList", list);
    }

    /** The promotions of a product as the SKU answer's saleMessage (FullCutMessageEntity). */
    List<Object> saleMessages(String productCode) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : shop.catalogue.raw.getAsJsonArray("fullCuts")) {
            JsonObject f = e.getAsJsonObject();
            if (codes(f).contains(productCode)) {
                out.add(Shop.map("eventCode", f.get("eventCode").getAsString(), "eventName", f.get("eventName").getAsString(),
                        "eventType", FULL_CUT, "saleMessage", describe(f), "beginTime", f.get("begin").getAsString(),
                        "endTime", f.get("end").getAsString(), "forwardType", "100001", "forwardVal", f.get("eventCode").getAsString(),
                        "eventNameColor", "#FF5050"));
            }
        }
        return out;
    }

    private static List<String> codes(JsonObject f) {
        List<String> out = new ArrayList<>();
        f.getAsJsonArray("products").forEach(x -> out.add(x.getAsString()));
        return out;
    }

    private static String describe(JsonObject f) {
        return "满" + f.get("full").getAsInt() + "减" + f.get("cut").getAsInt();
    }

    /**
     * ApiEventFullCutProdcut: the promotion's goods (category, price range, sort 1 stock / 3 price
     * up / 4 price down), pages counted from 0; what the member's cart lacks to reach the threshold.
     */
    private Object fullCutGoods(Shop.Call c) {
        JsonObject f = null;
        for (JsonElement e : shop.catalogue.raw.getAsJsonArray("fullCuts")) {
            if (e.getAsJsonObject().get("eventCode").getAsString().equals(c.str("activityCode"))) {
                f = e.getAsJsonObject();
            }
        }
        if (f == null) {
            throw new Shop.Refusal(0, "活动不存在");
        }
        List<String> cats = c.str("categoryCode").isEmpty() ? null : shop.catalogue.categoryAndBelow(c.str("categoryCode"));
        JsonObject range = c.in.has("priceChooseObj") && c.in.get("priceChooseObj").isJsonObject()
                ? c.in.getAsJsonObject("priceChooseObj") : new JsonObject();
        double min = range.has("minPrice") ? range.get("minPrice").getAsDouble() : 0;
        double max = range.has("maxPrice") ? range.get("maxPrice").getAsDouble() : Double.MAX_VALUE;
        List<Catalogue.Product> found = new ArrayList<>();
        double top = 0;
        for (String code : codes(f)) {
            Catalogue.Product p = shop.catalogue.products.get(code);
            top = Math.max(top, p.minPrice());
            if ((cats == null || cats.contains(p.category)) && p.minPrice() >= min && p.minPrice() <= max) {
                found.add(p);
            }
        }
        int sort = c.num("sortType", 0);
        if (sort == 1) {
            found.sort(Comparator.comparingInt(Catalogue.Product::stock).reversed());
        } else if (sort == 3 || sort == 4) {
            found.sort(sort == 3 ? Comparator.comparingDouble(Catalogue.Product::minPrice)
                    : Comparator.comparingDouble(Catalogue.Product::minPrice).reversed());
        }
        int size = Math.max(1, c.num("pageSize", 10));
        int page = Math.max(0, c.num("pageNo", 0));
        List<Object> goods = new ArrayList<>();
        for (Catalogue.Product p : found.subList(Math.min(found.size(), page * size), Math.min(found.size(), (page + 1) * size))) {
            List<Object> skus = new ArrayList<>();
            List<Object> props = ApiHome.properties(p, skus);
            goods.add(Shop.map("commodityCode", p.productCode, "commodityName", p.productName, "commodityPic", shop.pic(p.productCode),
                    "currentPrice", String.valueOf(p.minPrice()), "originalPrice", String.valueOf(p.marketPrice()), "saleNum", "0",
                    "productStatus", ApiHome.ON_SALE, "sku_stock", String.valueOf(p.stock()), "skuList", skus, "propertyList", props));
        }
        // two price ranges split at half the dearest price
        double half = Math.floor(top / 2);
        List<Object> prices = List.of(Shop.map("minPrice", 0.0, "maxPrice", half, "check", false),
                Shop.map("minPrice", half, "maxPrice", Double.MAX_VALUE, "check", false));
        double inCart = 0;
        Shop.Member m = c.member();
        if (m != null) {
            for (Map.Entry<String, int[]> e : m.cart.entrySet()) {
                Catalogue.Sku s = shop.catalogue.skus.get(e.getKey());
                if (s != null && codes(f).contains(s.product.productCode)) {
                    inCart += s.sellPrice * e.getValue()[0];
                }
            }
        }
        return Shop.map("fullCutProduct", goods, "priceList", prices, "pageNum", String.valueOf(Math.max(1, (found.size() + size - 1) / size)),
                "recordNum", String.valueOf(found.size()), "fullCutDescription", describe(f), "addFullMoneyType", 1,
                "addFullMoney", String.valueOf(ApiOrder.round(Math.max(0, f.get("full").getAsDouble() - inCart))));
    }
}
