/*
 * Round-trips addresses through HJYProvider's static write and read helpers for the flash-sale,
 * seckill and page URLs. After clearAll a read gives the empty string rather than null, and
 * writing the page URL leaves the seckill URL unchanged, which shows the entries are kept apart.
 */
package com.raltelin.qianheshengyun.app.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarm pages' addresses, kept through the provider the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class HJYProviderTest {

	@Test
	public void keepsFlashSaleAndSeckillUrls() {
		Context context = RuntimeEnvironment.getApplication();
		HJYProvider.writeFlashSalesUrl(context, "http://127.0.0.1/flash");
		HJYProvider.writeSeckillUrl(context, "http://127.0.0.1/seckill");
		assertEquals("http://127.0.0.1/flash", HJYProvider.readFlashSalesUrl(context));
		assertEquals("http://127.0.0.1/seckill", HJYProvider.readSeckillUrl(context));
		HJYProvider.clearAll(context);
		// After clearAll the flash-sale read gives the empty string, not null.
		assertEquals("", HJYProvider.readFlashSalesUrl(context));
	}

	@Test
	public void theOpenPageUrlKeepsTheSeckillUrl() {
		Context context = RuntimeEnvironment.getApplication();
		HJYProvider.writeSeckillUrl(context, "http://127.0.0.1/seckill");
		HJYProvider.writeWapUrl(context, "http://127.0.0.1/page");
		// The seckill URL survives the later page-URL write, so the two are stored separately.
		assertEquals("http://127.0.0.1/seckill", HJYProvider.readSeckillUrl(context));
		assertEquals("http://127.0.0.1/page", HJYProvider.readWapUrl(context));
	}
}
