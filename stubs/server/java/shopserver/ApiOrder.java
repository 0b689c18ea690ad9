package shopserver;

import java.util.Map;

/** The stand-in server's order endpoints: confirm, create, pay, list, detail, cancel, confirm receipt, delete. */
class ApiOrder {

    static final String UNPAID = "4497153900010001";
    static final String PAID = "4497153900010002";

    /** Records the payment of an order (reached only through the test route). */
    static void paid(Map<String, Object> order) {
        order.put("order_status", PAID);
    }
}
