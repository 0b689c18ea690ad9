package com.raltelin.qianheshengyun.app.module.groupbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.params.OrderParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivityTest;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GroupBuyingFreeViewHolder;
import com.raltelin.qianheshengyun.app.module.order.OrderActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import shopserver.TestRoutes;

/**
 * The group-buying list as the home section opens it: the shop's group deals, one opens its product;
 * a paid group order's buttons in the order list open its team's invite page and detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyingListActivityTest {

    /**
     * Reaches the list the way a user does, through the home's group-buying module, so the list
     * starts with the intent that module builds.
     */
    @Test
    public void listsTheGroupDealsAndOpensTheProduct() {
        // the home's group-buying module (0024): its deals, and "more" opens the list
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        RecyclerView modules = HomeActivityTest.modules(home);
        // Stays null if no attached row of the module list is the group-buying one; the first
        // assertion then fails with a NullPointerException.
        GroupBuyingFreeViewHolder group = null;
        // Stops at the first matching row.
        for (int i = 0; i < modules.getChildCount() && group == null; i++) {
            RecyclerView.ViewHolder holder = modules.getChildViewHolder(modules.getChildAt(i));
            group = holder instanceof GroupBuyingFreeViewHolder ? (GroupBuyingFreeViewHolder) holder : null;
        }
        assertEquals("更多拼团", group.item_model_three_commodities_exchange.getText().toString());
        assertTrue(group.ll_detail.isShown());
        group.ll_detail.performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupBuyingListActivity.class.getName(), more.getComponent().getClassName());
        GroupBuyingListActivity screen = Robolectric.buildActivity(GroupBuyingListActivity.class, more).setup().get();
        RecyclerView list = screen.findViewById(R.id.group_buy_listview);
        // The deals arrive from the server asynchronously; this waits until both rows are bound
        // before reading them.
        MainLooper.runUntil(() -> list.getChildCount() == 2);
        assertEquals("每日坚果 30袋装", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_groupbuying_num)).getText().toString());

        // The second deal's row; its goods number is the one the product screen must receive.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8016000005", opened.getStringExtra("goodsNum"));
    }

    @Test
    public void aPullToRefreshWithoutNetworkEndsAndClearsTheList() {
        GroupBuyingListActivity screen = Robolectric.buildActivity(GroupBuyingListActivity.class, new Intent()).setup().get();
        RecyclerView list = screen.findViewById(R.id.group_buy_listview);
        MainLooper.runUntil(() -> list.getChildCount() == 2);

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report offline for the refresh that
        // follows.
        shadowOf(cm).setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // autoRefresh returns true only when it actually starts a refresh, so a refresh already
        // running would fail here.
        assertTrue(refresh.autoRefresh());
        // Advances the main looper's clock by 2 s so the refresh's delayed callbacks and the
        // offline handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_net_layout).getVisibility());
        // the header springs back, and no row of the emptied list is left to tap
        assertEquals(0f, list.getTranslationY(), 0f);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aPaidGroupOrderInvitesToItsTeamAndShowsItsDetail() {
        // A bare host activity gives the logins, server calls and the bus a context, and the order
        // screen is started from it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(host, "13700006003");
        TestMember.erp(host, "com_cmall_newscenter_beauty_api_AddAddress",
                Map.of("name", "张三", "phone", "13800000000", "areaCode", "110105", "address", "建国路1号"));
        // collageFlag "1" makes this a group order; it is then paid so it shows among the paid
        // group orders.
        String code = TestMember.erp(host, "com_cmall_familyhas_api_APiCreateOrder", Map.of("collageFlag", "1",
                "goods", List.of(Map.of("sku_code", "8019000007", "sku_num", 1)))).get("order_code").getAsString();
        assertTrue(TestRoutes.pay(code));

        // jumpId picks the tab the order screen opens on, and the paid order must be listed in
        // that tab.
        Intent tab = new Intent().putExtra("jumpId", "2");
        OrderParams params = new OrderParams("ORDER_MANAGER", "ORDERMANAGER_ORDEREVENT_ORDERMODULE", host, null);
        params.setDalsazaIntent(new DalsazaIntent(TestMember.source(this), tab, null));
        // Posting the task makes the order module start its screen from the host, so the started
        // intent is read from the host.
        EventSubBus.getInstance().postTask("ORDER_MANAGER", params);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // shownList is null until a tab fragment has its view, hence the null check before the
        // count.
        MainLooper.runUntil(() -> shownList(orders) != null && shownList(orders).getAdapter().getCount() > 0);
        ListView root = shownList(orders);
        // A list that has not been measured and laid out has no row views, and the buttons could
        // not be found by their text.
        root.measure(0, 0);
        root.layout(0, 0, 1000, 4000);
        TestMember.find(root, "邀请好友").performClick();
        GroupBuyingInviteActivity invite = Robolectric.buildActivity(GroupBuyingInviteActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        MainLooper.runUntil(() -> "2".equals(((TextView) invite.findViewById(R.id.tv_sub_person_num)).getText().toString()));

        // The same laid-out list is reused: the paid order's other button opens its team's detail.
        TestMember.find(root, "去拼团").performClick();
        GroupBuyingDetailsActivity team = Robolectric.buildActivity(GroupBuyingDetailsActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        MainLooper.runUntil(() -> "多功能电饭煲 4L".equals(((TextView) team.findViewById(R.id.tv_product_name)).getText().toString()));
        assertEquals("3", ((TextView) team.findViewById(R.id.tv_groupbuying_num)).getText().toString());
    }

    /** The order list of the shown tab. */
    private static ListView shownList(OrderActivity screen) {
        // Several tab fragments can exist at once; only the one that is visible and hinted visible
        // to the user is the shown tab.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.order_listview);
            }
        }
        // Before any tab fragment has a view.
        return null;
    }
}
