package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's smaller endpoints around orders and the user centre: buy again, cancel
 * delivery, refund progress, logistics, express companies, comments awaiting, pay-result extras,
 * points (one for each whole yuan of a paid order), temporary deposits (none earned here), the TV programme schedule, customer service.
 */
class ApiMore {

    static final String F = ApiOrder.F;

    private final Shop shop;
    private final ApiOrder orders;

    ApiMore(Shop shop, ApiOrder orders) {
        this.shop = shop;
        this.orders = orders;
    }

    void register() {
        shop.erp.put(F + "ApiProductToBuy", c -> {
            Shop.Member m = c.user();
            for (Map<String, Object> l : ApiOrder.lines(orders.order(c))) {
                Catalogue.Sku s = shop.catalogue.skus.get(l.get("sku_code"));
                int[] have = m.cart.get(s.skuCode);
                int num = Math.min((have == null ? 0 : have[0]) + (int) l.get("sku_num"), s.limit > 0 ? s.limit : Integer.MAX_VALUE);
                m.cart.put(s.skuCode, new int[]{num, 1});
            }
            return Shop.ok();
        });
        shop.erp.put(F + "ApiForCancelShipments", c -> {
            Map<String, Object> o = orders.order(c);
            if (!ApiOrder.PAID.equals(o.get("order_status"))) {
                throw new Shop.Refusal(0, "该订单不能取消配送");
            }
            orders.cancel(o, c.str("reason"));
            return Shop.ok();
        });
        shop.erp.put(F + "ApiForCancelOrderNotice", c -> {
            Map<String, Object> o = orders.order(c);
            boolean cancelled = ApiOrder.CANCELLED.equals(o.get("order_status"));
            return Shop.map("orderCode", o.get("order_code"), "payType", o.get("pay_type"),
                    "cancelStatus", cancelled ? "1" : "0", "cancelReason", o.getOrDefault("cancelReason", ""),
                    "cancelNotice", cancelled ? "订单已取消" : "订单未取消");
        });
        shop.erp.put(F + "ApiOrderCancelInfo", c -> {
            Map<String, Object> o = orders.order(c);
            return Shop.map("order_code", o.get("order_code"), "isComplete",
                    ApiOrder.CANCELLED.equals(o.get("order_status")) ? "1" : "0", "cancelList", o.get("track"));
        });
        Shop.Api tracking = c -> {
            Map<String, Object> o = orders.order(c);
            return Shop.map("apiHomeOrderTrackingListResult", o.get("track"), "yc_delivergoods_user_name", "示例快递",
                    "yc_express_num", "SF" + o.get("order_code"), "logisticsTips", "");
        };
        shop.erp.put("com_cmall_groupcenter_account_api_ApiHomeOrderTracking", tracking);
        shop.erp.put(F + "ApiKJTOrderTrace", tracking);
        shop.erp.put(F + "APiForExpressCompany", c -> Shop.map("companyList", List.of(
                Shop.map("logisticse_code", "SF", "logisticse_name", "顺丰速运"),
                Shop.map("logisticse_code", "YTO", "logisticse_name", "圆通速递"))));
        shop.erp.put(F + "ApiForFillShipments", orders::waybill);
        shop.erp.put("com_cmall_groupcenter_account_api_ApiHomeCustTracking", c -> {
            List<Object> waiting = new ArrayList<>();
            for (Map<String, Object> o : c.user().orders) {
                if (ApiOrder.RECEIVED.equals(o.get("order_status"))) {
                    waiting.add(orders.summary(o));
                }
            }
            return Shop.map("apiHomeCustTrackingListResult", List.of(), "apiHomeNoEvaluationOrderListResult", waiting);
        });
        shop.erp.put(F + "ApiForOrderComment", c -> {
            Shop.Member m = c.user();
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> o : m.orders) {
                if (!ApiOrder.RECEIVED.equals(o.get("order_status"))) {
                    continue;
                }
                for (Map<String, Object> l : ApiOrder.lines(o)) {
                    Map<String, Object> done = shop.comments.stream().filter(x -> m.memberCode.equals(x.get("userCode"))
                            && o.get("order_code").equals(x.get("orderCode")) && l.get("sku_code").equals(x.get("skuCode")))
                            .findFirst().orElse(null);
                    // the tabs: "1" to comment, "2" commented without pictures, "3" commented
                    String tab = c.str("orderStatus").isEmpty() ? "1" : c.str("orderStatus");
                    if (done == null ? "1".equals(tab) : "3".equals(tab)
                            || "2".equals(tab) && ((List<?>) done.get("commentPhotoList")).isEmpty()) {
                        // OrderCommentRspEntity.ProductItemListBean
                        items.add(Shop.map("orderCode", o.get("order_code"), "productCode", l.get("product_code"),
                                "skuCode", l.get("sku_code"), "productName", l.get("sku_name"), "picUrl", l.get("pic_url"),
                                "color", l.get("sku_property_text"), "style", "", "productCommentList",
                                done == null ? List.of() : List.of(done)));
                    }
                }
            }
            return Shop.map("productItemList", items, "countPage", 1, "nowPage", 1, "tipText", "");
        });
        shop.erp.put(F + "ApiProductCommentDel", c -> {
            Shop.Member m = c.user();
            if (!shop.comments.removeIf(x -> x.get("uid").equals(c.str("uid")) && m.memberCode.equals(x.get("userCode")))) {
                throw new Shop.Refusal(0, "评价不存在");
            }
            return Shop.ok();
        });
        shop.erp.put(F + "ApiForCorrelationProduct", c -> Shop.map("productMaybeLove", List.of(), "products", List.of(),
                "pagination", 1, "recBarName", "", "flag", false));
        shop.erp.put(F + "ApiForSmgIsModAddress", c -> Shop.map("flag", false, "products", List.of()));
        // the user centre's tools (MyCenterBtnEntity), from the catalogue
        shop.erp.put(F + "ApiMyCenterGetBtn", c -> Shop.map("btnList", shop.catalogue.raw.get("centerButtons")));
        // temporary deposits: nothing earns them here, so the balance is zero
        Shop.Api none = c -> {
            c.user();
            return Shop.map("integralTotal", "0", "list", List.of(), "pageFlag", "0", "expireIntegral", "");
        };
        shop.erp.put(F + "ApiIntegralDetails", c -> {
            Shop.Member m = c.user();
            return Shop.map("integralTotal", String.valueOf(m.points), "list", m.pointRecords, "pageFlag", "0", "expireIntegral", "");
        });
        shop.erp.put(F + "ApiCrdtDetails", none);
        shop.erp.put(F + "ApiCheckUserIntegral", c -> Shop.ok());
        // customer service
        // TV: today's programme, one product an hour from 08:00; the one on air has the live stream
        shop.erp.put(F + "ApiForGetTVData", c -> {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            String day = String.format("%tF", cal);
            List<Object> list = new ArrayList<>();
            int h = 8;
            for (Catalogue.Product p : shop.catalogue.products.values()) {
                list.add(Shop.map("id", p.productCode, "productCode", p.productCode, "name", p.productName,
                        "productPic", shop.pic(p.productCode), "salePrice", String.valueOf(p.minPrice()),
                        "markPrice", String.valueOf(p.marketPrice()), "playTime", String.format("%s %02d:00:00", day, h),
                        "endTime", String.format("%s %02d:00:00", day, h + 1), "playStatus", h == hour ? 1 : h < hour ? 0 : 2,
                        "saveValue", String.valueOf(ApiOrder.round(p.marketPrice() - p.minPrice())), "eventType", "",
                        "stock", p.stock(), "videoUrlTV", h == hour ? ApiHomeModules.stream(shop) : "", "playbackUrl", ""));
                h++;
            }
            return Shop.map("products", list, "systemDate", ApiOrder.now(), "paged", Shop.map("total", list.size(), "count",
                    list.size(), "more", 0));
        });
        shop.erp.put(F + "ApiForTVFocus", c -> Shop.map("is_focus", "0"));
        // the TV stream's "buy now": the product on air in today's programme (before 08:00 the first, after the last slot the last)
        shop.erp.put(F + "ApiForGetPlayTVData", c -> {
            List<String> codes = new ArrayList<>(shop.catalogue.products.keySet());
            int slot = Math.max(0, Math.min(codes.size() - 1, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 8));
            return Shop.map("productCode", codes.get(slot), "num", 1);
        });
        // checkout extras
        shop.erp.put(F + "ApiGetCouponForOrderConfirm", c -> Shop.map("couponForGetList", List.of()));
        shop.erp.put(F + "ApiUserIdentityInfo", c -> {
            c.user();
            if (!c.str("idNumber").isEmpty() && !c.str("idNumber").matches("\\d{17}[\\dXx]")) {
                throw new Shop.Refusal(0, "身份证号格式不正确");
            }
            return Shop.ok();
        });
        // scan: a product code (or an address holding one) opens the product, our own pages open as pages
        shop.erp.put(F + "ApiForQRCode", c -> {
            String qr = c.str("qrStr").trim();
            for (String code : shop.catalogue.products.keySet()) {
                if (qr.equals(code) || qr.contains("productCode=" + code)) {
                    return Shop.map("gotoType", "3", "gotoContent", code);
                }
            }
            return Shop.map("gotoType", qr.startsWith(shop.base) ? "1" : "4", "gotoContent", qr);
        });
        // liking a comment
        shop.erp.put(F + "ApiForCommentsDZ", c -> {
            c.user();
            for (Map<String, Object> cm : shop.comments) {
                if (cm.get("uid").equals(c.str("evalutionUid"))) {
                    boolean like = !"0".equals(c.str("flag"));
                    cm.put("approveNum", (int) cm.get("approveNum") + (like ? 1 : -1));
                    cm.put("approveFlag", like ? "1" : "0");
                    return Shop.map("approveFlag", cm.get("approveFlag"), "approveNum", cm.get("approveNum"),
                            "opposeFlag", "0", "opposeNum", cm.get("opposeNum"));
                }
            }
            throw new Shop.Refusal(0, "评价不存在");
        });
        shop.erp.put(F + "ApiForGetRelAmt", c -> Shop.map("possLpkAmt", String.valueOf(c.user().giftCard)));
        // a gift card (catalogue giftCards: password → amount) binds once
        shop.erp.put(F + "ApiForOpenLpk", c -> {
            Shop.Member m = c.user();
            com.google.gson.JsonElement card = shop.catalogue.raw.getAsJsonObject("giftCards").remove(c.str("psswd"));
            if (card == null) {
                throw new Shop.Refusal(0, "卡号或密码错误");
            }
            m.giftCard = ApiOrder.round(m.giftCard + card.getAsDouble());
            return Shop.map("resultMessage", "绑定成功");
        });
        shop.erp.put("com_cmall_membercenter_api_ChangePassword", c -> {
            Shop.Member m = c.user();
            if (m.password.isEmpty() || !m.password.equals(c.str("old_password"))) {
                throw new Shop.Refusal(0, "原密码错误");
            }
            if (c.str("new_password").length() < 6) {
                throw new Shop.Refusal(0, "新密码至少6位");
            }
            m.password = c.str("new_password");
            return Shop.ok();
        });
        // the home TV module: today's programme as one form, running this hour
        shop.erp.put(F + "ApiForGetTvFormInfo", c -> {
            List<Object> goods = new ArrayList<>();
            for (Catalogue.Product p : shop.catalogue.products.values()) {
                goods.add(Shop.map("id", p.productCode, "name", p.productName, "productPic", shop.pic(p.productCode),
                        "salePrice", String.valueOf(p.minPrice()), "markPrice", String.valueOf(p.marketPrice()),
                        "stock", p.stock()));
            }
            return Shop.map("videoUrlTV", ApiHomeModules.stream(shop), "list", List.of(Shop.map("formId", "F01", "title", "今日节目",
                    "startDate", ApiHomeModules.hour(0), "endDate", ApiHomeModules.hour(1), "productList", goods)));
        });
        // product-detail side calls: tasks and red bags that no event in this catalogue offers
        shop.erp.put(F + "ApiFarmFinishTask", c -> Shop.ok());
        shop.erp.put(F + "ApiForHjfFinishTask", c -> Shop.ok());
        shop.erp.put(F + "ApiForHelpRedBagInviteInfo", c -> Shop.map("helpNum", 0, "avatarList", List.of()));
        shop.erp.put(F + "ApiForFillShipmentsTips", c -> Shop.ok());
        shop.erp.put(F + "ApiQuestionOnline", c -> Shop.map("questionList", List.of(), "customer", List.of()));
        shop.erp.put(F + "ApiForRecommendProduct", c -> Shop.map("productInfoList", List.of(), "pagination", 1, "totalPage", 1));
        shop.erp.put(F + "ApiForRebateQueryOrder", c -> Shop.map("orderList", List.of(), "countPage", 1));
        shop.erp.put(F + "ApiNcStaffAddress", c -> Shop.map("adress", List.of()));
        shop.erp.put("com_cmall_groupcenter_recommend_api_ApiGetRecommendList", c -> Shop.map("mobileList", List.of(), "rtnSum", "0"));
        shop.erp.put(F + "ApiCollageDataList", c -> {
            // the catalogue's group deals, one page: the group price as sellPrice, the shop price as markPrice
            List<Object> deals = new ArrayList<>();
            for (JsonElement e : shop.catalogue.raw.getAsJsonArray("collages")) {
                JsonObject d = e.getAsJsonObject();
                deals.add(Shop.map("manyCollage", d.get("persons").getAsString(), "productInfo", collageGoods(shop, d)));
            }
            return Shop.map("contentList", c.num("page", 1) > 1 ? List.of() : deals, "pageNum", 1);
        });
    }

    /** A group deal's goods: the group price as sellPrice, the shop price as markPrice. */
    static Map<String, Object> collageGoods(Shop shop, JsonObject deal) {
        Catalogue.Product p = shop.catalogue.products.get(deal.get("productCode").getAsString());
        return Shop.map("productCode", p.productCode, "productName", p.productName, "sellPrice", deal.get("price").getAsString(),
                "markPrice", String.valueOf(p.minPrice()), "mainpicUrl", shop.pic(p.productCode));
    }
}
