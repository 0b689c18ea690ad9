package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Short videos. A member asks for an upload signature (ApiTencentUploadFileSign), the video cloud
 * (the app's upload stand-in) takes the clip, and video_ApiForUploadVideo records it with its
 * title, cover and linked products; the video lists (all, or one member's) are answered from the
 * recorded videos, newest first, with the counts of their views, likes, shares and comments. Comments
 * (and replies under them), follows of an author and an author's page (visits, likes received,
 * follows, fans) are computed from what members did.
 */
class ApiVideo {

    static final String F = ApiOrder.F;
    static final String V = "com_cmall_familyhas_api_video_";

    private final Shop shop;

    ApiVideo(Shop shop) {
        this.shop = shop;
    }

    void register() {
        shop.erp.put(F + "ApiTencentUploadFileSign", c -> Shop.map("sign", "SIGN-" + c.user().memberCode + "-" + shop.next("S")));
        shop.erp.put(V + "ApiForUploadVideo", c -> {
            Shop.Member m = c.user();
            if (c.str("videoCode").isEmpty() || c.str("linkUrl").isEmpty()) {
                throw new Shop.Refusal(0, "视频未上传");
            }
            if (c.str("videoTitle").length() < 5) {
                throw new Shop.Refusal(0, "最少输入五个文字");
            }
            List<String> products = new ArrayList<>();
            for (String code : c.strs("productCodes")) {
                if (shop.catalogue.products.containsKey(code)) {
                    products.add(code);
                }
            }
            shop.videos.add(0, Shop.map("uid", shop.next("VU"), "videoCode", c.str("videoCode"), "videoTitle", c.str("videoTitle"),
                    "videoUrl", c.str("linkUrl"), "videoPic", c.str("picUrl"), "memberCode", m.memberCode, "nickName", m.nickName,
                    "headPic", m.headPhoto, "createTime", ApiOrder.now(), "products", products));
            return Shop.ok();
        });
        // S viewed, R like or unlike, F shared, C commented, D deleted by its author
        shop.erp.put(V + "ApiForVideoOperation", c -> {
            Shop.Member m = c.user();
            Map<String, Object> v = video(c.str("videoCode"));
            switch (c.str("doType")) {
                case "S":
                case "F":
                    v.merge(c.str("doType"), 1, (a, b) -> (int) a + (int) b);
                    return Shop.ok();
                case "R":
                    List<String> likes = likes(v);
                    if (!likes.remove(m.memberCode)) {
                        likes.add(m.memberCode);
                    }
                    return Shop.map("isPraise", likes.contains(m.memberCode) ? "1" : "0", "afterNum", String.valueOf(likes.size()));
                case "C":
                    if (c.str("comments").trim().isEmpty()) {
                        throw new Shop.Refusal(0, "请输入评论内容");
                    }
                    int count = (int) v.merge("C", 1, (a, b) -> (int) a + (int) b);
                    Map<String, Object> comment = Shop.map("uid", shop.next("VC"), "zid", shop.next("VZ"), "memberCode", m.memberCode,
                            "nickName", m.nickName, "avatar", m.headPhoto, "content", c.str("comments").trim(), "dateformat", ApiOrder.now(),
                            "isAuthor", m.memberCode.equals(v.get("memberCode")) ? "1" : "0", "isPraise", "0", "praiseNum", "0",
                            "commentsLevel", c.str("commentsLevel"), "infoList", new ArrayList<Object>());
                    List<Map<String, Object>> thread = comments(v);
                    for (Map<String, Object> first : comments(v)) {
                        if (first.get("uid").equals(c.str("pUid"))) {
                            thread = replies(first);
                        }
                    }
                    thread.add(thread == comments(v) ? 0 : thread.size(), comment);
                    return Shop.map("afterNum", String.valueOf(count));
                case "D":
                    if (!m.memberCode.equals(v.get("memberCode"))) {
                        throw new Shop.Refusal(0, "只能删除自己的视频");
                    }
                    shop.videos.remove(v);
                    return Shop.ok();
                default:
                    throw new Shop.Refusal(0, "未知操作");
            }
        });
        // comments (first level newest first, each with its replies), follows and a member's page
        shop.erp.put(V + "ApiGetVideoComments", c -> {
            Map<String, Object> v = video(c.str("videoCode"));
            return Shop.map("infoList", comments(v), "evaluationNum", v.getOrDefault("C", 0), "totalPage", 1);
        });
        shop.erp.put(V + "ApiForCareUser", c -> {
            Shop.Member m = c.user();
            if (m.memberCode.equals(c.str("memberCode")) || author(c.str("memberCode")) == null) {
                throw new Shop.Refusal(0, "不能关注该用户");
            }
            if (!m.follows.remove(c.str("memberCode"))) {
                m.follows.add(c.str("memberCode"));
            }
            return Shop.map("status", "0");
        });
        shop.erp.put(V + "ApiForIsConcernUser", c -> {
            Shop.Member m = c.user();
            for (Map<String, Object> v : shop.videos) {
                if (v.get("uid").equals(c.str("uId"))) {
                    return Shop.map("isConcern", m.follows.contains(v.get("memberCode")) ? "1" : "0",
                            "isPraise", likes(v).contains(m.memberCode) ? "1" : "0");
                }
            }
            throw new Shop.Refusal(0, "视频不存在");
        });
        shop.erp.put(V + "ApiForPersonCenter", c -> {
            Shop.Member a = author(c.str("memberCode"));
            if (a == null) {
                throw new Shop.Refusal(0, "用户不存在");
            }
            Shop.Member m = c.member();
            if (m != a) {
                a.visits++;
            }
            int praises = 0;
            for (Map<String, Object> v : shop.videos) {
                praises += a.memberCode.equals(v.get("memberCode")) ? likes(v).size() : 0;
            }
            int fans = 0;
            for (Shop.Member f : shop.members.values()) {
                fans += f.follows.contains(a.memberCode) ? 1 : 0;
            }
            return Shop.map("headPic", a.headPhoto, "nickName", a.nickName, "visitNum", String.valueOf(a.visits),
                    "praiseNum", String.valueOf(praises), "careNum", String.valueOf(a.follows.size()), "fansNum", String.valueOf(fans),
                    "isCare", m != null && m.follows.contains(a.memberCode) ? "1" : "0");
        });
        // the publish right: a logged-in member may publish, a guest may not
        shop.erp.put(V + "ApiGetVideoAuthorize", c -> Shop.map("isAuthorize", c.member() != null ? "Y" : "N"));
        shop.erp.put(V + "ApiGetVideoList", c -> list(c, null));
        shop.erp.put(V + "ApiGetVideoListPersonal", c -> list(c, c.str("userCode")));
    }

    private Map<String, Object> video(String code) {
        for (Map<String, Object> v : shop.videos) {
            if (v.get("videoCode").equals(code)) {
                return v;
            }
        }
        throw new Shop.Refusal(0, "视频不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<String> likes(Map<String, Object> v) {
        return (List<String>) v.computeIfAbsent("likes", k -> new ArrayList<String>());
    }

    private Shop.Member author(String memberCode) {
        for (Shop.Member m : shop.members.values()) {
            if (m.memberCode.equals(memberCode)) {
                return m;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> comments(Map<String, Object> v) {
        return (List<Map<String, Object>>) v.computeIfAbsent("comments", k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> replies(Map<String, Object> comment) {
        return (List<Map<String, Object>>) comment.get("infoList");
    }

    /** The recorded videos (of one member when given), each with its linked products. */
    private Map<String, Object> list(Shop.Call c, String memberCode) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : shop.videos) {
            if (memberCode != null && !memberCode.equals(v.get("memberCode"))) {
                continue;
            }
            List<Object> goods = new ArrayList<>();
            for (Object code : (List<?>) v.get("products")) {
                Catalogue.Product p = shop.catalogue.products.get(code);
                goods.add(Shop.map("productCode", code, "productName", p.productName, "imgUrl", shop.pic(p.productCode),
                        "currentPrice", String.valueOf(p.minPrice()), "skuPrice", String.valueOf(p.minPrice()), "tagList", List.of()));
            }
            Shop.Member m = c.member();
            List<String> likes = likes(v);
            Map<String, Object> item = Shop.map("status", "2", "approvalContent", "", "praiseNum", String.valueOf(likes.size()),
                    "commentNum", String.valueOf(v.getOrDefault("C", 0)), "scanNum", String.valueOf(v.getOrDefault("S", 0)),
                    "shareNum", String.valueOf(v.getOrDefault("F", 0)), "shareUrl", shop.base + "web/share.html",
                    "isPraise", m != null && likes.contains(m.memberCode) ? "1" : "0", "isCare", "0", "isAd", "0", "infoList", goods);
            for (String key : new String[]{"uid", "videoCode", "videoTitle", "videoUrl", "videoPic", "memberCode", "nickName", "headPic", "createTime"}) {
                item.put(key, v.get(key));
            }
            out.add(item);
        }
        return Shop.map("infoList", out, "totalPage", 1);
    }
}
