package com.raltelin.qianheshengyun.app.module.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.params.ScanParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.share.ShareManagerTest;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * SCAN_MANAGER opens the scanner; a scanned code is looked up on the server (ApiForQRCode): a
 * product code opens the product page, a page of the shop opens as a web page, another address is
 * offered to the browser after a question. In barcode mode (a waybill) only letters and digits pass.
 * A login for a group-buying code that comes back to a recreated scanner (its scanned text gone)
 * asks for the code again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * The plain activity that starts the scanner. Its started intents are read back through its
     * shadow.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Opens the scanner as the app does, through SCAN_MANAGER, and builds it from the intent the
     * manager started, so it carries the manager's extras.
     */
    private ScanActivity openScanner() {
        EventSubBus.getInstance().postTask("SCAN_MANAGER", new ScanParams("SCAN_MANAGER", "SCANMANAGER_SCANEVENT_OPENSCAN", host, null));
        Intent opened = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ScanActivity.class, opened).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is stored in the same call that tests
        // it. The array holds it because a lambda cannot assign a local.
        MainLooper.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void scannedProductCodeOpensTheProductPage() {
        ScanActivity scanner = openScanner();
        scanner.handleDecode("8016000001");
        // The lookup answers asynchronously, so this waits for the product page instead of reading
        // it at once.
        Intent product = nextStarted(scanner);
        assertEquals(BaseProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("8016000001", product.getStringExtra("goodsNum"));
    }

    @Test
    public void shopPagesOpenInTheAppAndOtherAddressesAskFirst() {
        ScanActivity scanner = openScanner();
        scanner.handleDecode(ServiceConfig.SHARE_URL);
        Intent page = nextStarted(scanner);
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        NormalWebViewActivity web = Robolectric.buildActivity(NormalWebViewActivity.class, page).setup().get();
        assertEquals(ServiceConfig.SHARE_URL, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        ScanActivity again = openScanner();
        again.handleDecode("https://elsewhere.example/a");
        // The question comes only after the server lookup, so this waits until the dialog is
        // showing.
        MainLooper.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        // Nothing is started before the user agrees to visit.
        assertNull(shadowOf(again).getNextStartedActivity());
        ShareManagerTest.findText(ask.getWindow().getDecorView(), again.getString(R.string.scan_go_on_visit)).performClick();
        Intent browser = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/a", browser.getDataString());
    }

    @Test
    public void barcodeModeReturnsOnlyLettersAndDigits() {
        // The presence of "loginsticsCode" turns on barcode mode. A plain ScanActivity intent is
        // enough here, with no manager.
        Intent intent = new Intent(host, ScanActivity.class).putExtra("loginsticsCode", "SF");
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // ':' and '/' are neither letters nor digits, so this shows an error and the scanner stays
        // open.
        scanner.handleDecode("http://x/1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!scanner.isFinishing());

        // The error is answered before the next scan.
        ShareManagerTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), scanner.getString(R.string.confirm)).performClick();
        // Letters and digits only, so the scanner finishes with RESULT_OK and the text under
        // "result".
        scanner.handleDecode("SF1234567890");
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("SF1234567890", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void loginResultAtARecreatedScannerAsksToScanAgain() {
        ScanActivity scanner = openScanner();
        // the group-buying code's login (request 10002) answers a scanner that was recreated meanwhile
        shadowOf(scanner).callOnActivityResult(10002, Activity.RESULT_OK, new Intent());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertNotNull(ShareManagerTest.findText(error.getWindow().getDecorView(), scanner.getString(R.string.scan_error)));
        // Asking again starts nothing: no product page and no login.
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }
}
