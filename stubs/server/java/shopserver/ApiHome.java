package shopserver;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's start-up, home feed, category, search, product detail, favourites, browse
 * history, comments and message endpoints, answered from the catalogue and the member's state.
 */
class ApiHome {

    static final String F = ApiOrder.F;
    static final String P = "com_cmall_productcenter_service_api_";
    static final String G = "com_cmall_groupcenter_account_api_";
    static final String LINK_PRODUCT = "4497471600020004";
    static final String LINK_CATEGORY = "4497471600020003";
    static final String ON_SALE = "4497153900060002";
    static final String WAP_TAB = "ACTIVITY";

    private final Shop shop;

    ApiHome(Shop shop) {
        this.shop = shop;
    }

    private void on(String target, Shop.Api api) {
        shop.erp.put(target, api);
    }

    /** Compares "V2.10.1"-style versions number by number; a missing number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = (b == null ? "" : b).replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] v, int i) {
        return i < v.length && !v[i].isEmpty() ? Integer.parseInt(v[i]) : 0;
    }

    void register() {
        // start-up and settings
        on(F + "APiStartPage", c -> Shop.map("navigationList", List.of(), "navigationVersion", "1",
                "adNavigationVersion", "1", "buyerType", "4497469400050002", "loginFlag", c.member() == null ? "0" : "1",
                "serviceTel", "400-000-0000", "telOrdering", "400-000-0000", "sqNum", "", "webViewFlag", "0", "option", "",
                "is_gray", "0", "picNm", "", "keys", Map.of(), "is_flag", "Y", "list", List.of(Shop.map("updateKey", "rc",
                "updateValue", shop.catalogue.raw.getAsJsonArray("hotWords").size() > 0 ? "1" : "0")),
                "isSupport", "1", "onlineCustomerService", "1"));
        on(F + "APiBottomNavigate", c -> Shop.map("navigationList", List.of(), "navigationVersion", "1",
                "adNavigationVersion", "1", "option", ""));
        on("com_cmall_newscenter_api_VersionAppMsg", c -> {
            Map<String, String> r = shop.release;
            if (r == null || compareVersions(r.get("version"), c.str("versionApp")) <= 0) {
                return Shop.map("appVersion", c.str("versionApp"), "appUrl", "",
                        "plugUrl", "", "upgradeSelect", "0", "upgradeContent", "", "mdFive", "");
            }
            return Shop.map("appVersion", r.get("version"), "appUrl", r.getOrDefault("url", ""), "plugUrl", "",
                    "upgradeSelect", r.getOrDefault("select", "2"), "upgradeContent", r.getOrDefault("content", ""), "mdFive", "");
        });
        on(F + "ApiListenerUserBehaviors", c -> Shop.map("api_token", c.member() == null ? "" : c.token));
        on(F + "ApiGetRecommendConfig", c -> Shop.map("getConfig", "0", "upConfig", "0"));
        on(P + "ApiSearchHotword", c -> {
            // HotWord rows of the catalogue's hot words, at most num
            List<Object> words = new ArrayList<>();
            shop.catalogue.raw.getAsJsonArray("hotWords").forEach(w -> words.add(Shop.map("hotWord", w.getAsString())));
            return Shop.map("hotwordList", words.subList(0, Math.min(words.size(), c.num("num", 10))), "time", System.currentTimeMillis());
        });
        on(F + "ApiForGetStoreDistrict", c -> Shop.ok());
        on(F + "ApiUpdateMemberCurrentAddress", c -> Shop.ok());
        on(F + "ApiDgUserBehaviour", c -> Shop.ok());
        on(F + "ApiFhAppHomeDialogNew", c -> Shop.map("appHomeDialogPopupsPictures", List.of(), "popCount", 0));
        on(F + "ApiCouponRemindForExpire", c -> Shop.ok());
        on(F + "ApiGrantCouponsRemind", c -> Shop.map("couponInfoList", List.of(), "pagination", 1));
        on(F + "ApiSearchWords", c -> Shop.map("list", List.of()));
        on(F + "ApiForSuggestionFeedback", c -> {
            c.user();
            return Shop.ok();
        });
        // home feed
        on(F + "ApiHomeNavTabList", c -> {
            List<Object> tabs = new ArrayList<>();
            tabs.add(Shop.map("navCode", "HOME", "navName", "首页", "defaultFlag", "1", "position", 0));
            int i = 1;
            for (Catalogue.Category cat : shop.catalogue.categories) {
                tabs.add(Shop.map("navCode", cat.code, "navName", cat.name, "defaultFlag", "0", "position", i++));
            }
            tabs.add(Shop.map("navCode", WAP_TAB, "navName", "活动", "defaultFlag", "0", "position", i));
            return Shop.map("scrollSwitch", "0", "homeNavList", tabs);
        });
        on(F + "ApiHomeColumnNew", this::homeColumns);
        on(F + "ApiHomeScrollMessage", c -> {
            List<Object> list = new ArrayList<>();
            for (Shop.Member m : shop.members.values()) {
                for (Map<String, Object> o : m.orders) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> l = ((List<Map<String, Object>>) o.get("lines")).get(0);
                    list.add(Shop.map("nickName", m.nickName, "message", "购买了 " + l.get("sku_name"),
                            "pic", l.get("pic_url"), "productCode", l.get("product_code"), "address", ""));
                }
            }
            return Shop.map("messageList", list, "eachTime", 3, "intervalTime", 5);
        });
        Shop.Api maybeLove = c -> Shop.map("productMaybeLove", maybeLove(c), "pagination", 1, "recBarName", "猜你喜欢");
        on(F + "ApiDgGetRecommend", maybeLove);
        on(F + "ApiRecProductInfo", maybeLove);
        on(F + "ApiForMaybeLove", maybeLove);
        // category and search
        Shop.Api categories = c -> {
            List<Object> top = new ArrayList<>();
            for (Catalogue.Category cat : shop.catalogue.categories) {
                List<Object> subs = new ArrayList<>();
                for (Catalogue.Category s : cat.children) {
                    subs.add(Shop.map("categoryCode", s.code, "categoryName", s.name, "advPic", shop.pic(s.code)));
                }
                top.add(Shop.map("categoryCode", cat.code, "categoryName", cat.name, "advPic", shop.pic(cat.code),
                        "advUrl", "", "scs", subs));
            }
            return Shop.map("scs", top);
        };
        on(F + "APiForCategoryNew", categories);
        on(F + "APiForCategory", categories);
        on(P + "ApiSearchResults", this::search);
        on(P + "ApiSearchAssociate", this::associate);
        // product detail, favourites, history
        on(F + "ApiGetEventSkuInfoNew", this::product);
        on(F + "ApiVipExclusiveSkuInfo", this::product);
        on("com_srnpr_xmasproduct_api_ApiSkuInfo", c -> {
            Catalogue.Product p = product(ApiOrder.first(c, "code", "productCode"));
            viewed(c.member(), p.productCode);
            List<Object> skus = new ArrayList<>();
            List<Object> props = properties(p, skus);
            int stock = p.stock();
            Map<String, Object> pic = Shop.map("picUrl", shop.pic(p.productCode), "picNewUrl", shop.pic(p.productCode));
            return ApiPromo.seckill(shop, p, Shop.map("productName", p.productName, "commodityName", p.productName, "commodityPic", shop.pic(p.productCode),
                    "mainpicUrl", pic, "sellPrice", String.valueOf(p.minPrice()), "skuPrice", String.valueOf(p.minPrice()),
                    "currentPrice", String.valueOf(p.minPrice()), "marketPrice", String.valueOf(p.marketPrice()),
                    "productStatus", ON_SALE, "skuList", skus, "propertyList", props, "events", List.of(),
                    "buyStatus", stock > 0 ? 1 : 4, "buttonText", stock > 0 ? "立即购买" : "已售罄",
                    "buttonControl", stock > 0 ? 1 : 0, "limitSecond", 0, "productMaybeLove", List.of(),
                    "saleMessage", shop.shows.saleMessages(p.productCode), "installmentContent", List.of(), "skus", skus, "showFanli", "0",
                    "fanliMoney", "0", "showPriceCurve", "0", "cykInfo", Shop.map("ifShow", 0), "collagePersonList", List.of()));
        });
        on(F + "ApiGetCouponsForProduct", c -> Shop.map("couponList", List.of(), "couponForGetList", List.of()));
        on(F + "APiCollectionProduct", c -> {
            Shop.Member m = c.user();
            boolean add = "1".equals(c.str("operateType"));
            for (String code : c.strs("productCode")) {
                double price = product(code).minPrice();
                m.favourites.remove(code);
                if (add) {
                    m.favourites.add(0, code);
                    m.favouritePrices.put(code, price);
                }
            }
            return Shop.ok();
        });
        on(F + "APiGetMyCollectionProduct", c -> {
            List<Object> list = new ArrayList<>();
            // isReduce 1: the price-drop tab, those now cheaper than when they were favourited
            Shop.Member m = c.user();
            for (String code : m.favourites) {
                Catalogue.Product p = shop.catalogue.products.get(code);
                if (c.num("isReduce", 0) != 1 || p.minPrice() < m.favouritePrices.get(code)) {
                    list.add(listed(p, "picture"));
                }
            }
            return Shop.map("collectionProductList", list, "pagination", 1);
        });
        on(F + "ApiAddBrowseHistory", c -> {
            Shop.Member m = c.user();
            List<String> codes = c.strs("productCodes");
            codes.addAll(c.strs("productCode"));
            for (String code : codes) {
                if (shop.catalogue.products.containsKey(code)) {
                    viewed(m, code);
                }
            }
            return Shop.ok();
        });
        on(F + "ApiGetBrowesHistory", c -> {
            List<Object> list = new ArrayList<>();
            // one page holds the whole history; a later page is empty
            for (String[] h : c.num("pageNum", 1) > 1 ? List.<String[]>of() : c.user().history) {
                Map<String, Object> item = listed(shop.catalogue.products.get(h[0]), "mainpicUrl");
                item.put("browseTime", h[1]);
                list.add(item);
            }
            return Shop.map("getBrowseHistory", list, "pagination", 1);
        });
        on(F + "ApiForBrowesHistoryClear", c -> {
            Shop.Member m = c.user();
            List<String> codes = c.strs("productCode");
            if (codes.isEmpty()) {
                m.history.clear();
            } else {
                m.history.removeIf(h -> codes.contains(h[0]));
            }
            return Shop.ok();
        });
        // comments
        on(F + "ApiProductCommentAddCf", c -> {
            Shop.Member m = c.user();
            for (JsonElement e : c.arr("comments")) {
                Map<String, Object> in = Shop.castMap(ShopServer.GSON.fromJson(e, Map.class));
                Catalogue.Sku s = shop.catalogue.skus.get(String.valueOf(in.get("sku_code")));
                if (s == null || !bought(m, s.skuCode, String.valueOf(in.get("order_code")))) {
                    throw new Shop.Refusal(0, "只能评价已收货的商品");
                }
                shop.comments.add(Shop.map("productCode", s.product.productCode, "commentContent", in.get("comment_content"),
                        "grade", String.valueOf(in.get("grade")), "commentTime", ApiOrder.now(), "skuColor", s.skuProperty,
                        "skuStyle", "", "userMobile", m.nickName, "userFace", m.headPhoto,
                        "commentPhotoList", ApiWallet.pictures(in.get("comment_photo")), "videoList", List.of(),
                        "approveNum", 0, "opposeNum", 0,
                        "uid", shop.next("CM"), "userCode", m.memberCode, "orderCode", in.get("order_code"), "skuCode", s.skuCode));
            }
            return Shop.ok();
        });
        on(F + "ApiGetProductCommentListCf", c -> {
            List<Object> list = new ArrayList<>();
            int pictures = 0;
            for (Map<String, Object> cm : shop.comments) {
                if (cm.get("productCode").equals(c.str("productCode"))) {
                    list.add(0, cm);
                    pictures += ((List<?>) cm.get("commentPhotoList")).isEmpty() ? 0 : 1;
                }
            }
            return Shop.map("productComment", list, "commentSumCounts", list.size(), "pictureCounts", pictures,
                    "paged", Shop.map("total", list.size(), "count", list.size(), "more", 0));
        });
        // the home comment module: the newest comments with their products
        on(F + "ApiProdGoodEvaluationList", c -> {
            List<Object> list = new ArrayList<>();
            for (int i = shop.comments.size() - 1; i >= 0; i--) {
                Map<String, Object> cm = shop.comments.get(i);
                Catalogue.Product p = shop.catalogue.products.get(cm.get("productCode"));
                list.add(Shop.map("picture", shop.pic(p.productCode), "title", cm.get("commentContent"),
                        "description", cm.get("userMobile"), "showmoreLinktype", LINK_PRODUCT, "showmoreLinkvalue", p.productCode,
                        "productInfo", Shop.map("productCode", p.productCode, "productName", p.productName,
                                "sellPrice", String.valueOf(p.minPrice()), "mainpicUrl", shop.pic(p.productCode))));
            }
            return Shop.map("contentList", list, "totalPage", 1, "homeShowType", "");
        });
        // messages
        on(G + "ApiHomeMessageClassInfo", c -> {
            Shop.Member m = c.member();
            if (m == null) {
                return Shop.map("apiHomeCustTrackingListResult", List.of());
            }
            long unread = m.messages.stream().filter(x -> !Boolean.TRUE.equals(x.get("read"))).count();
            Map<String, Object> last = m.messages.isEmpty() ? Shop.map() : m.messages.get(0);
            return Shop.map("apiHomeCustTrackingListResult", List.of(Shop.map("classify", "订单消息", "classifyCode", "1",
                    "count", String.valueOf(unread), "content", last.getOrDefault("content", ""),
                    "start_time", last.getOrDefault("start_time", ""))));
        });
        on(G + "ApiHomeMessageInfo", c -> {
            Shop.Member m = c.user();
            int size = Math.max(1, c.num("pageSize", 10));
            int page = Math.max(1, c.num("pageNo", 1));
            List<Map<String, Object>> all = m.messages;
            return Shop.map("apiHomeCustTrackingListResult",
                    new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))),
                    "pageNum", (all.size() + size - 1) / size);
        });
        on(G + "ApiHomeMessageReadAll", c -> {
            c.user().messages.forEach(x -> x.put("read", true));
            return Shop.ok();
        });
    }

    private Catalogue.Product product(String code) {
        Catalogue.Product p = shop.catalogue.products.get(code);
        if (p == null) {
            throw new Shop.Refusal(0, "商品已下架");
        }
        return p;
    }

    /** A product in a list (favourites, history, may-be-love): the list classes' common keys. */
    private Map<String, Object> listed(Catalogue.Product p, String picKey) {
        Map<String, Object> m = Shop.map("productCode", p.productCode, "productName", p.productName,
                "sellPrice", String.valueOf(p.minPrice()), "skuPrice", String.valueOf(p.minPrice()),
                "marketPrice", String.valueOf(p.marketPrice()), "productStatus", p.stock() > 0 ? ON_SALE : "4497153900060003",
                "skuStock", p.stock(), "productType", "");
        m.put(picKey, shop.pic(p.productCode));
        return m;
    }

    private List<Object> maybeLove(Shop.Call c) {
        List<Object> list = new ArrayList<>();
        for (Catalogue.Product p : shop.catalogue.products.values()) {
            if (p.stock() > 0) {
                list.add(Shop.map("procuctCode", p.productCode, "productNameString", p.productName,
                        "productPrice", String.valueOf(p.minPrice()), "market_price", String.valueOf(p.marketPrice()),
                        "mainpic_url", shop.pic(p.productCode), "skuPrice", String.valueOf(p.minPrice())));
            }
        }
        return list;
    }

    /** ApiHomeColumnNew: a banner and a two-per-row product column for the home tab, one column per category tab. */
    private Object homeColumns(Shop.Call c) {
        String nav = c.str("navCode");
        List<Object> columns = new ArrayList<>();
        if (nav.equals(WAP_TAB)) {
            // the activity tab: one wap module, the page shown in place of the module list
            Map<String, Object> wap = column("4497471600010019", "活动", "W19", List.of());
            wap.put("showmoreLinkvalue", shop.base + "web/activity.html");
            return Shop.map("sysTime", ApiOrder.now(), "columnList", List.of(wap), "maybeLove", "1");
        }
        if (c.num("pageNum", 1) <= 1) {
            List<Catalogue.Product> products = new ArrayList<>();
            List<String> cats = nav.isEmpty() || nav.equals("HOME") ? null : shop.catalogue.categoryAndBelow(nav);
            for (Catalogue.Product p : shop.catalogue.products.values()) {
                if (cats == null || cats.contains(p.category)) {
                    products.add(p);
                }
            }
            if (cats == null) {
                List<Object> banners = new ArrayList<>();
                for (Catalogue.Product p : products.subList(0, Math.min(3, products.size()))) {
                    banners.add(Shop.map("picture", shop.pic(p.productCode), "showmoreLinktype", LINK_PRODUCT,
                            "showmoreLinkvalue", p.productCode, "title", p.productName, "showmoreTitle", p.productName));
                }
                columns.add(column("4497471600010001", "轮播广告", "C01", banners));
            }
            List<Object> goods = new ArrayList<>();
            for (Catalogue.Product p : products) {
                goods.add(Shop.map("picture", shop.pic(p.productCode), "showmoreLinktype", LINK_PRODUCT,
                        "showmoreLinkvalue", p.productCode, "title", p.productName, "description", p.brandName,
                        "productInfo", Shop.map("productCode", p.productCode, "productName", p.productName,
                                "sellPrice", String.valueOf(p.minPrice()), "markPrice", String.valueOf(p.marketPrice()),
                                "mainpicUrl", shop.pic(p.productCode))));
            }
            columns.add(column("4497471600010014", cats == null ? "精选好物" : shop.catalogue.categoryName(nav), "C02", goods));
            if (cats == null) {
                columns.add(shop.shows.homeColumn(c));
                columns.addAll(new ApiHomeModules(shop).columns(products, goods));
            }
        }
        return Shop.map("sysTime", ApiOrder.now(), "columnList", columns, "maybeLove", "1");
    }

    private static Map<String, Object> column(String type, String name, String id, List<Object> content) {
        return Shop.map("columnType", type, "columnName", name, "columnID", id, "showName", "1", "isShowmore", "0",
                "startTime", "", "endTime", "", "contentList", content);
    }

    /** ApiSearchAssociate: the catalogue's keywords and names that hold the typed word, at most num. */
    private Object associate(Shop.Call c) {
        String sent = c.str("keyword").trim();
        String key = "base64".equals(c.str("baseValue")) ? new String(Base64.getMimeDecoder().decode(sent), StandardCharsets.UTF_8) : sent;
        Set<String> words = new LinkedHashSet<>();
        for (Catalogue.Product p : shop.catalogue.products.values()) {
            p.keywords.stream().filter(k -> !key.isEmpty() && k.contains(key)).forEach(words::add);
            if (!key.isEmpty() && p.productName.contains(key)) {
                words.add(p.productName);
            }
        }
        List<Object> list = new ArrayList<>();
        words.stream().limit(Math.max(1, c.num("num", 10))).forEach(w -> list.add(Shop.map("associateWord", w)));
        return Shop.map("searchList", list);
    }

    /** ApiSearchResults: keyword (name, brand, keywords) and category filter, price range, sort, paging. */
    private Object search(Shop.Call c) {
        String sent = c.str("keyWord").trim();
        // the app marks a keyword it sends Base64-encoded
        String key = ("base64".equals(c.str("baseValue")) ? new String(Base64.getMimeDecoder().decode(sent),
                StandardCharsets.UTF_8) : sent).toLowerCase(Locale.ROOT);
        String cat = c.str("categoryCode");
        List<String> cats = cat.isEmpty() ? null : shop.catalogue.categoryAndBelow(cat);
        double min = c.num("minPrice", 0);
        double max = c.num("maxPrice", 0);
        List<Catalogue.Product> found = new ArrayList<>();
        for (Catalogue.Product p : shop.catalogue.products.values()) {
            boolean word = key.isEmpty() || p.productName.toLowerCase(Locale.ROOT).contains(key)
                    || p.brandName.contains(key) || p.keywords.stream().anyMatch(k -> k.contains(key) || key.contains(k));
            if (word && (cats == null || cats.contains(p.category)) && p.minPrice() >= min && (max <= 0 || p.minPrice() <= max)) {
                found.add(p);
            }
        }
        int sortType = c.num("sortType", 0);
        Comparator<Catalogue.Product> order = sortType == 3 ? Comparator.comparingDouble(Catalogue.Product::minPrice)
                : sortType == 1 ? Comparator.comparingInt(Catalogue.Product::stock).reversed() : null;
        if (order != null) {
            found.sort(c.num("sortFlag", 2) == 2 && sortType == 3 ? order.reversed() : order);
        }
        int number = found.isEmpty() ? 2 : 1;
        int size = Math.max(1, c.num("pageSize", 10));
        int page = Math.max(1, c.num("pageNo", 1));
        List<Object> items = new ArrayList<>();
        for (Catalogue.Product p : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            items.add(Shop.map("productCode", p.productCode, "id", p.productCode, "name", p.productName,
                    "productName", p.productName, "imgUrl", shop.pic(p.productCode), "productPic", shop.pic(p.productCode),
                    "currentPrice", String.valueOf(p.minPrice()), "salePrice", String.valueOf(p.minPrice()),
                    "skuPrice", String.valueOf(p.minPrice()), "markPrice", String.valueOf(p.marketPrice()),
                    "originalPrice", String.valueOf(p.marketPrice()), "flagStock", p.stock() > 0 ? "1" : "0",
                    "stockNum", p.stock(), "allSkuRealStock", p.stock(), "saleNum", "0", "productType", ""));
        }
        int pages = (found.size() + size - 1) / size;
        return Shop.map("item", items, "number", number, "pager",
                Shop.map("pageNum", pages, "pageNo", page, "pageSize", size, "totalNum", found.size()));
    }

    /** A member's view of a product goes to the top of their history (the shop records it from the product request). */
    private static void viewed(Shop.Member m, String code) {
        if (m != null) {
            m.history.removeIf(h -> h[0].equals(code));
            m.history.add(0, new String[]{code, ApiOrder.now()});
        }
    }

    /** ApiGetEventSkuInfoNew as GoodsResponseEntity: prices, SKUs with their properties and stock, favourite flag. */
    private Object product(Shop.Call c) {
        Catalogue.Product p = product(ApiOrder.first(c, "productCode", "code"));
        Shop.Member m = c.member();
        viewed(m, p.productCode);
        List<Object> skus = new ArrayList<>();
        List<Object> props = properties(p, skus);
        Map<String, Object> pic = Shop.map("picUrl", shop.pic(p.productCode), "picNewUrl", shop.pic(p.productCode));
        long comments = shop.comments.stream().filter(x -> x.get("productCode").equals(p.productCode)).count();
        int stock = p.stock();
        return Shop.map("productCode", p.productCode, "productName", p.productName, "brandName", p.brandName,
                "sellPrice", String.valueOf(p.minPrice()), "minSellPrice", String.valueOf(p.minPrice()),
                "maxSellPrice", String.valueOf(p.maxPrice()), "marketPrice", String.valueOf(p.marketPrice()),
                "mainpicUrl", pic, "pcPicList", List.of(pic), "discriptPicList", List.of(pic), "skuList", skus,
                "propertyList", props, "flagStock", stock > 0 ? "1" : "0", "buyStatus", stock > 0 ? 1 : 4,
                "productStatus", ON_SALE, "maxBuyCount", p.skus.stream().mapToInt(s -> s.limit).max().orElse(0),
                "collectionProduct", m != null && m.favourites.contains(p.productCode) ? 1 : 0,
                "commentSumCounts", (int) comments, "buttonMap", Shop.map("callBtn", 0, "shopCarBtn", 1, "buyBtn", 1),
                "shareUrl", shop.base + "web/share.html?productCode=" + p.productCode, "saleNum", "0",
                "sysDateTime", ApiOrder.now(), "discriptInfo", p.productName);
    }

    /**
     * The product's SKUs (ProductSkuInfoForApi / SkuGoodsDetail) into skus, and its properties
     * (PropertyInfoForProtuct) from "name:value;name:value", coded K<i> and the value's own text; a
     * SKU's keyValue is "K0=value&K1=value", as the SKU picker matches it.
     */
    static List<Object> properties(Catalogue.Product p, List<Object> skus) {
        List<String> keys = new ArrayList<>();
        List<List<String>> values = new ArrayList<>();
        for (Catalogue.Sku s : p.skus) {
            StringBuilder kv = new StringBuilder();
            for (String part : s.skuProperty.split(";")) {
                String[] nv = part.split(":", 2);
                int k = keys.indexOf(nv[0]);
                if (k < 0) {
                    keys.add(nv[0]);
                    values.add(new ArrayList<>());
                    k = keys.size() - 1;
                }
                if (!values.get(k).contains(nv[1])) {
                    values.get(k).add(nv[1]);
                }
                kv.append(kv.length() == 0 ? "" : "&").append("K").append(k).append("=").append(nv[1]);
            }
            skus.add(Shop.map("skuCode", s.skuCode, "sellPrice", String.valueOf(s.sellPrice), "keyValue", kv.toString(),
                    "stockNumSum", s.stock, "limitStock", s.stock, "maxBuy", s.limit, "skuMaxBuy", s.limit,
                    "limitBuy", String.valueOf(s.limit), "activityInfo", List.of(), "buyStatus", s.stock > 0 ? "1" : "4", "skuName", s.skuName,
                    "skuPrice", String.valueOf(s.sellPrice), "skuKeyvalue", kv.toString(), "productCode", p.productCode));
        }
        List<Object> props = new ArrayList<>();
        for (int k = 0; k < keys.size(); k++) {
            List<Object> vs = new ArrayList<>();
            for (String v : values.get(k)) {
                vs.add(Shop.map("propertyValueCode", v, "propertyValueName", v));
            }
            props.add(Shop.map("propertyKeyCode", "K" + k, "propertyKeyName", keys.get(k), "propertyValueList", vs));
        }
        return props;
    }

    /** Whether the member received this SKU in this order (only then may they comment on it). */
    private static boolean bought(Shop.Member m, String sku, String orderCode) {
        for (Map<String, Object> o : m.orders) {
            if (o.get("order_code").equals(orderCode) && ApiOrder.RECEIVED.equals(o.get("order_status"))) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> lines = (List<Map<String, Object>>) o.get("lines");
                return lines.stream().anyMatch(l -> l.get("sku_code").equals(sku));
            }
        }
        return false;
    }
}
