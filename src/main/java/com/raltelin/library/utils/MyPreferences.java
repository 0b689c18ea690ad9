/*
 * Stores and reads small app settings in Android SharedPreferences, keeping each group in its own
 * named file under fixed key names. Every write builds an Editor and ends with apply(), which
 * writes to disk asynchronously. Reads that return an object build a fresh one and fill any absent
 * entry with a default such as "", -1, 0, true or null. Guided screen names are held as one
 * pipe-joined string and hot words as one comma-joined string. getKeys passes the values saveKeys
 * stored through AesEcbEncryptUtils.decrypt before returning them.
 */
package com.raltelin.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.AvLogin;
import com.raltelin.library.common.entity.CouponPic;
import com.raltelin.library.common.entity.GoodsAddress;
import com.raltelin.library.common.entity.HotWord;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.SearchHotWordsResponse;
import com.raltelin.library.common.entity.UpdateInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyPreferences {

    /**
     * Log tag, used only when getLoginMsg logs the record it built.
     */
    private static final String TAG     = MyPreferences.class.getSimpleName();
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    /**
     * The single key in my_pref that holds every guided activity name, joined by '|'.
     */
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

    //消息推送开关的存储名和键名
    private static String mPullStatus = "ismsgpull";


    /**
     * 用于判断该Activity是否已经进行引导页显示过
     */
    public static boolean activityIsGuided(Context context, String activityName) {
        // A null context or a null or empty name is never reported as guided.
        if (context == null || activityName == null
                || "".equalsIgnoreCase(activityName)) {
            return false;
        }
        String recorded = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "");
        // The pipe is escaped because split takes a regex. Example: after setIsGuided for "A" and
        // then "B", the stored text is "|A|B", which splits into "", "A" and "B", so a lookup for
        // "A" matches.
        String[] split = recorded.split("\\|");
        boolean isGuided = false;
        // Matching is exact and case-sensitive, and the loop runs to the end, so a name stored
        // twice gives the same answer as a name stored once.
        for (int i=0; i<split.length; i++) {
            if (activityName.equals(split[i]))
                isGuided = true;
        }
        return isGuided;
    }

    public static void setIsGuided(Context context, String activityName) {
        if (context == null || activityName == null ||  "".equalsIgnoreCase(activityName)) {
            return;
        }
        String guidedActivities = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "");
        // Appends without checking for an existing entry, so marking the same name twice stores it
        // twice. The first entry also gets a leading '|', which produces an empty first element on
        // split.
        context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(KEY_GUIDE_ACTIVITY, new StringBuilder(guidedActivities).append("|").append(activityName).toString()).apply();
    }

    public static Login getLoginMsg(Context context) {
        // Unlike saveLoginMsg, this method does not null-check the context.
        Login login = new Login();
        SharedPreferences sp;
        sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
        login.setUser_phone(sp.getString("user_phone", ""));
        // Falls back to the phonenumber key when user_phone is absent or empty.
        if (TextUtils.isEmpty(login.getUser_phone())) {
            login.setUser_phone(sp.getString("phonenumber", ""));
        }
        login.setUser_token(sp.getString("user_token", ""));
        // saveLoginMsg writes the token under api_token rather than user_token, so after a save
        // the token arrives through this fallback.
        if (TextUtils.isEmpty(login.getUser_token())) {
            login.setUser_token(sp.getString("api_token", ""));
        }
        login.setUserId(sp.getString("userId", ""));
        login.setChannelId(sp.getString("channelId", ""));
        login.setMem_code(sp.getString("mem_code",""));
        login.userheadphoto = sp.getString("headPhoto", "");
        login.username = sp.getString("nickName", "");
        LogUtils.i(TAG, "login=" + login.toString());
        return login;

    }

    public static void saveLoginMsg(Context context, Login login) {
        // A null context turns the save into a no-op, while a null login throws at its first
        // getter.
        if (context != null) {
            SharedPreferences mySharedPreferences = context.getSharedPreferences("isLogin",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            // getLoginMsg reads this value back only through its api_token fallback.
            editor.putString("api_token", login.getUser_token());
            editor.putString("user_phone", login.getUser_phone());
            editor.putString("userId", login.getUser_phone());
            editor.putString("channelId", login.getUser_phone());
            editor.putString("mem_code",login.getMem_code());
            editor.putString("headPhoto", login.userheadphoto);
            editor.putString("nickName", login.username);
            editor.apply();
        }

    }

    //save AvLogin
    public static void saveAvLogin(Context context, AvLogin avLogin) {
        // Nothing is written unless both the context and the record are non-null.
        if (context != null && avLogin != null) {
            SharedPreferences mySharedPreferences = context.getSharedPreferences("avLogin",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putInt("identityType", avLogin.identityType);
            editor.putString("sig", avLogin.sig);
            editor.putString("memberCode", avLogin.memberCode);
            editor.putString("nickName", avLogin.nickName);
            editor.apply();
        }

    }

    //取AvLogin
    public static AvLogin getAvLogin(Context context) {
        AvLogin login = new AvLogin();
        SharedPreferences sp;
        sp = context.getSharedPreferences("avLogin", Context.MODE_PRIVATE);
        // identityType reads back as -1 when nothing is stored, and the string fields read back as
        // empty strings.
        login.identityType = sp.getInt("identityType", -1);
        login.sig = sp.getString("sig", "");
        login.memberCode = sp.getString("memberCode", "");
        login.nickName = sp.getString("nickName", "");
        return login;

    }

    public static void cleanAvLogin(Context context) {
        SharedPreferences sharedPrefer;
        sharedPrefer = context.getSharedPreferences("avLogin", Context.MODE_PRIVATE);
        // Clears every key in the avLogin file, including any that saveAvLogin does not write.
        if (sharedPrefer != null) {
            sharedPrefer.edit().clear().apply();
        }
    }


    public static void saveAddressMsg(Context context, GoodsAddress goodsAddress) {
        // goodsAddress must be non-null. Any getter that returns null makes putString remove that
        // key, and the key then reads back as "".
        SharedPreferences mySharedPreferences = context.getSharedPreferences("Address",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("pro", goodsAddress.getPro());
        editor.putString("proID", goodsAddress.getProID());
        editor.putString("city", goodsAddress.getCity());
        editor.putString("cityID", goodsAddress.getCityID());
        editor.putString("district", goodsAddress.getDistrict());
        editor.putString("districtID", goodsAddress.getDistrictID());
        editor.putString("name", goodsAddress.getName());
        editor.putString("num", goodsAddress.getNum());
        editor.putString("addressDetail", goodsAddress.getAddressDetail());
        editor.apply();
    }


    public static GoodsAddress getGoodsAddress(Context context) {
        GoodsAddress goodsAddress = new GoodsAddress();
        SharedPreferences sp;
        sp = context.getSharedPreferences("Address", Context.MODE_PRIVATE);
        // Absent keys read back as empty strings, so an address that was never saved yields a
        // GoodsAddress whose fields are all empty.
        goodsAddress.setDistrict(sp.getString("district", ""));
        goodsAddress.setDistrictID(sp.getString("districtID", ""));
        goodsAddress.setPro(sp.getString("pro", ""));
        goodsAddress.setProID(sp.getString("proID", ""));
        goodsAddress.setCity(sp.getString("city", ""));
        goodsAddress.setCityID(sp.getString("cityID", ""));
        goodsAddress.setName(sp.getString("name", ""));
        goodsAddress.setNum(sp.getString("num", ""));
        goodsAddress.setAddressDetail(sp.getString("addressDetail", ""));

        return goodsAddress;
    }

    public static void cleanLogin(Context context) {
        SharedPreferences sharedPrefer;
        sharedPrefer = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
        // Clears the whole isLogin file that getLoginMsg reads, so LoginUtils.isLoginIn returns
        // false afterwards.
        if (sharedPrefer != null) {
            sharedPrefer.edit().clear().apply();
        }
    }


    //取存的搜索关键词
    public static SearchHotWordsResponse getHotWords(Context context) {
        SearchHotWordsResponse searchHotWordsResponse = new SearchHotWordsResponse();
        List<HotWord> hotWordList = new ArrayList<>();
        SharedPreferences sp;
        sp = context.getSharedPreferences("hotwords", Context.MODE_PRIVATE);
        // time reads as 0 until saveHotWords has stored a list.
        long time = sp.getLong("time", 0);
        String hotword = sp.getString("words", "");
        // Splits on commas. When nothing is stored, the empty string splits into one empty
        // element, so the list holds a single HotWord with empty text. A word that contains a
        // comma comes back as two words.
        List<String> list = Arrays.asList(hotword.split(","));
        for (int i = 0; i < list.size(); i++) {
            HotWord hotWord = new HotWord();
            hotWord.setHotWord(list.get(i));
            hotWordList.add(hotWord);
        }
        searchHotWordsResponse.setTime(time);
        searchHotWordsResponse.setHotwordList(hotWordList);
        return searchHotWordsResponse;
    }

    //保存搜索关键词，以逗号分隔
    public static void saveHotWords(Context context, SearchHotWordsResponse searchHotWordsResponse) {
        SharedPreferences hotWords = context.getSharedPreferences("hotwords",
                Context.MODE_PRIVATE);
        List<HotWord> hotwordList = searchHotWordsResponse.getHotwordList();
        // A null or empty list writes nothing, so the previously stored time and words stay in
        // place.
        if (hotwordList != null && hotwordList.size() > 0) {
            SharedPreferences.Editor editor = hotWords.edit();
            editor.putLong("time", searchHotWordsResponse.getTime());
            StringBuilder sBuilder = new StringBuilder();
            for (int i = 0; i < hotwordList.size(); i++) {
                // Null entries are skipped rather than stored as text.
                if (hotwordList.get(i) != null) {
                    sBuilder.append(hotwordList.get(i).getHotWord() + ",");
                }
            }
            String words = sBuilder.toString();
            // Drops the trailing comma: entries "a" and "b" build "a,b," and store "a,b", next to
            // the time written above.
            editor.putString("words", words.substring(0, words.length() - 1));
            editor.apply();
        }

    }

    /**
     * 保存更新信息
     */
    public static void saveUpdateInfo(Context context, UpdateInfo updateInfo) {
        SharedPreferences updata = context.getSharedPreferences("updateInfo",
                Context.MODE_PRIVATE);
        // updateInfo must be non-null, because every field is read from it.
        SharedPreferences.Editor edit = updata.edit();
        edit.putString("appVersion", updateInfo.getAppVersion());
        edit.putString("upgradeContent", updateInfo.getUpgradeContent());
        edit.putString("appUrl", updateInfo.getAppUrl());
        edit.putString("upgradeSelect", updateInfo.getUpgradeSelect());
        edit.putString("timeRecoard", updateInfo.getTimeRecoard());
        edit.putString("timeUserOper", updateInfo.getTimeUserOper());
        edit.putBoolean("updataNextTime", updateInfo.isUpdataNextTime());
        edit.putString("RemindCounts", updateInfo.getRemindCounts());
        edit.putInt("UserOperCount",updateInfo.getUserOperCount());
        edit.apply();
    }

    /**
     * 获取更新信息
     */
    public static UpdateInfo getUpdateInfo(Context context) {
        SharedPreferences updata = context.getSharedPreferences("updateInfo", Context.MODE_PRIVATE);
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setAppVersion(updata.getString("appVersion", ""));
        updateInfo.setUpgradeContent(updata.getString("upgradeContent", ""));
        updateInfo.setAppUrl(updata.getString("appUrl", ""));
        updateInfo.setUpgradeSelect(updata.getString("upgradeSelect", ""));
        updateInfo.setTimeRecoard(updata.getString("timeRecoard", ""));
        updateInfo.setTimeUserOper(updata.getString("timeUserOper", ""));
        updateInfo.setRemindCounts(updata.getString("RemindCounts", ""));
        // When absent, updataNextTime reads back as true and UserOperCount as 0, while the string
        // fields read back as empty.
        updateInfo.setUpdataNextTime(updata.getBoolean("updataNextTime", true));
        updateInfo.setUserOperCount(updata.getInt("UserOperCount",0));
        return updateInfo;

    }

    /**
     * 清除更新数据
     */
    public static void clearUpdateInfo(Context context) {
        // Clears the whole updateInfo file, so the next getUpdateInfo returns only the defaults.
        SharedPreferences.Editor edit = context.getSharedPreferences("updateInfo", Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.apply();

    }


    /* 保存key值（友盟、百度推送等）*/
    public static void saveKeys(Context context, HashMap<String, String> keys) {
        // A null map is ignored, while an empty map applies an empty edit.
        if (keys == null) {
            return;
        }
        SharedPreferences.Editor keysEdit = context.getSharedPreferences("keys",
                Context.MODE_PRIVATE).edit();
        Set<String> set = keys.keySet();
        // Each entry is written exactly as given, and keys already in the file under other names
        // are kept.
        for (String str : set) {
            keysEdit.putString(str, keys.get(str));
        }
        keysEdit.apply();

    }

    public static HashMap<String, String> getKeys(Context context) {
        HashMap<String, String> keysMap = new HashMap<String, String>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("keys",
                Context.MODE_PRIVATE);
        // Only these nine fixed names are read back. Any other key that saveKeys stored stays in
        // the file but is never returned. Absent names come back as null here.
        String umKeyAndroid = sharedPreferences.getString("umKeyAndroid",null);//社会化（友盟）
        String baiduPushKeyAndroid = sharedPreferences.getString("baiduPushKeyAndroid",null);//百度推送
        String qqAppKey = sharedPreferences.getString("qqAppKey",null);  //qq
        String wechatAppId = sharedPreferences.getString("wechatAppId",null); //微信
        String androidnbsAppAgentKey = sharedPreferences.getString("androidnbsAppAgentKey", null);
        String wechatAppSecret = sharedPreferences.getString("wechatAppSecret", null);
        String qqAppId = sharedPreferences.getString("qqAppId", null);
        String sinaAppKey = sharedPreferences.getString("sinaAppKey", null);
        String sinaAppSecret = sharedPreferences.getString("sinaAppSecret", null);

        // Each stored value passes through AesEcbEncryptUtils.decrypt, so the map holds that
        // method's output and never the raw stored text.
        String agentKey = AesEcbEncryptUtils.decrypt(androidnbsAppAgentKey);
        String baiduKey = AesEcbEncryptUtils.decrypt(baiduPushKeyAndroid);
        String umKey = AesEcbEncryptUtils.decrypt(umKeyAndroid);
        String qqKey = AesEcbEncryptUtils.decrypt(qqAppKey);
        String wechatKey = AesEcbEncryptUtils.decrypt(wechatAppId);
        String wechatSecretKey = AesEcbEncryptUtils.decrypt(wechatAppSecret);
        String qqAppKeyId = AesEcbEncryptUtils.decrypt(qqAppId);
        String sinaKey = AesEcbEncryptUtils.decrypt(sinaAppKey);
        String sinaSecretKey = AesEcbEncryptUtils.decrypt(sinaAppSecret);

        // The map always gets all nine names, whatever decrypt returned for each.
        keysMap.put("androidnbsAppAgentKey", agentKey);
        keysMap.put("umKeyAndroid", umKey);
        keysMap.put("baiduPushKeyAndroid", baiduKey);
        keysMap.put("qqAppKey", qqKey);
        keysMap.put("qqAppId",qqAppKeyId);
        keysMap.put("wechatAppId", wechatKey);
        keysMap.put("wechatAppSecret", wechatSecretKey);
        keysMap.put("sinaAppKey", sinaKey);
        keysMap.put("sinaAppSecret", sinaSecretKey);
        return keysMap;

    }

    public static void saveScreenSize(Context context, String screenSize) {
        SharedPreferences.Editor keysEdit = context.getSharedPreferences("screen_size",
                Context.MODE_PRIVATE).edit();
        // The text is stored as given, and getScreenSize returns null until this has run.
        keysEdit.putString("screen_size", screenSize);
        keysEdit.apply();

    }

    public static String getScreenSize(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("screen_size",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("screen_size", null);
    }

    /**
     * 保存客服电话，两个值都不为空时才保存
     */
    public static void saveServiceTel(Context context, String serviceTel, String telOrdering) {
        // Both numbers are required. If either is null or empty, the pair stored earlier is left
        // as it is.
        if (TextUtils.isEmpty(serviceTel) || TextUtils.isEmpty(telOrdering)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ServiceTel",
                Context.MODE_PRIVATE).edit();
        editor.putString("serviceTel", serviceTel);
        editor.putString("telOrdering", telOrdering);
        editor.apply();
    }

    public static String getServiceTel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ServiceTel", Context.MODE_PRIVATE);
        // Returns an empty string when no pair has been saved, and the same holds for
        // getTelOrdering.
        return sp.getString("serviceTel", "");
    }

    public static String getTelOrdering(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ServiceTel", Context.MODE_PRIVATE);
        return sp.getString("telOrdering", "");
    }

    public static boolean getMsgPull(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mPullStatus, Context.MODE_PRIVATE);
        // The push switch reads as on (true) until setMsgPull stores a value.
        return sp.getBoolean(mPullStatus, true);
    }

    public static void setMsgPull(Context context, boolean isPull) {
        SharedPreferences.Editor editor = context.getSharedPreferences(mPullStatus,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(mPullStatus, isPull);
        editor.apply();
    }

    //浮层标记，存储名与键名相同
    public static void setFloatingLayerFlag(Context context, int flag, String name) {
        // Each flag lives in its own file named after it, with the same string as its key.
        // getFloatingLayerFlag returns 0 for a name that was never set.
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putInt(name, flag);
        editor.apply();
    }

    public static int getFloatingLayerFlag(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getInt(name, 0);
    }

    public static void saveCouponPic(Context context, CouponPic couponPic) {
        // A null coupon is ignored, leaving the last saved one in place.
        if (couponPic == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("coupon",
                Context.MODE_PRIVATE).edit();
        editor.putString("couponText", couponPic.couponText);
        editor.putString("couponUrl", couponPic.couponUrl);
        editor.putInt("couponPicHeight", couponPic.couponPicHeight);
        editor.apply();
    }

    public static CouponPic getCouponPic(Context context) {
        CouponPic couponPic = new CouponPic();
        SharedPreferences sp;
        sp = context.getSharedPreferences("coupon", Context.MODE_PRIVATE);
        // A coupon that was never saved reads back with height -1 and with null text and URL.
        couponPic.couponPicHeight = sp.getInt("couponPicHeight", -1);
        couponPic.couponText = sp.getString("couponText", null);
        couponPic.couponUrl = sp.getString("couponUrl", null);
        return couponPic;
    }

    public static String getNavigation(Context context, String name, String key) {
        // The caller picks both the file and the key, so setNavigation, getNavigation and
        // clearNavigation only see each other's data when given the same file name. An absent key
        // reads as "".
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setNavigation(Context context, String name, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void clearNavigation(Context context, String name) {
        // Removes every key in the named file, not a single navigation value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void setAdCurentTime(Context context, String curentTime) {
        // A null context skips the write. getAdCurentTime likewise returns "" for a null context
        // or when nothing is stored.
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("adCurentTime",
                    Context.MODE_PRIVATE).edit();
            editor.putString("curentTime", curentTime);
            editor.apply();
        }
    }

    public static String getAdCurentTime(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("adCurentTime", Context.MODE_PRIVATE);
        return sp.getString("curentTime", "");
    }

    public static void setIsSupportCustomService(Context context, String isSupport) {
        SharedPreferences.Editor editor = context.getSharedPreferences("customService",
                Context.MODE_PRIVATE).edit();
        // The text is stored as given, and getIsSupportCustomService returns "" until it is set.
        editor.putString("isSupport", isSupport);
        editor.apply();
    }

    public static String getIsSupportCustomService(Context context) {
        SharedPreferences sp = context.getSharedPreferences("customService", Context.MODE_PRIVATE);
        return sp.getString("isSupport", "");
    }

    public static void setLoginCustomService(Context context, String isLogin) {
        SharedPreferences.Editor editor = context.getSharedPreferences("isLoginCustomService",
                Context.MODE_PRIVATE).edit();
        // Lives in its own isLoginCustomService file, separate from the isLogin record, so
        // cleanLogin does not clear it.
        editor.putString("isLogin", isLogin);
        editor.apply();
    }

    public static String getLoginCustomService(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isLoginCustomService", Context.MODE_PRIVATE);
        return sp.getString("isLogin", "");
    }

    public static void setCollectProductCode(Context context, String productCode) {
        // A null context skips the write, and the getter below returns "" in the same case.
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("collectProductCode",
                    Context.MODE_PRIVATE).edit();
            editor.putString("productCode", productCode);
            editor.apply();
        }
    }

    public static String getCollectProductCode(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("collectProductCode", Context.MODE_PRIVATE);
        return sp.getString("productCode", "");
    }

    public static void cleanCollectProductCode(Context context) {
        SharedPreferences sharedPrefer;
        sharedPrefer = context.getSharedPreferences("collectProductCode", Context.MODE_PRIVATE);
        // Clears the collectProductCode file, so getCollectProductCode then returns "".
        if (sharedPrefer != null) {
            sharedPrefer.edit().clear().apply();
        }
    }

    public static void setIsShowMsg(Context context, String isShowMsg) {
        SharedPreferences.Editor editor = context.getSharedPreferences("showMsg",
                Context.MODE_PRIVATE).edit();
        // The flag is stored as text, and getIsIsShowMsg returns "" until this runs.
        editor.putString("isShowMsg", isShowMsg);
        editor.apply();
    }

    public static String getIsIsShowMsg(Context context) {
        SharedPreferences sp = context.getSharedPreferences("showMsg", Context.MODE_PRIVATE);
        return sp.getString("isShowMsg", "");
    }

}
