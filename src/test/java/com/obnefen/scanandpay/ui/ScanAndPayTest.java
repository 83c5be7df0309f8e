/*
 * Tests scan-and-pay by feeding camera frames through the DeviceCamera helper. The bundled bill
 * image or a generated barcode is drawn into preview frames until a done condition holds. The
 * result is then read from the payment form's fields or from the scanning activity's result
 * intent. One test goes all the way from logon through the wheel to the payment slip; the others
 * build the scanner activities directly from an intent made by AppUtils.buildScanIntent. The
 * tuning test changes the static ScanConfig.size, which the @After hook restores.
 */
package com.obnefen.scanandpay.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.SeekBar;
import app.scan.core.ScanConfig;
import app.scan.res.ScanType;
import app.ui.wheel.menu.MenuItems;
import app.util.AppUtils;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentCreateActivity;
import java.io.IOException;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import scan.ui.DeviceCamera;
import scan.ui.ScanFragment;
import scan.ui.ScanPresenter;
import testsupport.AppTest;

/** Scan-and-pay: a bill's code line read by the camera into the payment form, the fragment host and the tuning screen. */
public class ScanAndPayTest extends AppTest {

    /**
     * Captured when the test object is made, before any test changes the static value.
     */
    private final int symbolMaxWidth = ScanConfig.size;

    @After
    public void restoreRecognizer() {
        ScanConfig.size = symbolMaxWidth;
    }

    @Test
    public void scanningABillsCodeLineFillsThePaymentSlip() throws Exception {
        // The fake camera is installed and the package manager reports camera features before the
        // app starts, so the app sees a camera.
        DeviceCamera.install();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        openApp();
        MainActivity main = logOn("100001", "1234", "Nordic Trading ApS");
        // Selecting the third wheel segment by hand and then clicking the wheel stands in for a
        // touch on it; two seconds of idle time let the wheel's delayed work run.
        main.wheelLayout.selectedSegment = MenuItems.instance.items.get(2);
        main.wheelLayout.segmentSelected = true;
        main.wheelLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clickWhenShown("Payment slip");
        idleUntil(() -> top() instanceof PaymentCreateActivity, "the payment slip");
        PaymentCreateActivity form = (PaymentCreateActivity) top();
        Menu menu = shadowOf(form).getOptionsMenu();
        form.onOptionsItemSelected(menu.findItem(R.id.actionbar_compat_item_pay_camera));
        settle();
        ScanAndPayScanActivity scanner = (ScanAndPayScanActivity) top();
        // Scanning ends once the scanner is no longer on top, that is, once it has returned to the
        // form.
        scan(scanner.scanController, "dk_fik71.png", () -> top() != scanner);
        assertNotNull(find("+71"));
        assertNotNull(find("000000012345674"));
        assertNotNull(find("85001234"));
    }

    @Test
    public void theScannerIsHostedInAFragment() throws Exception {
        // The controller is built before the camera is installed but set up after it, so the
        // camera is there when the activity is created.
        ActivityController<ScanAndPayScanFragmentActivity> host = Robolectric.buildActivity(ScanAndPayScanFragmentActivity.class, scanIntent(ScanAndPayScanFragmentActivity.class));
        DeviceCamera.install();
        ScanAndPayScanFragmentActivity activity = host.setup().get();
        ScanFragment fragment = null;
        // Keeps the last ScanFragment found; if there were none, the scan call would fail on null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof ScanFragment) fragment = (ScanFragment) f;
        scan(fragment.presenter, "dk_fik71.png", activity::isFinishing);
        // A finished scan returns result code 100 with the three fields in the order of the
        // labels.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertArrayEquals(new String[] { "71", "000000012345674", "85001234" }, shadowOf(activity).getResultIntent().getStringArrayExtra("return.result"));
    }

    @Test
    public void aFinnishBillsBarcodeIsRead() throws Exception {
        DeviceCamera.install();
        Intent intent = scanIntent(ScanAndPayScanActivity.class).putExtra("extra.mode", ScanType.FI_BARCODES.toString());
        ScanAndPayScanActivity scanner = Robolectric.buildActivity(ScanAndPayScanActivity.class, intent).setup().get();
        DeviceCamera.createSurface(scanner.scanController.previewView);
        // The assertions pair the barcode's segments with the fields: 1234561234567890 comes back
        // as FI1234561234567890, 000125 and 50 as 125.50, and 00000000000000012345 as 12345,
        // without its leading zeros.
        Bitmap code = DeviceCamera.barcode("4" + "1234561234567890" + "000125" + "50" + "000" + "00000000000000012345" + "261231", 600, 120);
        // Each frame draws the code into the preview rectangle, and settle runs between frames
        // until the scanner finishes.
        DeviceCamera.show(scanner.scanController.camera.cameraManager, m -> DeviceCamera.frame(m, m.getPreviewRect(), code), scanner::isFinishing, this::settle);
        assertEquals(100, shadowOf(scanner).getResultCode());
        String[] fields = shadowOf(scanner).getResultIntent().getStringArrayExtra("return.result");
        assertEquals("FI1234561234567890", fields[0]);
        assertEquals("125.50", fields[1]);
        assertEquals("12345", fields[2]);
        // The largest amount the code holds is read exactly.
        ScanAndPayScanActivity large = Robolectric.buildActivity(ScanAndPayScanActivity.class, intent).setup().get();
        DeviceCamera.createSurface(large.scanController.previewView);
        Bitmap largeCode = DeviceCamera.barcode("4" + "1234561234567890" + "999999" + "99" + "000" + "00000000000000012345" + "261231", 600, 120);
        DeviceCamera.show(large.scanController.camera.cameraManager, m -> DeviceCamera.frame(m, m.getPreviewRect(), largeCode), large::isFinishing, this::settle);
        // The segments 999999 and 99 must come back exactly as 999999.99.
        assertEquals("999999.99", shadowOf(large).getResultIntent().getStringArrayExtra("return.result")[1]);
    }

    @Test
    public void closingTheScannerOrHavingNoCameraCancels() throws Exception {
        // No camera is installed at this point, so the scanner cancels with result code 101 within
        // a second of idle time.
        ScanAndPayScanActivity noCamera = Robolectric.buildActivity(ScanAndPayScanActivity.class, scanIntent(ScanAndPayScanActivity.class)).setup().get();
        DeviceCamera.createSurface(noCamera.scanController.previewView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(101, shadowOf(noCamera).getResultCode());

        DeviceCamera.install();
        ScanAndPayScanActivity closed = Robolectric.buildActivity(ScanAndPayScanActivity.class, scanIntent(ScanAndPayScanActivity.class)).setup().get();
        DeviceCamera.createSurface(closed.scanController.previewView);
        // Closing the scanner cancels with the same code.
        closed.scanController.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(101, shadowOf(closed).getResultCode());
    }

    @Test
    public void theRecognizerIsTunedOnTheBundledTestImages() {
        ScanAndPayTestActivity tuning = Robolectric.buildActivity(ScanAndPayTestActivity.class).setup().get();
        // The tuning screen reads its first bundled image when it is set up; each click on the
        // image moves on to the next image.
        assertEquals("+71< 000000012345674+85001234<", tuning.recognizedText.getText().toString());
        tuning.imageContainer.performClick();
        assertEquals("0012345678903 < 1250 00 0 > 12345678901 <", tuning.recognizedText.getText().toString());
        tuning.imageContainer.performClick();
        assertEquals("1234567897 # 2750 00 8 > 50501055 #41#", tuning.recognizedText.getText().toString());
        // symbolMaxWidth below the glyph pitch: every glyph is read as a word of its own
        SeekBar maxWidth = tuning.controlItems.get(4).seekBar;
        // The listener is called directly with progress 8, as a user drag would call it, and the
        // screen recognizes the current image again with that width.
        shadowOf(maxWidth).getOnSeekBarChangeListener().onProgressChanged(maxWidth, 8, true);
        assertEquals("symbolMaxWidth: 8", tuning.controlItems.get(4).titleView.getText().toString());
        assertEquals("1 2 3 4 5 6 7 8 9 7 # 2 7 5 0 0 0 8 > 5 0 5 0 1 0 5 5 # 4 1 #", tuning.recognizedText.getText().toString());
    }

    private Intent scanIntent(Class<? extends Activity> host) {
        Activity from = Robolectric.buildActivity(Activity.class).get();
        // The intent is built as the app builds it, then pointed at the host class under test; the
        // three labels name the fields that are returned.
        Intent intent = AppUtils.buildScanIntent(from, ScanType.DK_BILLS).setClass(RuntimeEnvironment.getApplication(), host);
        intent.putExtra("extra.labels", new String[] { "Type", "Reference", "Recipient" });
        return intent;
    }

    /** The camera looks at the bundled test bill until done. */
    private void scan(ScanPresenter presenter, String bill, java.util.function.BooleanSupplier done) throws IOException, InterruptedException {
        // The preview surface must exist before frames are shown. The image is read from the test
        // assets and drawn into each frame until done holds, and a last settle lets the result
        // arrive.
        DeviceCamera.createSurface(presenter.previewView);
        Bitmap image = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("TestImages/" + bill));
        DeviceCamera.show(presenter.camera.cameraManager, m -> DeviceCamera.frame(m, m.getPreviewRect(), image), done, this::settle);
        settle();
    }
}
