package shopserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Live rooms. An anchor gets a room from second/room/addRoom.htm and opens it with
 * second/room/resetRoom.htm (its name, sent Base64-encoded, its cover and its products); from then
 * on the room is on air ("449746320003"): the room list, a room's details and its products are
 * answered from what the anchor sent. The stream itself is the live SDK's and is not served.
 */
class ApiLive {

    static final String F = ApiOrder.F;
    static final String PREVIEW = "449746320001";
    static final String ON_AIR = "449746320003";

    private final Shop shop;

    ApiLive(Shop shop) {
        this.shop = shop;
    }

    void register() {
        // the live sign-in of a member (by phone): an anchor (test/anchor) may open rooms
        shop.sec.put("tls/bind.htm", c -> {
            Shop.Member m = shop.members.get(c.str("mobile"));
            if (m == null) {
                throw new Shop.Refusal(0, "用户不存在");
            }
            return Shop.map("identityType", m.anchor ? 1 : 0, "sig", "SIG-" + m.memberCode, "memberCode", m.memberCode, "nickName", m.nickName);
        });
        shop.sec.put("room/addRoom.htm", c -> {
            if (c.str("memberCode").isEmpty()) {
                throw new Shop.Refusal(0, "请先开通直播");
            }
            Map<String, Object> room = Shop.map("liveRoomId", shop.next("LR"), "memberCode", c.str("memberCode"),
                    "liveTitle", "", "liveCoverPicture", "", "liveStatus", PREVIEW, "startTime", ApiOrder.now(),
                    "products", new ArrayList<String>());
            shop.liveRooms.add(room);
            return Shop.map("room_id", room.get("liveRoomId"));
        });
        shop.sec.put("room/resetRoom.htm", c -> {
            Map<String, Object> room = room(c.str("roomId"));
            if (!room.get("memberCode").equals(c.str("memberCode"))) {
                throw new Shop.Refusal(0, "不是您的直播间");
            }
            String name = new String(Base64.getMimeDecoder().decode(c.str("roomName")), StandardCharsets.UTF_8).trim();
            if (name.isEmpty()) {
                throw new Shop.Refusal(0, "请输入直播间名称");
            }
            List<String> products = new ArrayList<>();
            for (String code : c.strs("pcArr")) {
                if (shop.catalogue.products.containsKey(code)) {
                    products.add(code);
                }
            }
            room.put("liveTitle", name);
            room.put("liveCoverPicture", c.str("cover"));
            room.put("products", products);
            room.put("liveStatus", ON_AIR);
            return Shop.map("resultMessage", "直播间已创建");
        });
        shop.erp.put(F + "ApiForGetLiveRoomList", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> room : shop.liveRooms) {
                if (!ON_AIR.equals(room.get("liveStatus"))) {
                    continue;
                }
                List<Object> goods = new ArrayList<>();
                for (String code : codes(room)) {
                    Catalogue.Product p = shop.catalogue.products.get(code);
                    goods.add(Shop.map("productCode", code, "sellPrice", String.valueOf(p.minPrice()), "mainpicUrl", shop.pic(code)));
                }
                list.add(Shop.map("liveRoomId", room.get("liveRoomId"), "fileId", "", "liveTitle", room.get("liveTitle"),
                        "liveCoverPicture", room.get("liveCoverPicture"), "liveStatus", ON_AIR, "startTime", room.get("startTime"),
                        "lookNum", 0, "videoUrl", "", "liveRoomProdNum", goods.size(), "liveProdList", goods));
            }
            return Shop.map("liveRoomList", list, "totalPage", 1);
        });
        shop.erp.put(F + "ApiForGetLiveRoomInfo", c -> {
            Map<String, Object> room = room(c.str("liveRoomId"));
            Shop.Member m = c.member();
            if (m == null) {
                throw new Shop.Refusal(0, "请先登录");
            }
            String id = (String) room.get("liveRoomId");
            return Shop.map("liveRoomId", id, "anchorOrUser", m.memberCode.equals(room.get("memberCode")) ? "0" : "1",
                    "liveTitle", room.get("liveTitle"), "liveStatus", room.get("liveStatus"), "startTime", room.get("startTime"),
                    "liveBackgroundPicture", room.get("liveCoverPicture"), "groupId", "G" + id,
                    "livePullUrl", shop.base + "live/" + id + ".flv", "livePushUrl", shop.base + "live/" + id,
                    "liveFileUrl", "", "liveFunctions", "", "userSig", "SIG-" + m.memberCode,
                    "userNickName", m.nickName, "userAvatar", m.headPhoto, "nickName", room.get("memberCode"), "avatar", "");
        });
        shop.erp.put(F + "ApiForGetLiveRoomProdList", c -> {
            List<Object> list = new ArrayList<>();
            for (String code : codes(room(c.str("liveRoomId")))) {
                Catalogue.Product p = shop.catalogue.products.get(code);
                list.add(Shop.map("productCode", code, "productName", p.productName, "mainpicUrl", shop.pic(code),
                        "sellPrice", String.valueOf(p.minPrice()), "markPrice", String.valueOf(p.marketPrice()),
                        "stockNum", p.stock() > 0 ? "有货" : "无货", "tagList", List.of()));
            }
            return Shop.map("liveProdList", list, "totalPage", 1);
        });
    }

    private Map<String, Object> room(String id) {
        for (Map<String, Object> room : shop.liveRooms) {
            if (room.get("liveRoomId").equals(id)) {
                return room;
            }
        }
        throw new Shop.Refusal(0, "直播间不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<String> codes(Map<String, Object> room) {
        return (List<String>) room.get("products");
    }
}
