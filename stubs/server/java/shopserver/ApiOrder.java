package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's cart, order, payment, address, after-sale and coupon endpoints. Totals are
 * computed from the catalogue's prices, the freight rule and the member's coupons; stock goes down with
 * an order and back up when it is cancelled. An order is paid only through the test route
 * (Shop.markPaid), an after-sale approved only through one (approve), which opens its return waybill.
 */
class ApiOrder {

    static final String UNPAID = "4497153900010001";
    static final String PAID = "4497153900010002";
    static final String RECEIVED = "4497153900010005";
    static final String CANCELLED = "4497153900010006";
    static final String PAY_ONLINE = "449716200001";
    static final String PAY_ALIPAY = "449746280003";
    static final String PAY_WECHAT = "449746280005";
    static final String F = "com_cmall_familyhas_api_";
    static final String N = "com_cmall_newscenter_beauty_api_";

    private final Shop shop;

    ApiOrder(Shop shop) {
        this.shop = shop;
    }

    /** Records the payment of an order (reached only through the test route). */
    static void paid(Map<String, Object> order) {
        order.put("order_status", PAID);
        order.put("payStatue", "00");
        track(order, "订单已支付，等待商家发货");
    }

    /** A line of the order's tracking (LogisticaMsgEntity). */
    @SuppressWarnings("unchecked")
    static void track(Map<String, Object> order, String content) {
        ((List<Object>) order.computeIfAbsent("track", k -> new ArrayList<>()))
                .add(0, Shop.map("orderTrackTime", now(), "orderTrackContent", content));
    }

    /** Cancels an order and puts its stock back. */
    void cancel(Map<String, Object> o, String why) {
        o.put("order_status", CANCELLED);
        o.put("cancelReason", why);
        for (Map<String, Object> line : lines(o)) {
            shop.catalogue.skus.get(line.get("sku_code")).stock += (int) line.get("sku_num");
        }
        track(o, "订单已取消");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** The first non-empty of several keys (the app's request classes spell some keys both ways). */
    static String first(Shop.Call c, String... keys) {
        for (String k : keys) {
            if (!c.str(k).isEmpty()) {
                return c.str(k);
            }
        }
        return "";
    }

    static String item(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty()) {
                return e.getAsString();
            }
        }
        return "";
    }

    void register() {
        shop.erp.put(F + "APiShopCartForCache", this::cart);
        shop.erp.put(F + "TeslaOrderConfirm", c -> confirm(c, lines(c)));
        shop.erp.put(F + "APiCreateOrder", this::create);
        shop.erp.put(F + "ApiPaymentTypeAll", c -> Shop.map("paymentTypeAll", List.of(PAY_ALIPAY, PAY_WECHAT)));
        shop.erp.put(F + "ApiPaymentAll", this::payment);
        shop.erp.put(F + "ApiOrderIfSuccess", this::ifSuccess);
        shop.erp.put(F + "ApiOrderListForAllChannel", this::list);
        shop.erp.put(F + "ApiOrderDetails", c -> detail(order(c)));
        shop.erp.put(F + "ApiCancelOrderForFamily", c -> {
            Map<String, Object> o = order(c);
            if (!UNPAID.equals(o.get("order_status"))) {
                throw new Shop.Refusal(0, "该订单不能取消");
            }
            cancel(o, c.str("reason"));
            return Shop.ok();
        });
        shop.erp.put(F + "ApiConfirmReceiveForFamily", c -> {
            Map<String, Object> o = order(c);
            if (!PAID.equals(o.get("order_status"))) {
                throw new Shop.Refusal(0, "该订单不能确认收货");
            }
            o.put("order_status", RECEIVED);
            track(o, "订单已签收");
            return Shop.ok();
        });
        shop.erp.put(F + "ApiForOrderDelete", c -> {
            Map<String, Object> o = order(c);
            if (!CANCELLED.equals(o.get("order_status")) && !RECEIVED.equals(o.get("order_status"))) {
                throw new Shop.Refusal(0, "该订单不能删除");
            }
            c.user().orders.remove(o);
            return Shop.ok();
        });
        shop.erp.put(F + "ApiRemindOrderShipment", c -> {
            order(c);
            return Shop.ok();
        });
        shop.erp.put(F + "ApiOrderNumber", c -> {
            Map<String, Integer> n = new LinkedHashMap<>();
            for (Map<String, Object> o : c.user().orders) {
                n.merge((String) o.get("order_status"), 1, Integer::sum);
            }
            List<Object> list = new ArrayList<>();
            n.forEach((k, v) -> list.add(Shop.map("orderStatus", k, "number", String.valueOf(v))));
            long coupons = c.user().coupons.stream().filter(cp -> !"used".equals(cp.get("state"))).count();
            return Shop.map("list", list, "couponCount", coupons, "integralTotal", String.valueOf(c.user().points), "czjTotal", String.valueOf(ApiWallet.of(c.user()).stored),
                    "withdrawableAmount", "0", "expireIntegral", "");
        });
        // addresses
        shop.erp.put(N + "GetAddress", c -> addresses(c.user()));
        shop.erp.put(N + "AddAddress", c -> {
            Shop.Member m = c.user();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", shop.next("AD"));
            address(c, a);
            m.addresses.add(a);
            defaultAddress(m, a, "1".equals(c.str("isDefault")) || m.addresses.size() == 1);
            return addresses(m);
        });
        shop.erp.put(N + "AddressUpdateApi", c -> {
            Shop.Member m = c.user();
            Map<String, Object> a = findAddress(m, c.str("id"));
            address(c, a);
            defaultAddress(m, a, "1".equals(first(c, "isdefault", "isDefault", "flag_default")));
            return addresses(m);
        });
        shop.erp.put(N + "AddressDeleteApi", c -> {
            Shop.Member m = c.user();
            Map<String, Object> a = findAddress(m, c.str("address"));
            m.addresses.remove(a);
            if ("1".equals(a.get("isdefault")) && !m.addresses.isEmpty()) {
                defaultAddress(m, m.addresses.get(0), true);
            }
            return addresses(m);
        });
        shop.erp.put(F + "ApiForGetStoreDistrictNew", c -> Shop.map("areaList", areas(shop.regions(c.str("parentCode")), "")));
        shop.erp.put(F + "ApiForGetDistrict", c -> {
            String[] r = shop.region(c.str("areaCode"));
            if (r == null) {
                throw new Shop.Refusal(0, "地区不存在");
            }
            return Shop.map("level1AreaList", areas(shop.regions(""), r[0]), "level2AreaList", areas(shop.regions(r[0]), r[2]),
                    "level3AreaList", areas(shop.regions(r[2]), c.str("areaCode")), "level4AreaList", List.of());
        });
        // after-sale: a return of received goods, listed, shown and cancelled
        shop.erp.put(F + "ApiForReturnGoodsInfo", c -> {
            Map<String, Object> line = line(order(c), c.str("orderSeq"), c.str("productCode"));
            return Shop.map("reimburseType", List.of(Shop.map("reimburseCode", "4497477800030001", "reimburseContext", "退货退款"),
                    Shop.map("reimburseCode", "4497477800030003", "reimburseContext", "换货")),
                    "reimburseReason", List.of(Shop.map("reason_code", "R01", "reson_content", "不想要了"),
                            Shop.map("reason_code", "R02", "reson_content", "商品质量问题")),
                    "changeGoodsReason", List.of(Shop.map("reason_code", "R03", "reson_content", "尺码不合适")),
                    "skuPrice", String.valueOf(line.get("sku_price")), "maxReturnNum", line.get("sku_num"),
                    "outDateFlag", "0", "turnToAfterSale", 0, "notice_content", "");
        });
        shop.erp.put(F + "ApiForReturnGoods", c -> {
            Shop.Member m = c.user();
            Map<String, Object> o = order(c);
            if (!RECEIVED.equals(o.get("order_status")) && !PAID.equals(o.get("order_status"))) {
                throw new Shop.Refusal(0, "该订单不能申请售后");
            }
            Map<String, Object> line = line(o, c.str("orderSeq"), "");
            int num = c.num("produceNum", 1);
            if (num < 1 || num > (int) line.get("sku_num")) {
                throw new Shop.Refusal(0, "退货数量不正确");
            }
            String code = shop.next("RT");
            m.afterSales.add(0, Shop.map("afterCode", code, "order_code", o.get("order_code"), "line", line, "num", num,
                    "reason", RETURN_REASONS.getOrDefault(c.str("reimburseReason"), c.str("reimburseReason")), "pics", c.arr("certificatePic").size(), "money", round((double) line.get("sku_price") * num),
                    "status", UNDER_REVIEW, "time", now()));
            return Shop.map("afterCode", code);
        });
        shop.erp.put(F + "ApiAfterSaleList", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : c.user().orders) {
                if (RECEIVED.equals(o.get("order_status")) || PAID.equals(o.get("order_status"))) {
                    list.add(summary(o));
                }
            }
            return Shop.map("sellerOrderList", list, "countPage", 1);
        });
        shop.erp.put(F + "ApiForAftermarketList", c -> {
            List<Object> list = new ArrayList<>();
            // asale_status 0: the ones in progress; 1: the finished (or cancelled) ones
            boolean finished = c.num("asale_status", 0) == 1;
            for (Map<String, Object> a : c.user().afterSales) {
                if (finished != CANCELLED_AFTER_SALE.equals(a.get("status"))
                        || !c.str("order_code").isEmpty() && !c.str("order_code").equals(a.get("order_code"))) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> l = (Map<String, Object>) a.get("line");
                list.add(Shop.map("afterCode", a.get("afterCode"), "afterStatus", a.get("status"), "ifShowDetail", 1,
                        "productList", List.of(Shop.map("product_code", l.get("product_code"), "product_name", l.get("sku_name"),
                                "mainpic_url", l.get("pic_url"), "product_number", String.valueOf(a.get("num")),
                                "sell_price", String.valueOf(l.get("sku_price")),
                                "standardAndStyleList", properties((String) l.get("sku_property_text")))),
                        "orderButtonList", afterSaleButtons(a)));
            }
            return Shop.map("orderList", list, "countPage", 1, "nowPage", 1);
        });
        shop.erp.put(F + "ApiForAfterSaleInfo", c -> {
            Map<String, Object> a = afterSale(c.user(), c.str("afterCode"));
            // statusType 002: approved, the detail links to the return waybill
            return Shop.map("afterSaleList", List.of(Shop.map("title", a.get("status"), "content", afterSaleText(a),
                    "time", a.get("time"), "statusType", APPROVED.equals(a.get("status")) ? "002" : "001",
                    "identity", "4497477800070001")));
        });
        // AfterSaleDetailsResp: the returned goods, the review and the buttons of its state
        shop.erp.put(F + "ApiForAfterSaleDetail", c -> {
            Map<String, Object> a = afterSale(c.user(), c.str("afterCode"));
            @SuppressWarnings("unchecked")
            Map<String, Object> l = (Map<String, Object>) a.get("line");
            return Shop.map("afterSaleReason", a.get("reason"), "afterSaleType", "退货退款", "ifGetGoods", "是",
                    "returnMoney", String.valueOf(a.get("money")), "orderCode", a.get("order_code"), "supplyTime", a.get("time"),
                    "checkInfo", afterSaleText(a), "checkStatus", a.get("status"), "goodsName", l.get("sku_name"),
                    "goodsPic", l.get("pic_url"), "goodsPrice", String.valueOf(l.get("sku_price")), "skuCode", l.get("sku_code"),
                    "isChangeGoods", "0", "standardAndStyleList", properties((String) l.get("sku_property_text")),
                    "buttons", afterSaleButtons(a));
        });
        shop.erp.put(F + "ApiForCancelReturn", c -> {
            Map<String, Object> a = afterSale(c.user(), first(c, "afterSaleCode", "afterCode"));
            if (!UNDER_REVIEW.equals(a.get("status"))) {
                throw new Shop.Refusal(0, "该售后单不能取消");
            }
            a.put("status", CANCELLED_AFTER_SALE);
            return Shop.map("orderList", List.of(), "countPage", 1, "nowPage", 1);
        });
        // coupons
        shop.erp.put(F + "ApiGetAllCoupon", c -> {
            // couponLocation, the coupon list's tabs: 0 coupons that can still be used, 2 used, 3 expired
            int location = c.num("couponLocation", 0);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> cp : c.user().coupons) {
                if (location == ("used".equals(cp.get("state")) ? 2 : usable(cp, Double.MAX_VALUE) ? 0 : 3)) {
                    list.add(couponView(cp, 0));
                }
            }
            return Shop.map("couponInfoList", list, "pagination", 1);
        });
        shop.erp.put(F + "TeslaOrderAvailableCoupon", c -> {
            double cost = 0;
            for (Map<String, Object> line : priced(lines(c))) {
                cost += (double) line.get("sku_price") * (int) line.get("sku_num");
            }
            List<Object> able = new ArrayList<>();
            List<Object> disable = new ArrayList<>();
            for (Map<String, Object> cp : c.user().coupons) {
                if (usable(cp, cost)) {
                    able.add(couponView(cp, cost));
                } else if (!"used".equals(cp.get("state"))) {
                    disable.add(couponView(cp, cost));
                }
            }
            return Shop.map("couponList", able, "couponCount", able.size(),
                    "disableCouponList", disable, "disableCouponCount", disable.size());
        });
        shop.erp.put(F + "ApiForCouponCodeExchange", c -> {
            Shop.Member m = c.user();
            // the app sends the code Base64-encoded
            String code = first(c, "couponCode", "conversionCode");
            try {
                code = new String(java.util.Base64.getMimeDecoder().decode(code), java.nio.charset.StandardCharsets.UTF_8);
            } catch (IllegalArgumentException notEncoded) {
                // a plain code
            }
            JsonObject codes = shop.catalogue.raw.getAsJsonObject("exchangeCodes");
            if (!codes.has(code)) {
                throw new Shop.Refusal(-3, "兑换码无效");
            }
            for (Map<String, Object> cp : m.coupons) {
                if (code.equals(cp.get("exchangeCode"))) {
                    throw new Shop.Refusal(-2, "该兑换码已使用");
                }
            }
            Map<String, Object> cp = grant(codes.getAsJsonObject(code));
            cp.put("exchangeCode", code);
            m.coupons.add(cp);
            return Shop.map("couponInfoList", List.of(couponView(cp, 0)), "pagination", 1);
        });
    }

    // ---------------------------------------------------------------- cart

    /**
     * The app sends the goods that changed (guests: the whole cart): sku_num 0 removes a SKU, any
     * other number sets it with its chooseFlag. The answer is the whole cart priced from the catalogue.
     */
    private Object cart(Shop.Call c) {
        Shop.Member m = c.member();
        Map<String, int[]> cart = m == null ? new LinkedHashMap<>() : m.cart;
        for (JsonElement e : c.arr("goodsList")) {
            JsonObject g = e.getAsJsonObject();
            String sku = item(g, "sku_code", "skuCode");
            if (!shop.catalogue.skus.containsKey(sku)) {
                continue;
            }
            int num = (int) Double.parseDouble(item(g, "sku_num", "skuNum").isEmpty() ? "0" : item(g, "sku_num", "skuNum"));
            String choose = item(g, "chooseFlag");
            if (num <= 0) {
                cart.remove(sku);
            } else {
                cart.put(sku, new int[]{num, "0".equals(choose) ? 0 : 1});
            }
        }
        List<Object> able = new ArrayList<>();
        List<Object> disable = new ArrayList<>();
        long count = 0;
        long chosen = 0;
        double money = 0;
        for (Map.Entry<String, int[]> e : cart.entrySet()) {
            Catalogue.Sku s = shop.catalogue.skus.get(e.getKey());
            int num = e.getValue()[0];
            boolean choose = e.getValue()[1] == 1;
            Map<String, Object> g = goods(s, num);
            g.put("chooseFlag", choose ? "1" : "0");
            if (s.stock > 0) {
                able.add(g);
                count += num;
                if (choose) {
                    chosen += num;
                    money += s.sellPrice * num;
                }
            } else {
                disable.add(g);
            }
        }
        money = round(money);
        List<Object> groups = new ArrayList<>();
        if (!able.isEmpty()) {
            groups.add(Shop.map("goods", able, "payMoney", money, "derateMoney", 0.0, "chooseFlag", "1",
                    "showChoose", "1", "type", "", "code", ""));
        }
        return Shop.map("shoppingCartList", groups, "disableGoods", disable, "acount_num", count,
                "disable_account_num", (long) disable.size(), "disableSku", (long) disable.size(),
                "chooseGoodsNum", chosen, "allNormalMoney", money, "allDerateMoney", 0.0, "allPayMoney", money,
                "excludeJJGMoney", money, "repurchaseEventList", m == null || able.isEmpty() ? List.of() : List.of(ApiPromo.event(shop, m, money)),
                "salesAdv", money >= shop.catalogue.freeOver() ? "已满" + (int) shop.catalogue.freeOver() + "元包邮"
                        : "满" + (int) shop.catalogue.freeOver() + "元包邮（还差" + round(shop.catalogue.freeOver() - money) + "元）");
    }

    /** A SKU as SkuGoodsInfoEntity (the cart's and the order's goods). */
    Map<String, Object> goods(Catalogue.Sku s, int num) {
        return Shop.map("sku_code", s.skuCode, "sku_name", s.skuName, "sku_num", num, "sku_price", s.sellPrice,
                "sku_stock", s.stock, "sku_property", goodsProperties(s.skuProperty), "sku_property_text", s.skuProperty, "product_code", s.product.productCode,
                "pic_url", shop.pic(s.product.productCode), "limit_order_num", s.limit,
                "flag_stock", s.stock > 0 ? "1" : "0", "flag_product", s.stock > 0 ? "1" : "0",
                "area_code", "", "option", 1);
    }

    // ---------------------------------------------------------------- confirm and create

    /** The order lines a request names: goods [{sku_code, sku_num}]. */
    private List<Map<String, Object>> lines(Shop.Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : c.arr("goods")) {
            JsonObject g = e.getAsJsonObject();
            String n = item(g, "sku_num", "skuNum");
            out.add(Shop.map("sku_code", item(g, "sku_code", "skuCode"), "sku_num", n.isEmpty() ? 1 : (int) Double.parseDouble(n)));
        }
        if (out.isEmpty()) {
            throw new Shop.Refusal(0, "请选择商品");
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("lines");
    }

    /** The lines with price and name from the catalogue; refuses unknown SKUs and short stock. */
    private List<Map<String, Object>> priced(List<Map<String, Object>> lines) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            Catalogue.Sku s = shop.catalogue.skus.get(l.get("sku_code"));
            if (s == null) {
                throw new Shop.Refusal(0, "商品不存在: " + l.get("sku_code"));
            }
            int num = (int) l.get("sku_num");
            if (num > s.stock) {
                throw new Shop.Refusal(916421182, s.skuName + " 库存不足");
            }
            if (s.limit > 0 && num > s.limit) {
                throw new Shop.Refusal(0, s.skuName + " 限购" + s.limit + "件");
            }
            out.add(goods(s, num));
        }
        return out;
    }

    /** TeslaOrderConfirm: priced goods, default (or chosen) address, freight, coupons and what to pay. */
    private Map<String, Object> confirm(Shop.Call c, List<Map<String, Object>> lines) {
        Shop.Member m = c.user();
        List<Map<String, Object>> goods = priced(lines);
        double cost = 0;
        for (Map<String, Object> g : goods) {
            cost += (double) g.get("sku_price") * (int) g.get("sku_num");
        }
        cost = round(cost);
        double freight = cost >= shop.catalogue.freeOver() ? 0 : shop.catalogue.freightFee();
        double discount = 0;
        List<String> used = new ArrayList<>();
        List<Object> coupons = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        c.arr("coupon_codes").forEach(e -> codes.add(e.getAsString()));
        int able = 0;
        Map<String, Object> best = null;
        for (Map<String, Object> cp : m.coupons) {
            if (usable(cp, cost)) {
                able++;
                if (best == null || (double) cp.get("money") > (double) best.get("money")) {
                    best = cp;
                }
            }
        }
        // the first confirm (autoSelectCoupon 1, no codes) takes the member's best usable coupon
        if (codes.isEmpty() && c.num("autoSelectCoupon", 0) == 1 && best != null) {
            codes.add((String) best.get("couponCode"));
        }
        for (String code : codes) {
            Map<String, Object> cp = coupon(m, code);
            if (cp == null || !usable(cp, cost - discount)) {
                throw new Shop.Refusal(0, "优惠券不可用");
            }
            discount += (double) cp.get("money");
            used.add(code);
            coupons.add(couponView(cp, cost));
        }
        discount = round(Math.min(discount, cost));
        Map<String, Object> address = chosenAddress(m, c.str("buyer_address_id"));
        Map<String, Object> out = Shop.map("resultGoodsInfo", goods, "cost_money", cost, "sent_money", freight,
                "sub_money", discount, "pay_money", round(cost + freight - discount), "couponAbleNum", able,
                "coupons", coupons, "pay_type", PAY_ONLINE, "paymentTypeAll", List.of(PAY_ALIPAY, PAY_WECHAT),
                "stockNumSum", goods.stream().mapToInt(g -> (int) g.get("sku_num")).sum(),
                "isVerifyIdNumber", "0", "confirmpassword", 0, "goodTips", List.of(), "disList", List.of(),
                "maxBuyCount", 99, "couponUsableFlag", 1);
        if (address != null) {
            out.put("information", Shop.map("address_id", address.get("id"), "address_name", address.get("name"),
                    "address_mobile", address.get("mobile"), "address_province", address.get("provinces"),
                    "address_city", address.get("city_name"), "address_county", address.get("area_name"),
                    "address_street", address.get("street"), "area_code", address.get("area_code"),
                    "address_code", address.get("area_code"), "address_default", address.get("isdefault"),
                    "idNumber", address.get("idNumber")));
        }
        out.put("usedCoupons", used);
        return out;
    }

    /** APiCreateOrder: recomputes the confirm; refuses a changed price; takes the stock; empties the cart lines. */
    private Object create(Shop.Call c) {
        Shop.Member m = c.user();
        List<Map<String, Object>> lines = lines(c);
        Map<String, Object> conf = confirm(c, lines);
        if (!conf.containsKey("information")) {
            throw new Shop.Refusal(0, "请填写收货地址");
        }
        double pay = (double) conf.get("pay_money");
        if (!c.str("check_pay_money").isEmpty() && Math.abs(Double.parseDouble(c.str("check_pay_money")) - pay) > 0.005) {
            throw new Shop.Refusal(0, "订单金额有变化，请重新确认");
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> goods = (List<Map<String, Object>>) conf.get("resultGoodsInfo");
        Map<String, Object> team = ApiPromo.team(shop, c, m, goods);
        for (Map<String, Object> g : goods) {
            shop.catalogue.skus.get(g.get("sku_code")).stock -= (int) g.get("sku_num");
            if ("1".equals(c.str("ifFromShopCar"))) {
                m.cart.remove(g.get("sku_code"));
            }
        }
        @SuppressWarnings("unchecked")
        List<String> used = (List<String>) conf.get("usedCoupons");
        for (String code : used) {
            coupon(m, code).put("state", "used");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        String code = shop.next("DD");
        o.put("order_code", code);
        o.put("order_status", UNPAID);
        o.put("payStatue", "01");
        o.put("create_time", now());
        o.put("lines", goods);
        o.put("order_money", conf.get("cost_money"));
        o.put("freight", conf.get("sent_money"));
        o.put("sub_money", conf.get("sub_money"));
        o.put("due_money", pay);
        o.put("pay_type", c.str("pay_type").isEmpty() ? PAY_ONLINE : c.str("pay_type"));
        o.put("order_type", c.str("order_type").isEmpty() ? "449715200005" : c.str("order_type"));
        o.put("address", conf.get("information"));
        o.put("remark", c.str("remark"));
        if (team != null) {
            o.put("team", team);
        }
        m.orders.add(0, o);
        track(o, "订单已提交，等待付款");
        shop.message(m, "订单已提交", "您的订单 " + code + " 已提交，应付金额 " + pay + " 元", code);
        return Shop.map("order_code", code, "resultGoodsInfo", goods, "noStockOrFailureGoods", List.of());
    }

    // ---------------------------------------------------------------- pay and orders

    Map<String, Object> order(Shop.Call c) {
        String code = first(c, "order_code", "orderCode", "big_orderCode");
        for (Map<String, Object> o : c.user().orders) {
            if (o.get("order_code").equals(code)) {
                return o;
            }
        }
        throw new Shop.Refusal(0, "订单不存在");
    }

    /**
     * ApiPaymentAll: the payment apps can't run here, so the pay parameters the app hands to them are
     * empty and the order stays unpaid (marked as a failed payment) until a test pays it.
     */
    private Object payment(Shop.Call c) {
        Map<String, Object> o = order(c);
        if (!UNPAID.equals(o.get("order_status"))) {
            throw new Shop.Refusal(0, "该订单不需要支付");
        }
        o.put("payStatue", "11");
        return Shop.map("alipayPaymentResult", Shop.map(), "weChatpaymentResult", Shop.map(), "unionPayResult", Shop.map());
    }

    private Object ifSuccess(Shop.Call c) {
        Map<String, Object> o = order(c);
        return Shop.map("orderPayStatue", o.get("payStatue"), "dueMoney", String.valueOf(o.get("due_money")),
                "createDate", o.get("create_time"), "default_Pay_type", PAY_ALIPAY,
                "paymentTypeAll", List.of(PAY_ALIPAY, PAY_WECHAT), "hasNoAddress", false,
                "splitOrderList", List.of(Shop.map("order_code", o.get("order_code"), "due_money", o.get("due_money"))));
    }

    /** ApiOrderListForAllChannel: the member's orders, filtered by order_status (empty: all), ten a page. */
    private Object list(Shop.Call c) {
        String status = c.str("order_status");
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> o : c.user().orders) {
            if (status.isEmpty() || status.equals(o.get("order_status"))) {
                all.add(summary(o));
            }
        }
        int page = Math.max(1, c.num("nextPage", 1));
        int pages = Math.max(1, (all.size() + 9) / 10);
        List<Object> slice = all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10));
        return Shop.map("sellerOrderList", new ArrayList<>(slice), "countPage", pages, "reasonList", REASONS);
    }

    /** An order in the list (OrderInfoEntity), its goods as OrderGoodsInfoEntity. */
    Map<String, Object> summary(Map<String, Object> o) {
        List<Object> goods = new ArrayList<>();
        int n = 0;
        int seq = 0;
        for (Map<String, Object> l : lines(o)) {
            n += (int) l.get("sku_num");
            goods.add(Shop.map("product_code", l.get("product_code"), "sku_code", l.get("sku_code"),
                    "product_name", l.get("sku_name"), "mainpic_url", l.get("pic_url"), "product_number", String.valueOf(l.get("sku_num")),
                    "sell_price", String.valueOf(l.get("sku_price")), "orderSeq", String.valueOf(++seq),
                    "standardAndStyleList", properties((String) l.get("sku_property_text")), "buttonList", List.of()));
        }
        return Shop.map("order_code", o.get("order_code"), "order_status", o.get("order_status"),
                "due_money", String.valueOf(o.get("due_money")), "create_time", o.get("create_time"),
                "orderStatusNumber", String.valueOf(n), "apiSellerList", goods, "orderButtonList", buttons(o),
                "collageCode", o.containsKey("team") ? ((Map<?, ?>) o.get("team")).get("code") : "",
                "default_Pay_type", PAY_ALIPAY, "isDeleteOrder", CANCELLED.equals(o.get("order_status"))
                        || RECEIVED.equals(o.get("order_status")) ? "1" : "0");
    }

    /** "颜色:白色;尺码:L" as the cart's GoodsPropertyEntity list {propertyKey, propertyValue}. */
    static List<Object> goodsProperties(String skuProperty) {
        List<Object> out = new ArrayList<>();
        for (String part : skuProperty.split(";")) {
            String[] kv = part.split(":", 2);
            out.add(Shop.map("propertyKey", kv[0], "propertyValue", kv.length > 1 ? kv[1] : ""));
        }
        return out;
    }

    /** "颜色:白色;尺码:L" as OrderGoodsProperty {standardAndStyleKey, standardAndStyleValue}. */
    static List<Object> properties(String skuProperty) {
        List<Object> out = new ArrayList<>();
        for (String part : skuProperty.split(";")) {
            String[] kv = part.split(":", 2);
            out.add(Shop.map("standardAndStyleKey", kv[0], "standardAndStyleValue", kv.length > 1 ? kv[1] : ""));
        }
        return out;
    }

    /** The order's buttons (OrderButton) with the app's button codes. */
    private static List<Object> buttons(Map<String, Object> o) {
        String s = (String) o.get("order_status");
        List<Object> b = new ArrayList<>();
        if (UNPAID.equals(s)) {
            b.add(button("4497477800080002", "取消订单"));
            b.add(button("4497477800080003", "去付款"));
        } else if (PAID.equals(s)) {
            b.add(button("4497477800080004", "取消订单"));
            if (ApiPromo.forming(o)) {
                b.add(button("4497477800080017", "邀请好友"));
                b.add(button("4497477800080016", "去拼团"));
            }
            b.add(button("4497477800080012", "提醒发货"));
            b.add(button("4497477800080007", "确认收货"));
        } else if (RECEIVED.equals(s)) {
            b.add(button("4497477800080008", "申请售后"));
            b.add(button("4497477800080009", "评价"));
            b.add(button("4497477800080013", "再次购买"));
            b.add(button("4497477800080010", "删除订单"));
        } else {
            b.add(button("4497477800080013", "再次购买"));
            b.add(button("4497477800080010", "删除订单"));
        }
        return b;
    }

    private static Map<String, Object> button(String code, String title) {
        return Shop.map("buttonCode", code, "buttonTitle", title, "buttonStatus", 1);
    }

    /** ApiOrderDetails as OrderDetailResponseEntity. */
    private Object detail(Map<String, Object> o) {
        @SuppressWarnings("unchecked")
        Map<String, Object> a = (Map<String, Object>) o.get("address");
        List<Object> goods = new ArrayList<>();
        int seq = 0;
        for (Map<String, Object> l : lines(o)) {
            goods.add(Shop.map("productCode", l.get("product_code"), "skutCode", l.get("sku_code"),
                    "productName", l.get("sku_name"), "mainpicUrl", l.get("pic_url"), "number", String.valueOf(l.get("sku_num")),
                    "price", String.valueOf(l.get("sku_price")), "orderSeq", String.valueOf(++seq),
                    "standardAndStyleList", properties((String) l.get("sku_property_text"))));
        }
        return Shop.map("order_code", o.get("order_code"), "order_status", o.get("order_status"),
                "order_money", o.get("order_money"), "due_money", o.get("due_money"), "freight", o.get("freight"),
                "fullSubtraction", o.get("sub_money"), "pay_type", o.get("pay_type"), "create_time", o.get("create_time"),
                "consigneeName", a.get("address_name"), "consigneeTelephone", a.get("address_mobile"),
                "consigneeAddress", "" + a.get("address_province") + a.get("address_street"),
                "orderSellerList", goods,
                "orderButtonList", buttons(o), "isShowPay", UNPAID.equals(o.get("order_status")) ? "1" : "0",
                "default_Pay_type", PAY_ALIPAY, "orderType", o.get("order_type"), "remainTime", UNPAID.equals(o.get("order_status")) ? payBy(o) : "",
                "reasonList", REASONS);
    }

    /** The reasons a paid order can be cancelled for (CancelReasonPopItemBean). */
    static final List<Object> REASONS = List.of(Shop.map("reason_code", "1", "reson_content", "不想要了"),
            Shop.map("reason_code", "2", "reson_content", "地址填错了"), Shop.map("reason_code", "3", "reson_content", "其他原因"));

    /** An unpaid order is kept for 30 minutes: the deadline to pay. */
    static String payBy(Map<String, Object> o) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return f.format(new Date(f.parse((String) o.get("create_time")).getTime() + 30 * 60 * 1000L));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An order line by its 1-based orderSeq, or else by product code. */
    private static Map<String, Object> line(Map<String, Object> o, String seq, String productCode) {
        List<Map<String, Object>> lines = lines(o);
        try {
            return lines.get(Integer.parseInt(seq) - 1);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            for (Map<String, Object> l : lines) {
                if (l.get("product_code").equals(productCode)) {
                    return l;
                }
            }
            return lines.get(0);
        }
    }

    /** The return reasons ApiForReturnGoodsInfo offers, by code (the application sends the code). */
    private static final Map<String, String> RETURN_REASONS = Map.of("R01", "不想要了", "R02", "商品质量问题", "R03", "尺码不合适");
    static final String UNDER_REVIEW = "审核中";
    static final String APPROVED = "审核通过";
    static final String CANCELLED_AFTER_SALE = "已取消";

    /** The buttons of an after-sale's state: cancel while under review, the return waybill once approved. */
    private static List<Object> afterSaleButtons(Map<String, Object> a) {
        return UNDER_REVIEW.equals(a.get("status")) ? List.of(button("4497477800050011", "取消申请"))
                : APPROVED.equals(a.get("status")) ? List.of(button("4497477800080001", "填写退货物流")) : List.of();
    }

    private static String afterSaleText(Map<String, Object> a) {
        return a.containsKey("waybill") ? "退货物流：" + a.get("waybill")
                : APPROVED.equals(a.get("status")) ? "审核通过，请寄回商品并填写退货物流"
                : "退款金额 " + a.get("money") + " 元，原因：" + a.get("reason");
    }

    /** Approves an after-sale under review, as the shop's staff would (test route); null when there is none. */
    static String approve(Shop shop, String afterCode) {
        synchronized (shop) {
            for (Shop.Member m : shop.members.values()) {
                for (Map<String, Object> a : m.afterSales) {
                    if (a.get("afterCode").equals(afterCode) && UNDER_REVIEW.equals(a.get("status"))) {
                        a.put("status", APPROVED);
                        return "ok";
                    }
                }
            }
            return null;
        }
    }

    /** ApiForFillShipments: the return waybill of an approved after-sale (company and number) is stored. */
    Object waybill(Shop.Call c) {
        Map<String, Object> a = afterSale(c.user(), c.str("afterCode"));
        if (!APPROVED.equals(a.get("status")) || c.str("logisticsCode").isEmpty() || c.str("logisticsCompanyName").isEmpty()) {
            throw new Shop.Refusal(0, "请填写物流公司和运单号");
        }
        a.put("waybill", c.str("logisticsCompanyName") + " " + c.str("logisticsCode"));
        a.put("status", "已寄回");
        return Shop.ok();
    }

    private static Map<String, Object> afterSale(Shop.Member m, String code) {
        for (Map<String, Object> a : m.afterSales) {
            if (a.get("afterCode").equals(code)) {
                return a;
            }
        }
        throw new Shop.Refusal(0, "售后单不存在");
    }

    // ---------------------------------------------------------------- addresses

    private Object addresses(Shop.Member m) {
        return Shop.map("adress", new ArrayList<>(m.addresses));
    }

    private static Map<String, Object> findAddress(Shop.Member m, String id) {
        for (Map<String, Object> a : m.addresses) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        throw new Shop.Refusal(0, "地址不存在");
    }

    /** Fills an address (ConsigneeReponseEntity keys) from an add or update request; the region names come from its area code. */
    private void address(Shop.Call c, Map<String, Object> a) {
        String name = first(c, "name", "receive_person");
        String phone = first(c, "phone", "mobile");
        String area = first(c, "areaCode", "area_code");
        String street = first(c, "address", "street");
        if (name.isEmpty() || !phone.matches("1\\d{10}") || street.isEmpty()) {
            throw new Shop.Refusal(0, "请填写完整的收货信息");
        }
        String[] region = shop.region(area);
        if (region == null) {
            throw new Shop.Refusal(0, "请选择所在地区");
        }
        a.put("address_id", a.get("id"));
        a.put("name", name);
        a.put("receive_person", name);
        a.put("mobile", phone);
        a.put("area_code", area);
        a.put("areaCode", area);
        a.put("prov_code", region[0]);
        a.put("prov_name", region[1]);
        a.put("city_code", region[2]);
        a.put("city_name", region[3]);
        a.put("area_name", region[4]);
        a.put("provinces", region[1] + region[3] + region[4]);
        a.put("street", street);
        a.put("address", street);
        a.put("postcode", first(c, "postcode"));
        a.put("idNumber", first(c, "idNumber"));
        a.putIfAbsent("isdefault", "0");
        a.putIfAbsent("flag_default", "0");
    }

    private static void defaultAddress(Shop.Member m, Map<String, Object> a, boolean isDefault) {
        if (!isDefault) {
            return;
        }
        for (Map<String, Object> x : m.addresses) {
            x.put("isdefault", x == a ? "1" : "0");
            x.put("flag_default", x == a ? "1" : "0");
        }
    }

    private static Map<String, Object> chosenAddress(Shop.Member m, String id) {
        for (Map<String, Object> a : m.addresses) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        for (Map<String, Object> a : m.addresses) {
            if ("1".equals(a.get("isdefault"))) {
                return a;
            }
        }
        return m.addresses.isEmpty() ? null : m.addresses.get(0);
    }

    /** Regions as AddressBean, the chosen one marked. */
    private static List<Object> areas(List<String[]> regions, String chosen) {
        List<Object> out = new ArrayList<>();
        for (String[] r : regions) {
            out.add(Shop.map("areaId", r[0], "areaName", r[1], "codeLvl", r[2], "isChoosed", r[0].equals(chosen) ? "1" : "0",
                    "isShow", "Y"));
        }
        return out;
    }

    // ---------------------------------------------------------------- coupons

    /** A coupon a member holds, from a template of catalogue.json (welcomeCoupons, exchangeCodes). */
    Map<String, Object> grant(JsonObject t) {
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return Shop.map("couponCode", shop.next("CP"), "couponTypeCode", t.get("couponTypeCode").getAsString(),
                "couponName", t.get("couponName").getAsString(), "money", t.get("money").getAsDouble(),
                "limitMoney", t.get("limitMoney").getAsDouble(), "startTime", f.format(new Date(now)),
                "endTime", f.format(new Date(now + t.get("days").getAsLong() * 86400000L)), "state", "new");
    }

    private static Map<String, Object> coupon(Shop.Member m, String code) {
        for (Map<String, Object> cp : m.coupons) {
            if (cp.get("couponCode").equals(code)) {
                return cp;
            }
        }
        return null;
    }

    private static boolean usable(Map<String, Object> cp, double cost) {
        return !"used".equals(cp.get("state")) && cost >= (double) cp.get("limitMoney")
                && now().compareTo((String) cp.get("endTime")) < 0;
    }

    /** A coupon as CouponInfoEntity; status 2 used, 3 expired, 4 not usable on this order. */
    private static Map<String, Object> couponView(Map<String, Object> cp, double cost) {
        double limit = (double) cp.get("limitMoney");
        int status = "used".equals(cp.get("state")) ? 2 : !usable(cp, Double.MAX_VALUE) ? 3
                : cost > 0 && !usable(cp, cost) ? 4 : 0;
        return Shop.map("couponCode", cp.get("couponCode"), "couponTypeCode", cp.get("couponTypeCode"),
                "initialMoney", cp.get("money"), "surplusMoney", cp.get("money"), "money", cp.get("money"),
                "moneyType", "449748120001", "limitCondition", limit > 0 ? "满" + limit + "元可用" : "无门槛",
                "useLimit", cp.get("couponName"), "startTime", cp.get("startTime"), "endTime", cp.get("endTime"),
                "status", status, "is_multi_use", "N", "is_change", "N", "activityCode", "", "isShowDue", "0");
    }
}
