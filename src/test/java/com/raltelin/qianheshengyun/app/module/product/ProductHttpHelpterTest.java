package com.raltelin.qianheshengyun.app.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's data: for a code of the catalogue the goods (name) and its SKUs with prices
 * arrive and the page is told both succeeded; for a code the server does not know the page is
 * told of the failure (its error state).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductHttpHelpterTest {

    /**
     * Callbacks in the order they arrive.
     */
    private final List<String> calls = new ArrayList<>();
    private GoodsDeta loaded;

    private void load(String productCode) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ProductHttpHelpter helper = new ProductHttpHelpter();
        helper.setHttpHelpter(new ProductHttpHelpter.ProductHttpCallback() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onProductSuccess(GoodsResponseEntity mProductEntity) {
                calls.add("product");
            }

            @Override
            public void onSukSuccess(SKUGoodsResponseEntity mSkuEntity) {
                calls.add("sku");
            }

            @Override
            public void onAllSuccess(GoodsDeta mGoodsDeta) {
                calls.add("all");
                loaded = mGoodsDeta;
            }

            @Override
            public void onFailed() {
                calls.add("failed");
            }

            @Override
            public void onComplete() {
                calls.add("complete");
            }
        });
        // A plain product: the other arguments are left empty or false.
        helper.post(page, productCode, "", "", false, "", "");
        // The checks run once onComplete has arrived, so they rely on it coming after the success
        // and failure callbacks.
        MainLooper.runUntil(() -> calls.contains("complete"));
    }

    @Test
    public void catalogueProductLoadsNameAndSkus() {
        load("8016000001");
        // The recorded calls are shown when the check fails.
        assertTrue(calls.toString(), calls.contains("all"));
        assertEquals("西湖龙井绿茶 250g", loaded.productDate.getProductName());
        assertNotNull(loaded.skuDate);
        assertEquals(2, loaded.productDate.getSkuList().size());
        // The price arrives as a string; it is parsed and compared with a small tolerance.
        assertEquals(128.0, Double.parseDouble(loaded.productDate.getSkuList().get(0).getSellPrice()), 0.001);
    }

    @Test
    public void unknownProductIsAFailure() {
        load("8016999999");
        assertTrue(calls.toString(), calls.contains("failed"));
        // A failure must not also report success.
        assertFalse(calls.contains("all"));
    }
}
