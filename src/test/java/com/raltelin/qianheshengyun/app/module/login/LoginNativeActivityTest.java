package com.raltelin.qianheshengyun.app.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.db.DataDBHelper;
import com.raltelin.qianheshengyun.app.db.GoodsDataAccess;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivityTest;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.TestRoutes;

/** Login from a screen that needs it, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class LoginNativeActivityTest {

    /**
     * A number used only by this class, because smsCode is looked up by phone.
     */
    private static final String PHONE = "13800000011";

    private Activity host;

    @Before
    public void setUp() {
        // Every test starts from the routes' reset state, before the host or any screen is built.
        TestRoutes.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // the cart is set up as at the app's start, so that the login's cart sync has a cart to merge into
        EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", new CartParams("SHOPPING_CART_MANAGER", "SHOPPING_CART_INIT", host, null));
    }

    /** Opens the login screen the way the screens that need a login do (an intent with "from"). */
    private LoginNativeActivity openLogin() {
        Intent intent = new Intent(host, LoginNativeActivity.class);
        // This extra makes the screen end with LoginConstants.JUMP_TO_COMPLETE_CENTER, which the
        // first test checks.
        intent.putExtra("from", "CompleteCenter");
        return Robolectric.buildActivity(LoginNativeActivity.class, intent).setup().get();
    }

    /** Lets the main looper run until done holds (the app's HTTP answers arrive on it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s. The sleep lets HTTP answers arrive, and idle
        // runs the callbacks they posted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so a final idle that made it true still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app's toasts show their text in a TextView of their own (ToastView). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when there is no toast yet or its view is not a TextView, so callers compare with
        // "text".equals(latestToast()).
        return toast != null && toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : null;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The phone is typed before the tap because the code button reads the phone field. The wait
     * ends once the routes have issued a code for that phone.
     */
    private static String requestCode(LoginNativeActivity login, String phone) throws InterruptedException {
        type(login, R.id.et_login_phone_number, phone);
        login.findViewById(R.id.tv_login_get_code).performClick();
        waitFor(() -> TestRoutes.smsCode(phone) != null);
        return TestRoutes.smsCode(phone);
    }

    /** Logs in by SMS code on the login screen, as a user would; other tests start from here. */
    public static void logIn(String phone) throws InterruptedException {
        // Unlike openLogin, no "from" extra is set here; callers rely only on the screen
        // finishing.
        LoginNativeActivity login = Robolectric.buildActivity(LoginNativeActivity.class).setup().get();
        type(login, R.id.et_login_code, requestCode(login, phone));
        login.findViewById(R.id.tv_login_button).performClick();
        // The screen finishing is taken as the end of the login.
        waitFor(login::isFinishing);
    }

    @Test
    public void smsCodeLoginSavesTheUserMergesTheCartAndClosesTheScreen() throws InterruptedException {
        // a guest's cart line goes into the member's cart on the server at login
        SkuGoodsInfoEntity goods = new SkuGoodsInfoEntity();
        // Two units of one line: after the merge, the member's server cart is expected to count 2.
        goods.setSku_code(TestMember.SKU);
        goods.setProduct_code("8016000001");
        goods.setSku_price(128.0);
        goods.setSku_num(2);
        goods.setFlag_product("1");
        // Asserted so that a failed local add is not mistaken for a failed merge.
        assertTrue(ShopTrolleyDataManager.getInstance().addSkuGoods(goods));
        LoginNativeActivity login = openLogin();
        type(login, R.id.et_login_code, requestCode(login, PHONE));
        login.findViewById(R.id.tv_login_button).performClick();
        waitFor(login::isFinishing);
        assertTrue(LoginUtils.isLoginIn(login));
        assertEquals(PHONE, LoginUtils.getLoginMsg(login).getUser_phone());
        assertEquals(LoginConstants.JUMP_TO_COMPLETE_CENTER, shadowOf(login).getResultCode());
        // Polled on the server, because the screen closing is not taken as the end of the cart
        // sync. The 2 is the guest line's sku_num.
        waitFor(() -> TestMember.erp(login, "com_cmall_familyhas_api_APiShopCartForCache", Map.of())
                .get("acount_num").getAsLong() == 2);
    }

    @Test
    public void aGuestsViewedProductGoesIntoTheMembersHistoryAtLogin() throws InterruptedException {
        TextView name = BaseProductDetailActivityTest.open("8016000002").findViewById(R.id.tv_goodsdetail_goodsname);
        // The product name filling in shows the detail has loaded and the viewed product is stored
        // locally.
        waitFor(() -> name.getText().length() > 0);
        GoodsDataAccess local = new GoodsDataAccess();
        assertEquals(1, local.queryAll(DataDBHelper.getInstance(host).getWritableDatabase()).size());
        logIn(PHONE);
        // The local history empties at login, and the server's history then starts with that
        // product.
        waitFor(() -> local.queryAll(DataDBHelper.getInstance(host).getWritableDatabase()).isEmpty());
        assertEquals("8016000002", TestMember.erp(host, "com_cmall_familyhas_api_ApiGetBrowesHistory", Map.of())
                .getAsJsonArray("getBrowseHistory").get(0).getAsJsonObject().get("productCode").getAsString());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws InterruptedException {
        LoginNativeActivity login = openLogin();
        String code = requestCode(login, PHONE);
        // A code sure to differ from the issued one: "000000", or "111111" if "000000" was issued.
        type(login, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login_button).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginUtils.isLoginIn(login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws InterruptedException {
        LoginNativeActivity login = openLogin();
        // The password field is used only after switching the login mode.
        login.findViewById(R.id.tv_login_switch_mode).performClick();
        type(login, R.id.et_login_phone_number, PHONE);
        type(login, R.id.et_login_password, "secret123");
        login.findViewById(R.id.tv_login_button).performClick();
        waitFor(() -> "用户名或密码错误".equals(latestToast()));
        assertFalse(LoginUtils.isLoginIn(login));
    }

    @Test
    public void emptyPhoneIsRefusedWithoutARequest() {
        LoginNativeActivity login = openLogin();
        login.findViewById(R.id.tv_login_button).performClick();
        // One idle is enough because no request is waited for; the refusal comes from a string
        // resource.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_input_phone), latestToast());
        assertFalse(login.isFinishing());
    }
}
