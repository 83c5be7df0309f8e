/*
 * Drives the bill camera from end to end under Robolectric. photograph draws the given line as a
 * barcode on a white page and hands the JPEG to the Photographing shadow. It then logs on,
 * resolves the country's bill action to an activity, starts it for a result and presses the
 * shutter. Each test waits for the server's recognition. A readable bill finishes the camera with
 * a serialized result extra holding the parsed fields. A line the server rejects leaves the camera
 * open and previewing again.
 */
package app.payment.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import app.payment.BillPayment;
import app.payment.ReferenceTransfer;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import scan.ui.DeviceCamera;
import testsupport.AppTest;

/** The payment camera: a photographed bill is recognised by the server (Accounts/Bills/Recognize/BillLine). */
@Config(shadows = DeviceCamera.Photographing.class)
public class PaymentCameraTest extends AppTest {

    @Test
    public void photographedBillIsRecognisedByTheServer() throws Exception {
        // The Danish line comes back split into phone number, bill id and receiver id, as the
        // three assertions below check.
        PaymentCameraActivity camera = photograph("DK", "+71< 000000012345674+85001234<");
        // Recognition goes to the server and returns later, so the result is read only once the
        // activity is finishing.
        idleUntil(camera::isFinishing, "the result");
        // 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, which is -1.
        assertEquals(1, shadowOf(camera).getResultCode());
        BillPayment bill = (BillPayment) shadowOf(camera).getResultIntent().getSerializableExtra("CAMERA_OCR_RESULT_DATA");
        assertEquals("+71", bill.phoneNumber);
        assertEquals("000000012345674", bill.billId);
        assertEquals("85001234", bill.receiverId);
    }

    @Test
    public void swedishGiroIsReadWithItsAmount() throws Exception {
        // The amount groups 2750 and 00 are expected back joined as 2750.00. The account group
        // 50501055 is expected hyphenated as 5050-1055.
        PaymentCameraActivity camera = photograph("SE", "1234567897 #  2750 00 8 >  50501055 #41#");
        idleUntil(camera::isFinishing, "the result");
        ReferenceTransfer giro = (ReferenceTransfer) shadowOf(camera).getResultIntent().getSerializableExtra("CAMERA_OCR_RESULT_DATA");
        assertEquals("1234567897", giro.reference);
        assertEquals("5050-1055", giro.toAccountId);
        assertEquals("2750.00", giro.amount);
    }

    @Test
    public void aBillTheServerCannotReadIsRejectedAndThePictureCanBeRetaken() throws Exception {
        PaymentCameraActivity camera = photograph("DK", "+71< 000000012345674+99999999<"); // no such creditor
        // A rejection does not finish the activity, so the re-enabled shutter button is what shows
        // the camera is back at its preview.
        idleUntil(() -> camera.takePictureButton.isEnabled(), "the preview again");
        assertTrue(!camera.isFinishing());
        // The progress overlay must be gone, the camera previewing again and the scan-failed text
        // shown somewhere on screen.
        assertEquals(android.view.View.GONE, camera.progressWrapper.getVisibility());
        assertTrue(shadowOf(camera.camera).isPreviewing());
        assertNotNull(find(camera.getString(R.string.create_payment_code_scan_failed)));
    }

    /** Logs on, opens the camera for the country's bill action and photographs a bill whose barcode holds the line. */
    private PaymentCameraActivity photograph(String country, String line) throws Exception {
        // The fake camera is installed before any activity can open the camera.
        DeviceCamera.install();
        // A 1024×768 page painted white, so the barcode is the only thing on it.
        Bitmap bill = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
        bill.eraseColor(0xffffffff);
        Bitmap code = DeviceCamera.barcode(line, 700, 300);
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // Copies the barcode into the middle of the page. For a 700×300 code the offset is
        // ((1024-700)/2, (768-300)/2) = (162, 234).
        bill.setPixels(px, 0, code.getWidth(), (1024 - code.getWidth()) / 2, (768 - code.getHeight()) / 2, code.getWidth(), code.getHeight());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bill.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The JPEG bytes are set on the Photographing shadow before the shutter is pressed further
        // down.
        DeviceCamera.Photographing.picture = jpeg.toByteArray();

        openApp();
        logOn("100001", "1234", "Nordic Trading ApS");
        // The country code is appended to the action name. The package manager resolves that
        // action, and the activity is then started explicitly by the resolved class.
        Intent intent = new Intent("com.obnefen.android.tribank.control.BillCameraViewController." + country);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        top().startActivityForResult(intent.setClassName(handler.activityInfo.packageName, handler.activityInfo.name), 12);
        settle();
        PaymentCameraActivity camera = (PaymentCameraActivity) top();
        // Gives the surface view a surface so the camera preview can run before the shutter click.
        DeviceCamera.createSurface(camera.surfaceView);
        camera.findViewById(R.id.TakePictureButton).performClick();
        // Reports a successful autofocus through the shadow camera so the capture after the
        // shutter click can go ahead.
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        return camera;
    }
}
