package shopserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * JUnit listener that surefire registers (pom.xml, surefire property "listener"): starts the stand-in
 * shop server once per test JVM, before any test runs, and sets shop.server.url to its base address.
 */
public class ShopServerListener extends RunListener {

    public ShopServerListener() {
        ShopServer.ensureStarted();
    }

    @Override
    public void testRunStarted(Description description) {
        ShopServer.ensureStarted();
    }
}
