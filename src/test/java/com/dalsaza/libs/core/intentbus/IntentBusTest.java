package com.dalsaza.libs.core.intentbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The intent bus opens the screen an intent names, or, when the server mapped the screen and the
 * caller ("from") to a native:// rule, the rule's screen with the rule's parameters as extras.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentBusTest {

    private static final String TARGET = "com.example.GoodsListActivity";
    private static final String MAPPED = "com.example.GoodsDetailActivity";

    @After
    public void clear() {
        // The bus is shared across cases, so without this, rules from one case would redirect
        // jumps in the next.
        IntentBus.getInstance().clearMap();
    }

    private Intent open(Activity activity, String from) {
        Intent intent = new Intent();
        intent.setClassName(activity, TARGET);
        IntentBus.getInstance().startActivity(activity, new DalsazaIntent(from, intent, null));
        // Returns null when the bus started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheNamedScreenOrTheMappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With no rules yet, the named screen opens unchanged.
        assertEquals(TARGET, open(activity, "com.example.HomeScreen").getComponent().getClassName());

        // The query productCode=8019&from=bus is expected to arrive as the extras productCode
        // "8019" and from "bus".
        IntentBus.getInstance().putIntentMap(TARGET + "/com.example.SearchScreen", "native://" + MAPPED + "?productCode=8019&from=bus");
        Intent mapped = open(activity, "com.example.SearchScreen");
        assertEquals(MAPPED, mapped.getComponent().getClassName());
        assertEquals("8019", mapped.getStringExtra("productCode"));
        assertEquals("bus", mapped.getStringExtra("from"));
    }

    @Test
    public void aRuleForTheCallerWinsOverOneForTheScreenAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentBus.getInstance().putIntentMap(TARGET, "native://com.example.ListActivity");
        // Both rules match TARGET, and the one keyed with the caller is expected to decide.
        IntentBus.getInstance().putIntentMap(TARGET + "/com.example.BrandScreen", "native://" + MAPPED);
        assertEquals(MAPPED, open(activity, "com.example.BrandScreen").getComponent().getClassName());
    }

    public static class ResultFragment extends Fragment {
        /**
         * Stays -1 unless a result reaches this fragment.
         */
        int requestCode = -1;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    @Test
    public void aFragmentGetsTheResultOfAMappedScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResultFragment fragment = new ResultFragment();
        // commitNow attaches the fragment synchronously, so it can start activities right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        IntentBus.getInstance().putIntentMap(TARGET + "/com.example.OrderScreen", "native://" + MAPPED + "?orderCode=DD1");

        Intent intent = new Intent();
        intent.setClassName(activity, TARGET);
        // The request code 469 is checked on the fragment once the result has been delivered.
        IntentBus.getInstance().startActivityForResult(fragment, new DalsazaIntent("com.example.OrderScreen", intent, null), 469);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MAPPED, started.getComponent().getClassName());
        // Delivers a result to the activity for the started intent; it must be routed to the
        // fragment's onActivityResult with the original code.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertEquals(469, fragment.requestCode);
    }

    @Test
    public void aQuickRepeatOfTheSameJumpIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        open(activity, "com.example.CartScreen");
        // The identical jump made right after the first is expected to start nothing.
        assertNull(open(activity, "com.example.CartScreen"));
    }
}
