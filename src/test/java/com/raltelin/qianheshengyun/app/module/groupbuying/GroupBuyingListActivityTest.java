package com.raltelin.qianheshengyun.app.module.groupbuying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group-buying list as the home section opens it: the shop's group deals, one opens its product. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyingListActivityTest {

    @Test
    public void listsTheGroupDealsAndOpensTheProduct() {
        GroupBuyingListActivity screen = Robolectric.buildActivity(GroupBuyingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupBuyingListActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.group_buy_listview);
        MainLooper.runUntil(() -> list.getChildCount() == 2);
        assertEquals("每日坚果 30袋装", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_groupbuying_num)).getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8016000005", opened.getStringExtra("goodsNum"));
    }
}
