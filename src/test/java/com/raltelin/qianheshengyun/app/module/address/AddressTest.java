/*
 * Drives AddressActivity against the test shop server. A logged-in host posts ADDRESS_MANAGER on
 * EventSubBus; the started intent is taken from the host's shadow and built into the screen, and
 * MainLooper.runUntil waits for server answers and layout. Adding fills the form, expects a toast
 * for a seven-digit phone, walks the region picker by tapping each level's first row, and reads
 * the saved address back through the GetAddress API. Deleting swipes a row left with synthetic
 * touches sent to the ListView, taps the revealed delete text and confirms the dialog. A last test
 * recreates the screen and checks that one back press finishes it.
 */
package com.raltelin.qianheshengyun.app.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.net.http.RecordingListener;
import com.google.gson.JsonArray;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.AddressParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.ConsigneeResponseEntity;
import com.raltelin.qianheshengyun.app.module.ShopLogin;
import com.raltelin.qianheshengyun.app.module.TestMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import shopserver.TestRoutes;

/**
 * Addresses: opened through ADDRESS_MANAGER as the order confirmation does when there is none, a
 * wrong phone number is refused, the region comes from the region picker, and the saved address
 * is the member's (default) address on the server; in the user centre's address manager a row's
 * swipe menu "删除", then "确定", deletes it on the server and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void addAddressWithRegionPickerRefusingAWrongPhone() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopLogin.login(host, "13800000031");
        Intent intent = new Intent();
        intent.putExtra("address_status", 0);
        AddressParams params = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS_NO_REQUESTCODE", host, null);
        params.setDalsazaIntent(new DalsazaIntent(TestMember.source(this), intent, null));
        // Posting the task makes the bus start the screen from the host, so the intent is read
        // from the host's shadow rather than built here.
        EventSubBus.getInstance().postTask("ADDRESS_MANAGER", params);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), started.getComponent().getClassName());

        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, started).setup().get();
        // Lets the screen's posted setup work run before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_edit_address_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_edit_address_phone)).setText("1380000");
        ((EditText) screen.findViewById(R.id.et_edit_address_detail)).setText("幸福路 8 号");
        // The phone has only seven digits, so the save is expected to stop at the phone check and
        // show that check's toast.
        screen.findViewById(R.id.bt_edit_address_save).performClick();
        assertEquals(screen.getString(R.string.phone_number_input_error), latestToast());

        ((EditText) screen.findViewById(R.id.et_edit_address_phone)).setText("13800000000");
        screen.findViewById(R.id.tv_edit_address_region).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a child fragment of the edit form, found by two tags; its dialog holds the
        // list of region levels.
        SelectAddressPop pop = (SelectAddressPop) screen.getSupportFragmentManager()
                .findFragmentByTag("editAddressFragment").getChildFragmentManager().findFragmentByTag("address");
        RecyclerView levels = pop.getDialog().findViewById(R.id.recyclerAddress);
        TextView region = screen.findViewById(R.id.tv_edit_address_region);
        // province, city, district, street: each tap asks for the next level; the last closes it
        for (int level = 0; level < 4 && region.getText().length() == 0; level++) {
            // Each pass waits until the region text is set, which means the picker has closed, or
            // until the level list has a first row to tap. laidOutFirstRow forces a layout so that
            // row exists.
            MainLooper.runUntil(() -> region.getText().length() > 0 || laidOutFirstRow(levels));
            if (region.getText().length() > 0) {
                break;
            }
            // The first entry of each level is chosen, so the region becomes whatever comes first
            // in each of the server's lists.
            levels.findViewHolderForAdapterPosition(0).itemView.performClick();
            MainLooper.runUntil(() -> true);
        }
        // After the fourth tap the loop ends, and the region text may only arrive later; this wait
        // covers that.
        MainLooper.runUntil(() -> region.getText().length() > 0);

        // a second save within a second of the first is taken for a double tap and dropped (the
        // app reads the wall clock, which the looper's clock does not move)
        Thread.sleep(1100);
        screen.findViewById(R.id.bt_edit_address_save).performClick();
        MainLooper.runUntil(screen::isFinishing);
        // 204 is the result the screen is expected to set after a successful save.
        assertEquals(204, shadowOf(screen).getResultCode());

        RecordingListener listener = new RecordingListener();
        // Asks the API directly rather than the screen, so the check reads what the server stored.
        new HttpHelper(host).doPost(ServiceConfig.ERP_URL + "com_cmall_newscenter_beauty_api_GetAddress",
                JYHttpHandler.getRequest(host, null, "com_cmall_newscenter_beauty_api_GetAddress"),
                ConsigneeResponseEntity.class, listener);
        MainLooper.runUntil(listener::done);
        List<ConsigneeReponseEntity> saved = ((ConsigneeResponseEntity) listener.context.getResponseObject()).adress;
        assertEquals(1, saved.size());
        assertEquals("张三", saved.get(0).name);
        assertEquals("13800000000", saved.get(0).mobile);
        // The member's only address is expected to come back as the default, "1".
        assertEquals("1", saved.get(0).isdefault);
        // The form is given no area code, so a non-empty one shows that the region picker's choice
        // was saved.
        assertTrue(saved.get(0).area_code != null && !saved.get(0).area_code.isEmpty());
    }

    @Test
    public void aRowsSwipeMenuDeletesTheAddress() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Called before seeding, so the two rows waited for below come from the two addresses
        // added here.
        TestRoutes.reset();
        TestMember.login(host, "13800000032");
        // Seeds two addresses through the AddAddress API, 张三 first and then 李四.
        for (String name : new String[]{"张三", "李四"}) {
            TestMember.erp(host, "com_cmall_newscenter_beauty_api_AddAddress",
                    Map.of("name", name, "phone", "13800000000", "areaCode", "330106", "address", "文三路 100 号 2 幢"));
        }
        // as the user centre's "收货地址" opens it
        Intent intent = new Intent().putExtra("FORM_WHERE_TO_ADDRESS", "FORM_CENTER_TO_ADDRESS").putExtra("address_status", 2);
        AddressParams params = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS_NO_REQUESTCODE", host, null);
        // The third argument is "2" here, matching address_status 2, where the add test passes
        // null.
        params.setDalsazaIntent(new DalsazaIntent(TestMember.source(this), intent, "2"));
        EventSubBus.getInstance().postTask("ADDRESS_MANAGER", params);
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView rows = screen.findViewById(R.id.lv_address);
        // Waits until the server's two addresses are loaded and laid out as rows.
        MainLooper.runUntil(() -> rows.getChildCount() == 2);

        // swipe the second row to the left, then tap its menu's "删除"
        ViewGroup row = (ViewGroup) rows.getChildAt(1);
        // Events go to the ListView, so y is in the list's coordinates: the row's top plus half
        // its height.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, row.getWidth() - 20, y);
        // For a row 480 wide: down at 460, moves at 450, 440 … 240 in steps of 10, and up at 240.
        // The finger travels half the row to the left.
        for (int x = row.getWidth() - 30; x >= row.getWidth() / 2; x -= 10) {
            touch(rows, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(rows, MotionEvent.ACTION_UP, row.getWidth() / 2f, y);
        TextView delete = TestMember.find(row, "删除");
        // The delete text's left edge is measured in the row's scrolled content. Subtracting
        // scrollX gives its visible position, and adding half its width aims at its centre: left
        // 500, scrollX 240 and width 120 give 320.
        float x = delete.getLeft() - row.getScrollX() + delete.getWidth() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, x, y);
        touch(rows, MotionEvent.ACTION_UP, x, y);
        // Lets the posted click run so the confirm dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.dalsaza.core.library.R.id.jy_dialog_cancel).performClick(); // 确定
        // The row leaves the list after the delete. The server is then asked which address is
        // left, showing that the second row, 李四, was the one deleted.
        MainLooper.runUntil(() -> rows.getChildCount() == 1);
        JsonArray left = TestMember.erp(host, "com_cmall_newscenter_beauty_api_GetAddress", Map.of()).getAsJsonArray("adress");
        assertEquals(1, left.size());
        assertEquals("张三", left.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void deletingTheLastAddressEmptiesTheList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestRoutes.reset();
        TestMember.login(host, "13800000033");
        TestMember.erp(host, "com_cmall_newscenter_beauty_api_AddAddress",
                Map.of("name", "张三", "phone", "13800000000", "areaCode", "330106", "address", "文三路 100 号 2 幢"));
        Intent intent = new Intent().putExtra("FORM_WHERE_TO_ADDRESS", "FORM_CENTER_TO_ADDRESS").putExtra("address_status", 2);
        AddressParams params = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS_NO_REQUESTCODE", host, null);
        params.setDalsazaIntent(new DalsazaIntent(TestMember.source(this), intent, "2"));
        EventSubBus.getInstance().postTask("ADDRESS_MANAGER", params);
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView rows = screen.findViewById(R.id.lv_address);
        // A single seeded address gives one row, which is swiped with the same gesture as above.
        MainLooper.runUntil(() -> rows.getChildCount() == 1);

        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, row.getWidth() - 20, y);
        for (int x = row.getWidth() - 30; x >= row.getWidth() / 2; x -= 10) {
            touch(rows, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(rows, MotionEvent.ACTION_UP, row.getWidth() / 2f, y);
        TextView delete = TestMember.find(row, "删除");
        float x = delete.getLeft() - row.getScrollX() + delete.getWidth() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, x, y);
        touch(rows, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.dalsaza.core.library.R.id.jy_dialog_cancel).performClick(); // 确定
        // The empty label becoming visible marks that the delete went through; the list is then
        // checked to have no rows.
        MainLooper.runUntil(() -> screen.findViewById(R.id.tv_consignee_address_empty_lab).getVisibility() == View.VISIBLE);
        assertEquals("the deleted row leaves the list", 0, rows.getChildCount());
    }

    @Test
    public void backLeavesTheAddressManagerAfterTheScreenIsRecreated() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(host, "13800000034");
        // The screen is built directly from an explicit intent, without the bus, since only the
        // back key is under test.
        Intent intent = new Intent(host, AddressActivity.class).putExtra("FORM_WHERE_TO_ADDRESS", "FORM_CENTER_TO_ADDRESS").putExtra("address_status", 2);
        ActivityController<AddressActivity> screen = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate(); // e.g. the phone is turned
        shadowOf(Looper.getMainLooper()).idle();
        // The key goes straight to onKeyDown as a single down event. If the recreated screen
        // needed more than one back press, isFinishing would be false here.
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("one back leaves the screen", screen.get().isFinishing());
    }

    /**
     * Builds a one-off event with both down time and event time set to now and no meta state. It
     * is sent to the list, so x and y are read in the list's coordinates, and recycled afterwards.
     */
    private static void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Polled as a runUntil condition, it returns false while the adapter is empty. Otherwise it
     * measures with two zero specs, which are UNSPECIFIED, and lays the list out at 1000 by 2000
     * so a holder exists for position 0.
     */
    private static boolean laidOutFirstRow(RecyclerView levels) {
        if (levels.getAdapter().getItemCount() == 0) {
            return false;
        }
        levels.measure(0, 0);
        levels.layout(0, 0, 1000, 2000);
        return levels.findViewHolderForAdapterPosition(0) != null;
    }

    /**
     * Idles the main looper first so a toast posted by the click is shown, then reads the text of
     * that toast's view. It throws if no toast was shown.
     */
    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
