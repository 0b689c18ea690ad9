package com.raltelin.qianheshengyun.app.module.init;

import static org.junit.Assert.assertEquals;

import com.raltelin.library.constants.GlobalValue;

import org.junit.Test;

/**
 * The jump rule a push turns into when it starts the app through the splash (push key and value
 * as MsgPushBaseActivity hands them on).
 */
public class JumpRulesTransformUtilsTest {

	/**
	 * Every push must be marked as coming from a push and carry its value unchanged; only the type
	 * is returned for the checks.
	 */
	private static int type(int key, String value) {
		JumpRules rules = JumpRulesTransformUtils.pushTransformNative(key, value);
		assertEquals(GlobalValue.FROM_PUSH, rules.from);
		assertEquals(value, rules.value);
		return rules.type;
	}

	@Test
	public void pushTypesNameTheirScreens() {
		assertEquals(JumpRules.WAP_TYPE, type(2, "http://127.0.0.1/topic"));
		assertEquals(JumpRules.PRODUCT_TYPE, type(8016001, "8016001"));
		assertEquals(JumpRules.AFTERSALE_DETAILS, type(1000, "AS1"));
		assertEquals(JumpRules.LOGISTICS_INFO, type(3, "DD1"));
		assertEquals(JumpRules.MSG_LIST_INFO, type(12, ""));
		assertEquals(JumpRules.SECKILL_LIST_INFO, type(13, ""));
		assertEquals(JumpRules.COLLECTION_PAGE, type(14, ""));
		// type 1 carries the page in its value
		assertEquals(JumpRules.HOME_TYPE, type(1, "2"));
		assertEquals(JumpRules.COUPON_TYPE, type(1, "6"));
		assertEquals(JumpRules.ORDER_TYPE, type(1, "9"));
		assertEquals(JumpRules.TV_TYPE, type(1, "8"));
		// A type-1 value that maps to no page gives type 0.
		assertEquals(0, type(1, "11"));
	}
}
