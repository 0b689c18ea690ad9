package com.dalsaza.libs.core.centerbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.raltelin.library.params.CartParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen bus hands a task to the manager registered under its key; a task for a key nobody
 * registered goes to every manager.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSubBusTest {

    private static class Recorder extends CenterManager {
        final List<Params> received = new ArrayList<>();

        @Override
        public void onEvent(Params params) {
            received.add(params);
        }
    }

    private final Recorder cart = new Recorder();
    private final Recorder order = new Recorder();

    /**
     * Registrations live on the shared bus singleton; removing them keeps one test's managers from
     * receiving another's tasks.
     */
    @After
    public void unregister() {
        EventSubBus.getInstance().unregister("TEST_CART_MANAGER");
        EventSubBus.getInstance().unregister("TEST_ORDER_MANAGER");
    }

    @Test
    public void taskReachesOnlyItsManager() {
        Context context = RuntimeEnvironment.getApplication();
        EventSubBus.getInstance().register("TEST_CART_MANAGER", cart);
        EventSubBus.getInstance().register("TEST_ORDER_MANAGER", order);

        CartParams task = new CartParams("TEST_CART_MANAGER", "CLEAR_ALL_GOODS", context, null);
        // The one-argument form routes by the task's own key, the two-argument form by the key
        // given; both reach only the cart manager.
        EventSubBus.getInstance().postTask(task);
        EventSubBus.getInstance().postTask("TEST_CART_MANAGER", task);

        assertEquals(2, cart.received.size());
        // assertSame shows the manager gets the posted object itself.
        assertSame(task, cart.received.get(0));
        assertEquals("CLEAR_ALL_GOODS", cart.received.get(1).getKeyFunction());
        assertEquals(0, order.received.size());
    }

    @Test
    public void taskForUnknownKeyGoesToEveryManager() {
        EventSubBus.getInstance().register("TEST_CART_MANAGER", cart);
        EventSubBus.getInstance().register("TEST_ORDER_MANAGER", order);

        // No manager is registered under this key, so both registered managers get it.
        EventSubBus.getInstance().postTask("NO_SUCH_MANAGER",
                new Params("NO_SUCH_MANAGER", "REFRESH", RuntimeEnvironment.getApplication(), null));

        assertEquals(1, cart.received.size());
        assertEquals(1, order.received.size());
    }
}
