package com.raltelin.qianheshengyun.app.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.library.hot.handle.ImageFrameHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.CollectProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A favourites cell shows the product, its sale state, and the check icon in selection mode. */
@RunWith(RobolectricTestRunner.class)
public class CollectAdapterTest {

    private static CollectProduct product(String name, String status) {
        CollectProduct p = new CollectProduct();
        p.productName = name;
        p.productStatus = status;
        p.sellPrice = "199";
        p.marketPrice = "299";
        return p;
    }

    @Test
    public void bindsNameSaleStateAndSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's start-up picks the image loader.
        ImageFrameHandler.initImageFrame(activity.getApplicationContext(), ImageLoadManager.LOAD_FRAME.GLIDE);
        // Two status codes and one null status. Each gives a different label state below.
        CollectAdapter adapter = new CollectAdapter(activity, new ArrayList<>(Arrays.asList(
                product("电饭煲", "4497471600050002"), product("电水壶", "4497153900060002"), product("台灯", null))));
        FrameLayout parent = new FrameLayout(activity);

        View soldOut = adapter.getView(0, null, parent);
        assertEquals("电饭煲", ((TextView) soldOut.findViewById(R.id.textview_goodsname)).getText().toString());
        assertEquals("抢光了", ((TextView) soldOut.findViewById(R.id.tv_sales_status)).getText().toString());
        // The second status code hides the label.
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.tv_sales_status).getVisibility());
        // A null status shows 下架.
        assertEquals("下架", ((TextView) adapter.getView(2, null, parent).findViewById(R.id.tv_sales_status)).getText().toString());

        // Outside selection mode the check icon is gone.
        assertEquals(View.GONE, soldOut.findViewById(R.id.imageview_sellect).getVisibility());
        // After setCollectStatus(1) and addNumber("0"), a newly bound view at position 0 shows the
        // check icon.
        adapter.setCollectStatus(1);
        adapter.addNumber("0");
        View selected = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, selected.findViewById(R.id.imageview_sellect).getVisibility());
    }
}
