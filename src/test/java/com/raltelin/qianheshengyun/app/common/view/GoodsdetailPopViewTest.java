package com.raltelin.qianheshengyun.app.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.entity.Goods;
import com.raltelin.qianheshengyun.app.entity.ProductSkuInfoForApi;
import com.raltelin.qianheshengyun.app.entity.PropertyInfoForProtuct;
import com.raltelin.qianheshengyun.app.entity.PropertyValueInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older SKU pop-up: a chosen colour greys the sizes out of stock, both choices show the SKU price. */
@RunWith(RobolectricTestRunner.class)
public class GoodsdetailPopViewTest {

    /**
     * Values alternate code and name. An odd count throws on values[i + 1].
     */
    private static PropertyInfoForProtuct property(String code, String name, String... values) {
        PropertyInfoForProtuct property = new PropertyInfoForProtuct();
        property.setPropertyKeyCode(code);
        property.setPropertyKeyName(name);
        List<PropertyValueInfo> list = new ArrayList<>();
        for (int i = 0; i < values.length; i += 2) {
            PropertyValueInfo value = new PropertyValueInfo();
            value.setPropertyValueCode(values[i]);
            value.setPropertyValueName(values[i + 1]);
            list.add(value);
        }
        property.setPropertyValueList(list);
        return property;
    }

    /**
     * keyValue joins property code and value code as "c=r&s=1".
     */
    private static ProductSkuInfoForApi sku(String keyValue, int stock, String price) {
        ProductSkuInfoForApi sku = new ProductSkuInfoForApi();
        sku.setKeyValue(keyValue);
        sku.setStockNumSum(stock);
        sku.sellPrice = price;
        return sku;
    }

    @Test
    public void colourThenSizePicksTheSkuAndCancelReachesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Goods goods = new Goods();
        goods.setProductName("羊毛衫");
        goods.setProductStatus("4497153900060002");
        goods.setMinSellPrice("99");
        goods.setMaxSellPrice("129");
        goods.setPropertyList(Arrays.asList(property("c", "颜色", "r", "红", "b", "蓝"),
                property("s", "尺码", "1", "S", "2", "M")));
        // Red S has 3 in stock at 99 and red M has none at 109. Blue exists only in M.
        goods.setSkuList(Arrays.asList(sku("c=r&s=1", 3, "99"), sku("c=r&s=2", 0, "109"),
                sku("c=b&s=2", 5, "129")));
        GoodsdetailPopView pop = new GoodsdetailPopView(activity);
        final List<String> clicks = new ArrayList<>();
        pop.setPopViewListener(new GoodsdetailPopView.PopViewListener() {
            public void onCancelClick(View v) { clicks.add("cancel"); }
            public void onOkClick(View v) { clicks.add("ok"); }
            public void onPutInCartClick(View v) { clicks.add("cart"); }
            public void onBuyClick(View v) { clicks.add("buy"); }
        });
        pop.setData(goods);
        TextView tips = pop.findViewById(R.id.tv_goodsdetailpop_tipsname1);
        TextView price = pop.findViewById(R.id.tv_goodsdetailpop_price);
        // Before a choice the price shows the min-max range. The tips list every property still to
        // pick, separated by two spaces.
        assertEquals("99-129", price.getText().toString());
        assertEquals("颜色  尺码", tips.getText().toString());

        TagListView colours = pop.findViewById(R.id.tlv_goodsdetailpop_propertytag);
        TagListView sizes = pop.findViewById(R.id.tlv_goodsdetail_styletag);
        // After red is picked, M is disabled because c=r&s=2 has stock 0. S stays enabled.
        colours.getChildAt(0).performClick();
        assertEquals("尺码", tips.getText().toString());
        assertFalse(sizes.getChildAt(1).isEnabled());
        assertTrue(sizes.getChildAt(0).isEnabled());

        sizes.getChildAt(0).performClick();
        // With both picked, the tips quote the chosen names and the price is that SKU's.
        assertEquals("“红”  “S”", tips.getText().toString());
        assertEquals("99", price.getText().toString());

        // Cancel and buy reach the listener in click order. Nothing else is reported.
        pop.findViewById(R.id.iv_goodsdetailpop_cancle).performClick();
        pop.findViewById(R.id.ib_goodsdetailpopitem_buy).performClick();
        assertEquals(Arrays.asList("cancel", "buy"), clicks);
    }

    @Test
    public void singlePropertyProductPicksTheSku() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Goods goods = new Goods();
        goods.setProductName("围巾");
        goods.setProductStatus("4497153900060002");
        goods.setMinSellPrice("59");
        goods.setMaxSellPrice("69");
        goods.setPropertyList(Arrays.asList(property("c", "颜色", "r", "红", "b", "蓝")));
        goods.setSkuList(Arrays.asList(sku("c=r", 3, "59"), sku("c=b", 2, "69")));
        GoodsdetailPopView pop = new GoodsdetailPopView(activity);
        final List<String> clicks = new ArrayList<>();
        pop.setPopViewListener(new GoodsdetailPopView.PopViewListener() {
            public void onCancelClick(View v) { clicks.add("cancel"); }
            public void onOkClick(View v) { clicks.add("ok"); }
            public void onPutInCartClick(View v) { clicks.add("cart"); }
            public void onBuyClick(View v) { clicks.add("buy"); }
        });
        pop.setData(goods);
        TagListView colours = pop.findViewById(R.id.tlv_goodsdetailpop_propertytag);
        // With one property, one click settles the SKU: c=b at 69.
        colours.getChildAt(1).performClick();
        assertEquals("69", ((TextView) pop.findViewById(R.id.tv_goodsdetailpop_price)).getText().toString());
        pop.findViewById(R.id.ib_goodsdetailpopitem_buy).performClick();
        // Neither setData nor the tag click reports anything to the listener.
        assertEquals(Arrays.asList("buy"), clicks);
    }
}
