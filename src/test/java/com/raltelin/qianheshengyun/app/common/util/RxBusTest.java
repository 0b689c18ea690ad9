package com.raltelin.qianheshengyun.app.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/** Events reach only the subscribers of their code and type, until unRegisterAll. */
@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void deliversByCodeAndTypeUntilUnregistered() {
        // Deliveries are recorded in order, and the assertions follow the sends directly. So each
        // send must reach its subscribers before it returns.
        final List<Object> got = new ArrayList<>();
        RxBus.getInstance().tObservable(10002, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage message) {
                got.add(message.getCode() + ":" + message.getObject());
            }
        });
        RxBus.getInstance().tObservable(222, RxLoadingMessage.class).subscribe(new Consumer<RxLoadingMessage>() {
            @Override
            public void accept(RxLoadingMessage message) {
                got.add("loading " + message.getCode());
            }
        });

        // Only the first and last sends match a subscriber's code and type. The second has an
        // unknown code, and the third has the right code but the wrong message type.
        RxBus.getInstance().send(10002, new RxBusBaseMessage(105, "x"));
        RxBus.getInstance().send(10003, new RxBusBaseMessage(106, "other code"));
        RxBus.getInstance().send(10002, new RxLoadingMessage(818, true));
        RxBus.getInstance().send(222, new RxLoadingMessage(818, true));
        assertEquals(2, got.size());
        assertEquals("105:x", got.get(0));
        assertEquals("loading 818", got.get(1));

        // RxBus is a single shared instance. Clearing it here also stops these subscribers from
        // seeing later tests' events.
        RxBus.getInstance().unRegisterAll();
        RxBus.getInstance().send(10002, new RxBusBaseMessage(105, "late"));
        assertEquals(2, got.size());
    }
}
