package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's promotions of the catalogue: the add-on buy (加价购) event ("repurchase":
 * the cart's event row, the goods that make up the rest of the bill (凑单), the add-on goods at
 * their event price and the member's choice of them), the group-buying teams that group orders open
 * and join ("collages"), and the seckill product ("seckill") on the product page and in the seckill
 * list's sessions.
 */
class ApiPromo {

    static final String F = ApiOrder.F;

    private final Shop shop;

    ApiPromo(Shop shop) {
        this.shop = shop;
    }

    /** The event for a bill of this much: flag 0 with what is missing, 1 when met, 2 when add-on goods are chosen. */
    static Map<String, Object> event(Shop shop, Shop.Member m, double money) {
        JsonObject e = shop.catalogue.raw.getAsJsonObject("repurchase");
        double over = e.get("over").getAsDouble();
        String flag = money < over ? "0" : m != null && !m.addOns.isEmpty() ? "2" : "1";
        return Shop.map("event_code", e.get("event_code").getAsString(), "event_name", e.get("event_name").getAsString(),
                "flag", flag, "value", money < over ? ApiOrder.round(over - money) : 0.0, "repurchase_num", e.get("num").getAsInt());
    }

    /** What the ticked lines of the member's cart cost. */
    private double cartMoney(Shop.Member m) {
        double money = 0;
        for (Map.Entry<String, int[]> e : m.cart.entrySet()) {
            Catalogue.Sku s = shop.catalogue.skus.get(e.getKey());
            money += s.stock > 0 && e.getValue()[1] == 1 ? s.sellPrice * e.getValue()[0] : 0;
        }
        return ApiOrder.round(money);
    }

    void register() {
        // the seckill list (targets named by SeckillListFragment): the session of the current hour
        // runs (status 2, shown first), the next hour's is upcoming (status 3); each lists the
        // catalogue's seckill product at its seckill price
        shop.erp.put(F + "ApiSeckillTimeList", c -> {
            JsonObject e = shop.catalogue.raw.getAsJsonObject("seckill");
            long hour = 3600 * 1000L;
            long now = System.currentTimeMillis() / hour * hour;
            List<Object> sessions = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                Date start = new Date(now + i * hour);
                sessions.add(Shop.map("startTime", new SimpleDateFormat("HH:mm").format(start), "status", i == 0 ? "2" : "3",
                        "checkStatus", i == 0 ? "1" : "0", "checkDay", new SimpleDateFormat("yyyy-MM-dd").format(start),
                        "eventCode", e.get("event_code").getAsString() + "-" + new SimpleDateFormat("yyyyMMddHH").format(start)));
            }
            return Shop.map("flashSaleEventList", sessions);
        });
        shop.erp.put(F + "ApiSeckillGoodsList", c -> {
            JsonObject e = shop.catalogue.raw.getAsJsonObject("seckill");
            String code = c.str("eventCode");
            String prefix = e.get("event_code").getAsString() + "-";
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start;
            try {
                start = new SimpleDateFormat("yyyyMMddHH").parse(code.startsWith(prefix) ? code.substring(prefix.length()) : "");
            } catch (java.text.ParseException x) {
                throw new Shop.Refusal(0, "没有这个秒杀场次");
            }
            Catalogue.Product p = shop.catalogue.products.get(e.get("productCode").getAsString());
            List<Object> items = new ArrayList<>();
            if (p.stock() > 0) {
                items.add(Shop.map("productCode", p.productCode, "productName", p.productName, "productUrl", shop.pic(p.productCode),
                        "skuCode", p.skus.get(0).skuCode, "killPrice", e.get("price").getAsString(), "orgSellPrice", String.valueOf(p.minPrice()),
                        "allSkuRealStock", String.valueOf(p.stock()), "rateOfProgress", "0", "isRemind", "0"));
            }
            return Shop.map("beginTime", f.format(start), "endTime", f.format(new Date(start.getTime() + 3600 * 1000L)),
                    "currencyTime", f.format(new Date()), "items", items, "lunBoList", List.of());
        });
        shop.erp.put(F + "ApiCollageTeamInfo", this::teamInfo);
        shop.erp.put(F + "ApiSearchForCollectBill", c -> {
            // goods in stock within the chosen price range (0 = open), cheapest first when sorted by price
            double pay = c.str("allPay").isEmpty() ? 0 : Double.parseDouble(c.str("allPay"));
            Map<String, Object> event = event(shop, c.member(), pay);
            double value = (double) event.get("value");
            JsonElement r = c.in.get("priceChooseObj");
            double min = r != null && r.isJsonObject() ? r.getAsJsonObject().get("minPrice").getAsDouble() : 0;
            double max = r != null && r.isJsonObject() ? r.getAsJsonObject().get("maxPrice").getAsDouble() : 0;
            List<Catalogue.Product> found = new ArrayList<>();
            for (Catalogue.Product p : shop.catalogue.products.values()) {
                if (p.stock() > 0 && p.minPrice() >= min && (max <= 0 || p.minPrice() <= max)) {
                    found.add(p);
                }
            }
            if (c.num("sortType", 0) == 3) {
                Comparator<Catalogue.Product> cheap = Comparator.comparingDouble(Catalogue.Product::minPrice);
                found.sort(c.num("sortFlag", 1) == 2 ? cheap.reversed() : cheap);
            }
            int size = Math.max(1, c.num("pageSize", 20));
            int page = Math.max(1, c.num("pageNo", 1));
            List<Object> items = new ArrayList<>();
            for (Catalogue.Product p : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
                items.add(Shop.map("commodityCode", p.productCode, "commodityName", p.productName, "commodityPic", shop.pic(p.productCode),
                        "currentPrice", String.valueOf(p.minPrice()), "originalPrice", String.valueOf(p.marketPrice()),
                        "sku_stock", String.valueOf(p.stock()), "saleNum", "0", "tagList", List.of(), "labelsList", List.of()));
            }
            return Shop.map("productList", items, "pageNum", Math.max(1, (found.size() + size - 1) / size), "totalMoney", String.valueOf(pay),
                    "repurchaseEvent", event, "priceList", List.of(Shop.map("minPrice", 0, "maxPrice", 0),
                            Shop.map("minPrice", 0, "maxPrice", value), Shop.map("minPrice", value, "maxPrice", 0)));
        });
        shop.erp.put(F + "ApiGetRepurchaseProduct", c -> {
            Shop.Member m = c.user();
            List<String> chosen = c.str("selectedSkuCodes").isEmpty() ? m.addOns : c.strs("selectedSkuCodes");
            List<Object> goods = new ArrayList<>();
            for (JsonElement e : shop.catalogue.raw.getAsJsonObject("repurchase").getAsJsonArray("goods")) {
                Catalogue.Sku s = shop.catalogue.skus.get(e.getAsJsonObject().get("skuCode").getAsString());
                goods.add(Shop.map("product_code", s.product.productCode, "sku_code", s.skuCode, "product_name", s.product.productName,
                        "sku_name", s.skuName, "sell_price", String.valueOf(s.sellPrice), "jjg_price", e.getAsJsonObject().get("price").getAsString(),
                        "standard", s.skuProperty, "allSkuRealStock", String.valueOf(s.stock), "productStatus", "4497153900060002",
                        "selectedFlag", chosen.contains(s.skuCode) ? "1" : "0", "mainpic_url", shop.pic(s.product.productCode), "sales_num", 0));
            }
            return Shop.map("productList", c.num("page", 1) > 1 ? List.of() : goods, "pageNum", 1,
                    "selectCount", m.addOns.size(), "repurchaseEvent", event(shop, m, cartMoney(m)));
        });
        shop.erp.put(F + "APiUpdateJJGProductForShopCart", c -> {
            // the member's add-on goods: only once the bill is met, at most the event's number
            Shop.Member m = c.user();
            List<String> skus = c.strs("skuCodes");
            skus.removeIf(String::isEmpty);
            Map<String, Object> event = event(shop, m, cartMoney(m));
            if ("0".equals(event.get("flag"))) {
                throw new Shop.Refusal(0, "还差" + event.get("value") + "元才能换购");
            }
            if (skus.size() > (int) event.get("repurchase_num")) {
                throw new Shop.Refusal(0, "最多换购" + event.get("repurchase_num") + "件");
            }
            m.addOns.clear();
            m.addOns.addAll(skus);
            return Shop.ok();
        });
    }

    /**
     * A group-buying order (collageFlag 1) of a catalogue group deal opens a team with its member as
     * the leader; one with a collageCode joins that team while it still lacks people.
     */
    static Map<String, Object> team(Shop shop, Shop.Call c, Shop.Member m, List<Map<String, Object>> goods) {
        String code = c.str("collageCode");
        if (!code.isEmpty()) {
            Map<String, Object> team = team(shop, code);
            if (!forming(Map.of("team", team))) {
                throw new Shop.Refusal(0, "该团已满");
            }
            members(team).add(m);
            return team;
        }
        if (!"1".equals(c.str("collageFlag"))) {
            return null;
        }
        for (JsonElement e : shop.catalogue.raw.getAsJsonArray("collages")) {
            if (e.getAsJsonObject().get("productCode").getAsString().equals(goods.get(0).get("product_code"))) {
                return Shop.map("code", shop.next("PT"), "deal", e.getAsJsonObject(), "endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L)), "members", new ArrayList<>(List.of(m)));
            }
        }
        throw new Shop.Refusal(0, "该商品没有拼团活动");
    }

    @SuppressWarnings("unchecked")
    private static List<Shop.Member> members(Map<String, Object> team) {
        return (List<Shop.Member>) team.get("members");
    }

    /** Whether the order's team still lacks people. */
    @SuppressWarnings("unchecked")
    static boolean forming(Map<String, Object> o) {
        Map<String, Object> team = (Map<String, Object>) o.get("team");
        return team != null && members(team).size() < ((JsonObject) team.get("deal")).get("persons").getAsInt();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> team(Shop shop, String code) {
        for (Shop.Member m : shop.members.values()) {
            for (Map<String, Object> o : m.orders) {
                Map<String, Object> team = (Map<String, Object>) o.get("team");
                if (team != null && code.equals(team.get("code"))) {
                    return team;
                }
            }
        }
        throw new Shop.Refusal(0, "拼团不存在");
    }

    /** ApiCollageTeamInfo as GroupBuyingDetailsResponse: the deal, its people and whether the team is full. */
    private Object teamInfo(Shop.Call c) {
        Map<String, Object> team = team(shop, c.str("collageCode"));
        JsonObject deal = (JsonObject) team.get("deal");
        Catalogue.Product p = shop.catalogue.products.get(deal.get("productCode").getAsString());
        List<Object> people = new ArrayList<>();
        for (Shop.Member m : members(team)) {
            people.add(Shop.map("headPhoto", m.headPhoto, "nickname", m.nickName, "collageCode", team.get("code"),
                    "collageHeadMemberCode", members(team).get(0).memberCode, "collageEndTime", team.get("endTime")));
        }
        return Shop.map("picUrl", shop.pic(p.productCode), "endTime", team.get("endTime"), "marketPrice", String.valueOf(p.minPrice()),
                "activityPrice", deal.get("price").getAsString(), "productName", p.productName, "productCode", p.productCode,
                "salesNum", "已拼" + people.size() + "件", "collagePerson", deal.get("persons").getAsString(),
                "collageStatus", forming(Map.of("team", team)) ? "449748300001" : "449748300002", "collageType", "4497473400050001",
                "personInfo", people, "argoInfo", Shop.map("group_id", team.get("code"), "product_id", p.productCode));
    }

    /**
     * ApiSkuInfo of the catalogue's seckill product: the session of the current hour runs, so the
     * answer carries the seckill event, its price on every SKU, the seckill button (buttonControl 5)
     * and the seconds left until the hour ends.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> seckill(Shop shop, Catalogue.Product p, Map<String, Object> answer) {
        JsonObject e = shop.catalogue.raw.getAsJsonObject("seckill");
        if (!e.get("productCode").getAsString().equals(p.productCode) || p.stock() <= 0) {
            return answer;
        }
        String price = e.get("price").getAsString();
        for (Object sku : (List<Object>) answer.get("skuList")) {
            ((Map<String, Object>) sku).put("sellPrice", price);
            ((Map<String, Object>) sku).put("skuPrice", price);
        }
        long now = System.currentTimeMillis();
        long hour = 3600 * 1000L;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        answer.putAll(Shop.map("sellPrice", price, "skuPrice", price, "currentPrice", price, "buyStatus", 1, "buttonText", "立即抢购",
                "buttonControl", 5, "limitSecond", (now / hour * hour + hour - now) / 1000, "events", List.of(Shop.map(
                        "eventType", "4497472600010001", "eventName", e.get("event_name").getAsString(), "eventCode", e.get("event_code").getAsString(),
                        "beginTime", f.format(new Date(now / hour * hour)), "endTime", f.format(new Date(now / hour * hour + hour))))));
        return answer;
    }
}
