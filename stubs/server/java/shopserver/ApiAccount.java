package shopserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in server's account operations (LOGIN_URL, routed by api_target): SMS codes, login by
 * code or password, token refresh, passwords, pay password, nickname and head photo, logout,
 * third-party accounts bound to a member.
 * The api_target values are read from the app's ServiceConfig when it is on the classpath.
 */
class ApiAccount {

    /** The app's AesEcbEncryptUtils.KEY: memberCode goes out encrypted with it, dealPass comes in so. */
    static final String AES_KEY = "PLACEHOLDER_KEY1";

    private final Shop shop;
    private final Random random = new Random();

    ApiAccount(Shop shop) {
        this.shop = shop;
    }

    /** ServiceConfig.MD5KEY, the key of the account calls' api_secret. */
    static String md5Key() {
        Object v = config("MD5KEY");
        return v == null ? "YOUR_MD5_KEY" : v.toString();
    }

    private static Object config(String name) {
        try {
            return Class.forName("com.raltelin.library.constants.ServiceConfig").getField(name).get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /** ServiceConfig's api_target for an account operation, or the agreed "account_api_<CamelCase>" name. */
    static String target(String constant) {
        Object v = config(constant);
        if (v != null) {
            return v.toString();
        }
        StringBuilder b = new StringBuilder("account_api_");
        for (String w : constant.replace("PHONELOGIN", "PHONE_LOGIN").toLowerCase(Locale.ROOT).split("_")) {
            b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return b.toString();
    }

    private void on(String constant, Shop.Api api) {
        shop.nat.put(target(constant), api);
    }

    void register() {
        on("GET_CODE", c -> {
            String phone = c.str("mobileNo").isEmpty() ? c.str("loginName") : c.str("mobileNo");
            if (phone.isEmpty() && c.member() != null) {
                phone = c.member().phone;
            }
            if (!phone.matches("1\\d{10}")) {
                throw new Shop.Refusal(0, "请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            shop.smsCodes.put(phone, code);
            ShopServer.log("SMS code for " + phone + ": " + code);
            return Shop.ok();
        });
        on("REGISTER_OR_PHONELOGIN", c -> {
            String phone = c.str("loginName");
            checkCode(phone, c.str("smsCode"));
            Shop.Member m = shop.members.computeIfAbsent(phone, shop::newMember);
            if (!c.str("loginPass").isEmpty()) {
                m.password = c.str("loginPass");
            }
            return login(m);
        });
        on("ACCOUNT_PWD_LOGIN", c -> {
            Shop.Member m = shop.members.get(c.str("loginName"));
            if (m == null || m.password.isEmpty() || !m.password.equals(c.str("loginPass"))) {
                throw new Shop.Refusal(0, "用户名或密码错误");
            }
            return login(m);
        });
        on("UPDATE_TOKEN_LOGIN", c -> {
            if (c.token == null || c.token.isEmpty()) {
                return Shop.map("api_token", "");
            }
            // a fresh token; the old one stays valid for the requests already under way
            Shop.Member m = c.user();
            String token = shop.next("TK");
            shop.sessions.put(token, m);
            return Shop.map("api_token", token);
        });
        on("EXIT", c -> {
            Shop.Member m = c.member();
            shop.sessions.values().removeIf(x -> x == m);
            return Shop.ok();
        });
        on("RESET_PWD", c -> {
            String phone = c.str("loginName");
            checkCode(phone, c.str("smsCode"));
            Shop.Member m = shop.members.get(phone);
            if (m == null) {
                throw new Shop.Refusal(0, "该手机号尚未注册");
            }
            m.password = c.str("newPassword");
            return Shop.ok();
        });
        on("MODIFY_PWD", c -> {
            Shop.Member m = c.user();
            checkCode(m.phone, c.str("smsCode"));
            m.password = c.str("newPassword");
            return Shop.ok();
        });
        on("VERIFY_SMS", c -> {
            Shop.Member m = c.user();
            checkCode(m.phone, c.str("smsCode"));
            String check = shop.next("CC");
            shop.smsCodes.put("check:" + m.memberCode, check);
            return Shop.map("checkCode", check);
        });
        on("CHANGE_PAY_PWD", c -> {
            Shop.Member m = c.user();
            if (!c.str("checkCode").equals(shop.smsCodes.remove("check:" + m.memberCode))) {
                throw new Shop.Refusal(0, "验证已过期，请重新获取验证码");
            }
            m.payPassword = plain(c.str("dealPass"));
            return Shop.ok();
        });
        on("CHECK_IS_HAVE_PAY_PWD", c -> {
            if (c.user().payPassword.isEmpty()) {
                throw new Shop.Refusal(1003, "您还没有设置支付密码");
            }
            return Shop.ok();
        });
        on("CHECK_PAY_PWD", c -> {
            Shop.Member m = c.user();
            if (m.payPassword.isEmpty()) {
                throw new Shop.Refusal(1003, "您还没有设置支付密码");
            }
            if (!m.payPassword.equals(plain(c.str("dealPass")))) {
                throw new Shop.Refusal(934105102, "支付密码错误");
            }
            return Shop.ok();
        });
        on("GET_NICK_HEAD", c -> {
            Shop.Member m = c.user();
            if (!c.str("nickName").isEmpty()) {
                m.nickName = c.str("nickName");
            }
            if (!c.str("headPhoto").isEmpty()) {
                m.headPhoto = c.str("headPhoto");
            }
            if (!c.str("gender").isEmpty()) {
                m.gender = c.str("gender");
            }
            if (!c.str("birthday").isEmpty()) {
                m.birthday = c.str("birthday");
            }
            return Shop.map("nickName", m.nickName, "headPhoto", m.headPhoto, "gender", m.gender,
                    "birthday", m.birthday, "avatarStatus", "1", "infoCompletion", 0.5);
        });
        // Third-party accounts (the platforms' sign-in itself is not rebuilt): types 11 QQ, 12 Weibo,
        // 13 WeChat, each bound to a member by THIRD_PARTY_LOGIN_BIND with the platform's union id.
        on("THIRD_BIND_STATE", c -> {
            Shop.Member m = c.user();
            List<Object> list = new ArrayList<>();
            for (String type : List.of("11", "12", "13")) {
                list.add(Shop.map("type", type, "isbind", m.bound.containsKey(type) ? "Y" : "N"));
            }
            return Shop.map("Bind", list);
        });
        on("THIRD_UNBIND", c -> {
            if (c.user().bound.remove(c.str("type")) == null) {
                throw new Shop.Refusal(0, "该账号未绑定");
            }
            return Shop.ok();
        });
        on("VERIFY_CAN_BIND_PHONE", c -> {
            Shop.Member owner = boundTo(c.str("type"), c.str("unionID"));
            if (owner == null) {
                return Shop.map("accessToken", ""); // not bound yet: the app asks for the phone
            }
            if (owner == c.member()) {
                throw new Shop.Refusal(1001, "已绑定");
            }
            throw new Shop.Refusal(0, "该账号已绑定其他手机号");
        });
        on("THIRD_PARTY_LOGIN_BIND", c -> {
            String phone = c.str("mobileNo");
            checkCode(phone, c.str("smsCode"));
            Shop.Member owner = boundTo(c.str("type"), c.str("unionID"));
            Shop.Member m = shop.members.computeIfAbsent(phone, shop::newMember);
            if (c.str("unionID").isEmpty() || owner != null && owner != m) {
                throw new Shop.Refusal(0, "该账号已绑定其他手机号");
            }
            m.bound.put(c.str("type"), c.str("unionID"));
            return login(m);
        });
    }

    private Shop.Member boundTo(String type, String unionId) {
        for (Shop.Member m : shop.members.values()) {
            if (unionId.equals(m.bound.get(type))) {
                return m;
            }
        }
        return null;
    }

    private void checkCode(String phone, String code) {
        String sent = shop.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Shop.Refusal(0, "验证码错误");
        }
        shop.smsCodes.remove(phone);
    }

    private Map<String, Object> login(Shop.Member m) {
        String token = shop.next("TK");
        shop.sessions.put(token, m);
        return Shop.map("accessToken", token, "memberCode", aes(m.memberCode, Cipher.ENCRYPT_MODE));
    }

    /** A pay password as the app sends it (AES with AES_KEY), in plain; what can't be decrypted stays as sent. */
    private static String plain(String dealPass) {
        String p = aes(dealPass, Cipher.DECRYPT_MODE);
        return p == null ? dealPass : p;
    }

    static String aes(String s, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(s.getBytes()));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(s)));
        } catch (Exception e) {
            return null;
        }
    }
}
