package shopserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab's template modules besides the banner, the two-per-row goods and the buyer shows:
 * the TV programme on air (three TV templates), the day's flash sale and seckill with times from
 * the clock, the group deals, one- and three-column goods and the video lists, all from the
 * catalogue; the TV stream (an HLS playlist of this server's web pages); and the TV areas with their
 * channels (ApiGetTvChannelAreaInfo) from the catalogue's regions.
 */
class ApiHomeModules {

    static final String LINK_TV = "4497471600020008";
    static final String LINK_SECKILL = "4497471600020010";
    static final String LINK_GROUP_LIST = "4497471600020009";
    static final String LINK_SMART_VIDEO = "4497471600020017";

    private final Shop shop;

    ApiHomeModules(Shop shop) {
        this.shop = shop;
    }

    void register() {
        // the area whose name the geocoded address holds (else the first), with every area and its channel
        shop.erp.put(ApiHome.F + "ApiGetTvChannelAreaInfo", c -> {
            List<Object> areas = new ArrayList<>();
            Map<String, Object> found = null;
            for (com.google.gson.JsonElement e : shop.catalogue.raw.getAsJsonArray("regions")) {
                String name = e.getAsJsonObject().get("name").getAsString();
                Map<String, Object> a = Shop.map("areaName", name, "channelName", name.replaceAll("[省市]$", "") + "购物频道");
                areas.add(a);
                if (found == null && c.str("areaName").contains(name.replaceAll("[省市]$", ""))) {
                    found = a;
                }
            }
            Map<String, Object> a = found != null ? found : Shop.castMap(areas.get(0));
            return Shop.map("areaName", a.get("areaName"), "channelName", a.get("channelName"), "area_channel", areas);
        });
    }

    /** The TV channel's live stream: the playlist under web/tv, which names its segment. */
    static String stream(Shop shop) {
        return shop.base + "web/tv/live.m3u8";
    }

    /** The current hour as "yyyy-MM-dd HH:00:00", moved by the given hours. */
    static String hour(int add) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, add);
        return String.format("%tF %<tH:00:00", cal);
    }

    /** The product on air: the programme runs one product an hour from 08:00 (before, the first; after, the last). */
    private Catalogue.Product onAir(List<Catalogue.Product> all, int back) {
        int slot = Math.max(0, Math.min(all.size() - 1, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 8)) - back;
        return all.get(Math.floorMod(slot, all.size()));
    }

    /** The modules added to the home tab, goods the catalogue's products (those in stock for the sales). */
    List<Object> columns(List<Catalogue.Product> all, List<Object> goods) {
        List<Object> columns = new ArrayList<>();
        Catalogue.Product tv = onAir(all, 0);
        Map<String, Object> air = new LinkedHashMap<>(Shop.castMap(goods.get(all.indexOf(tv))));
        air.putAll(Shop.map("picUrl", shop.pic(tv.productCode), "videoUrlTV", stream(shop), "startTime", hour(0), "endTime", hour(1)));
        for (String type : new String[]{"4497471600010010", "4497471600010036", "4497471600010040"}) {
            Map<String, Object> m = module(type, "电视直播", "T" + type.substring(14), List.of(air));
            m.putAll(Shop.map("showmoreTitle", "节目单", "showmoreLinktype", LINK_TV, "showmoreLinkvalue", ""));
            columns.add(m);
        }
        List<Object> before = new ArrayList<>();
        for (int back = 2; back >= 1; back--) {
            Catalogue.Product p = onAir(all, back);
            before.add(Shop.map("productCode", p.productCode, "productName", p.productName, "productMainPic",
                    shop.pic(p.productCode), "beginTime", hour(-back), "playbackUrl", ""));
        }
        Shop.castMap(columns.get(2)).put("beforeTowProduct", before);
        List<Object> onSale = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).stock() > 0) {
                onSale.add(goods.get(i));
            }
        }
        // today's sale runs from 10:00 to 22:00; before it the next day's, after it tomorrow's
        Calendar cal = Calendar.getInstance();
        int h = cal.get(Calendar.HOUR_OF_DAY);
        cal.add(Calendar.DAY_OF_MONTH, h >= 22 ? 1 : 0);
        String day = String.format("%tF", cal);
        for (String type : new String[]{"4497471600010011", "4497471600010022"}) {
            Map<String, Object> m = module(type, "限时抢购", "S" + type.substring(14), onSale);
            m.putAll(Shop.map("startTime", day + " 10:00:00", "endTime", day + " 22:00:00", "sysTime", ApiOrder.now(),
                    "showmoreLinktype", LINK_SECKILL, "showmoreLinkvalue", ""));
            columns.add(m);
        }
        // the group deals (catalogue collages) at the group price; the period ends in a week, "more" opens the group-buying list
        List<Object> deals = new ArrayList<>();
        for (com.google.gson.JsonElement e : shop.catalogue.raw.getAsJsonArray("collages")) {
            Map<String, Object> info = ApiMore.collageGoods(shop, e.getAsJsonObject());
            deals.add(Shop.map("showmoreLinktype", ApiHome.LINK_PRODUCT, "showmoreLinkvalue", info.get("productCode"), "productInfo", info));
        }
        Map<String, Object> group = module("4497471600010024", "拼团", "G24", deals);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 7);
        group.putAll(Shop.map("showmoreTitle", "更多拼团", "showmoreLinktype", LINK_GROUP_LIST, "showmoreLinkvalue", "",
                "endTime", String.format("%tF 00:00:00", end), "sysTime", ApiOrder.now()));
        columns.add(group);
        Map<String, Object> three = module("4497471600010013", "人气热卖", "C03", goods);
        three.put("showName", "449746250001");
        columns.add(three);
        columns.add(module("4497471600010031", "每日推荐", "C04", goods));
        // the video cards open the short videos ("看一看")
        List<Object> clips = new ArrayList<>();
        for (Object g : goods) {
            Map<String, Object> clip = new LinkedHashMap<>(Shop.castMap(g));
            clip.putAll(Shop.map("showmoreLinktype", LINK_SMART_VIDEO, "showmoreLinkvalue", ""));
            clips.add(clip);
        }
        columns.add(module("4497471600010017", "看一看", "V17", clips));
        columns.add(module("4497471600010020", "视频推荐", "V20", goods));
        return columns;
    }

    private static Map<String, Object> module(String type, String name, String id, List<Object> content) {
        return Shop.map("columnType", type, "columnName", name, "columnID", id, "showName", "449746250001", "isShowmore", "0",
                "startTime", "", "endTime", "", "contentList", content);
    }
}
