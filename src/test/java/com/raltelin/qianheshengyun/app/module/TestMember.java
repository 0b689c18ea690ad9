package com.raltelin.qianheshengyun.app.module;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.net.http.RecordingListener;
import com.google.gson.JsonObject;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.umeng.share.AesEcbEncryptUtils;
import com.raltelin.library.utils.MyPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.TestRoutes;

/**
 * Sets up a member of the stand-in shop the way the account and checkout screens leave one: logged
 * in by SMS code (the login stored as the app stores it), with a paid order of one catalogue SKU.
 */
public final class TestMember {

	public static final String SKU = "8019000001";

	/**
	 * Never reset, so it keeps counting across every test run in the same process.
	 */
	private static int starts;

	private TestMember() {
	}

	/** Logs in (a new member gets the shop's welcome coupons) and stores the login. */
	public static void login(Context context, String phone) {
		Map<String, String> input = new HashMap<>();
		input.put("loginName", phone);
		call(context, ServiceConfig.LOGIN_URL, JYHttpHandler.getNativeRequest(context, input, ServiceConfig.GET_CODE));
		input.put("smsCode", TestRoutes.smsCode(phone));
		JsonObject answer = call(context, ServiceConfig.LOGIN_URL,
				JYHttpHandler.getNativeRequest(context, input, ServiceConfig.REGISTER_OR_PHONELOGIN));
		Login login = new Login();
		login.setUser_phone(phone);
		login.setUser_token(answer.get("accessToken").getAsString());
		// The member code arrives encrypted and is stored decrypted.
		login.setMem_code(AesEcbEncryptUtils.decrypt(answer.get("memberCode").getAsString()));
		MyPreferences.saveLoginMsg(context, login);
	}

	/** One ERP call as the logged-in member; the answer as JSON. */
	public static JsonObject erp(Context context, String target, Object input) {
		// The target is used twice: as the URL suffix and as the method name inside the request.
		return call(context, ServiceConfig.ERP_URL + target, JYHttpHandler.getRequest(context, input, target));
	}

	/** One call under SECOND_ERP_URL (the live rooms' server) as the logged-in member; the answer as JSON. */
	public static JsonObject second(Context context, String path, Object input) {
		return call(context, ServiceConfig.SECOND_ERP_URL + path, JYHttpHandler.getRequest(context, input, path));
	}

	/** Adds an address and orders one of {@link #SKU}; the order is paid when asked. */
	public static String order(Context context, boolean paid) {
		Map<String, String> address = new HashMap<>();
		address.put("name", "张三");
		address.put("phone", "13800000000");
		address.put("areaCode", "110105");
		address.put("address", "建国路1号");
		erp(context, "com_cmall_newscenter_beauty_api_AddAddress", address);
		Map<String, Object> order = new HashMap<>();
		order.put("goods", List.of(Map.of("sku_code", SKU, "sku_num", 1)));
		// Throws NullPointerException if the answer has no order_code.
		String code = erp(context, "com_cmall_familyhas_api_APiCreateOrder", order).get("order_code").getAsString();
		if (paid) {
			// Fails the test here if the server does not accept the payment.
			assertTrue(TestRoutes.pay(code));
		}
		return code;
	}

	/**
	 * The answer must pass two checks: the transport reports success and resultCode is 1.
	 */
	private static JsonObject call(Context context, String url, Object params) {
		RecordingListener listener = new RecordingListener();
		new HttpHelper(context).doPost(url, params, JsonObject.class, listener);
		MainLooper.runUntil(listener::done);
		assertTrue(listener.calls.toString(), listener.calls.contains("success"));
		JsonObject answer = (JsonObject) listener.context.getResponseObject();
		// A missing resultCode throws NullPointerException instead of failing the assertion.
		assertTrue(answer.toString(), answer.get("resultCode").getAsInt() == 1);
		return answer;
	}

	/**
	 * A source name for a DalsazaIntent, new at each start: IntentBus drops a start that repeats the
	 * last one within a moment (a double tap), and the clock it reads restarts with each test.
	 */
	public static String source(Object test) {
		// For example "...AfterSaleTest#1", then "...#2" on the next call.
		return test.getClass().getName() + "#" + (++starts);
	}

	/** The first text view in the tree whose text contains the given text. */
	public static TextView find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
