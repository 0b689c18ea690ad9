package com.raltelin.qianheshengyun.app.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.net.http.RecordingListener;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.AddressParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.ConsigneeResponseEntity;
import com.raltelin.qianheshengyun.app.module.ShopLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Addresses: opened through ADDRESS_MANAGER as the order confirmation does when there is none, a
 * wrong phone number is refused, the region comes from the region picker, and the saved address
 * is the member's (default) address on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void addAddressWithRegionPickerRefusingAWrongPhone() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopLogin.login(host, "13800000031");
        Intent intent = new Intent();
        intent.putExtra("address_status", 0);
        AddressParams params = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS_NO_REQUESTCODE", host, null);
        params.setDalsazaIntent(new DalsazaIntent(AddressTest.class.getName(), intent, null));
        EventSubBus.getInstance().postTask("ADDRESS_MANAGER", params);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), started.getComponent().getClassName());

        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_edit_address_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_edit_address_phone)).setText("1380000");
        ((EditText) screen.findViewById(R.id.et_edit_address_detail)).setText("幸福路 8 号");
        screen.findViewById(R.id.bt_edit_address_save).performClick();
        assertEquals(screen.getString(R.string.phone_number_input_error), latestToast());

        ((EditText) screen.findViewById(R.id.et_edit_address_phone)).setText("13800000000");
        screen.findViewById(R.id.tv_edit_address_region).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectAddressPop pop = (SelectAddressPop) screen.getSupportFragmentManager()
                .findFragmentByTag("editAddressFragment").getChildFragmentManager().findFragmentByTag("address");
        RecyclerView levels = pop.getDialog().findViewById(R.id.recyclerAddress);
        TextView region = screen.findViewById(R.id.tv_edit_address_region);
        // province, city, district, street: each tap asks for the next level; the last closes it
        for (int level = 0; level < 4 && region.getText().length() == 0; level++) {
            MainLooper.runUntil(() -> region.getText().length() > 0 || laidOutFirstRow(levels));
            if (region.getText().length() > 0) {
                break;
            }
            levels.findViewHolderForAdapterPosition(0).itemView.performClick();
            MainLooper.runUntil(() -> true);
        }
        MainLooper.runUntil(() -> region.getText().length() > 0);

        // a second save within a second of the first is taken for a double tap and dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.bt_edit_address_save).performClick();
        MainLooper.runUntil(screen::isFinishing);
        assertEquals(204, shadowOf(screen).getResultCode());

        RecordingListener listener = new RecordingListener();
        new HttpHelper(host).doPost(ServiceConfig.ERP_URL + "com_cmall_newscenter_beauty_api_GetAddress",
                JYHttpHandler.getRequest(host, null, "com_cmall_newscenter_beauty_api_GetAddress"),
                ConsigneeResponseEntity.class, listener);
        MainLooper.runUntil(listener::done);
        List<ConsigneeReponseEntity> saved = ((ConsigneeResponseEntity) listener.context.getResponseObject()).adress;
        assertEquals(1, saved.size());
        assertEquals("张三", saved.get(0).name);
        assertEquals("13800000000", saved.get(0).mobile);
        assertEquals("1", saved.get(0).isdefault);
        assertTrue(saved.get(0).area_code != null && !saved.get(0).area_code.isEmpty());
    }

    private static boolean laidOutFirstRow(RecyclerView levels) {
        if (levels.getAdapter().getItemCount() == 0) {
            return false;
        }
        levels.measure(0, 0);
        levels.layout(0, 0, 1000, 2000);
        return levels.findViewHolderForAdapterPosition(0) != null;
    }

    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
