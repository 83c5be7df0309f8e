/*
 * Takes a photo of a bill's payment code line, passes the cropped image to country-specific OCR
 * and returns the recognised data to the caller. The intent action read in onCreate sets the
 * country, the help and progress texts, and the picture size. The surface callbacks open,
 * configure, preview and release the camera as the preview surface appears and goes away.
 * recognizeCodeline expects croppedBitmap to be filled already. finishWithResult returns result
 * code 1 with the OCR data, while showOcrFailure reports a failed read and calls resetCapture to
 * restore the live preview. The processing flag, set while OCR runs, makes Back do nothing.
 */
package dk.lorbelio.erhverv.mobilbank.ui.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.common.android.annotation.tracking.TrackedScreen;
import com.obnefen.common.android.log.DebugLog;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.ScreenActivity;
import dk.lorbelio.erhverv.mobilbank.camera.BillCountry;
import dk.lorbelio.erhverv.mobilbank.camera.CameraManager;
import dk.lorbelio.erhverv.mobilbank.camera.CameraSize;
import dk.lorbelio.erhverv.mobilbank.ocr.BillOcrService;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSubAction;
import dk.lorbelio.erhverv.mobilbank.ui.payment.model.CameraOcrResult;

import java.io.IOException;

@TrackedScreen
public class PaymentCameraActivity extends ScreenActivity implements SurfaceHolder.Callback {
    /**
     * Picture sizes passed to CameraManager.configure. NO, DK and an unmatched action keep
     * SMALL_SIZE, while SE and FI switch to LARGE_SIZE in onCreate, before surfaceCreated reads
     * pictureSize.
     */
    private static final CameraSize SMALL_SIZE = new CameraSize(1024, 768);
    private static final CameraSize LARGE_SIZE = new CameraSize(2048, 1536);

    private SurfaceView surfaceView;
    Button takePictureButton;
    ImageView previewImage;
    View progressWrapper;
    /**
     * Null when opening the camera or attaching the preview failed; surfaceChanged and
     * surfaceDestroyed then skip all camera work.
     */
    Camera camera;
    CameraSize pictureSize = SMALL_SIZE;
    boolean previewRunning = false;
    private SurfaceHolder surfaceHolder;
    private BillCountry country;
    /**
     * Bitmaps of the captured picture and of the code line crop given to OCR; releaseBitmaps
     * recycles and nulls both before finishing or retrying.
     */
    Bitmap fullBitmap;
    Bitmap croppedBitmap;

    /**
     * True from recognizeCodeline until resetCapture; while it is set, onKeyDown consumes Back so
     * the activity is not cancelled in the middle of recognition.
     */
    private boolean processing = false;

    /**
     * Camera callbacks are built once, each holding a reference to this activity, so the same
     * instances can be used for every capture.
     */
    final Camera.PictureCallback rawPictureCallback = new RawPictureListener(this);
    final Camera.ShutterCallback shutterCallback = new ShutterListener(this);
    final Camera.PictureCallback jpegPictureCallback = new JpegPictureListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_camera);

        surfaceView = (SurfaceView) findViewById(IdRes.surface_camera);

        surfaceHolder = surfaceView.getHolder();
        // Registering for surface callbacks drives the camera lifecycle: surfaceCreated opens the
        // camera, surfaceChanged starts the preview and surfaceDestroyed releases it.
        surfaceHolder.addCallback(this);

        final String action = getIntent().getAction();

        TextView cameraHelpText = (TextView) findViewById(IdRes.CameraHelpText);
        TextView cameraAnalyzingText = (TextView) findViewById(IdRes.data_progress_text);
        // With no action there is no country, so capture is cancelled with result 13 at once;
        // finish() does not stop onCreate, so the view setup below still runs.
        if (action == null) {
            this.cancelCapture();
        } else if (action.equals("com.obnefen.android.tribank.control.BillCameraViewController.NO")) {
            country = BillCountry.NO;
            cameraHelpText.setText(StringIds.bill_no_camera_help);
            cameraAnalyzingText.setText(StringIds.bill_no_camera_analysing);
        } else if (action.equals("com.obnefen.android.tribank.control.BillCameraViewController.SE")) {
            country = BillCountry.SE;
            pictureSize = LARGE_SIZE;
            cameraHelpText.setText(StringIds.bill_se_camera_help);
            cameraAnalyzingText.setText(StringIds.bill_se_camera_analysing);
        } else if (action.equals("com.obnefen.android.tribank.control.BillCameraViewController.FI")) {
            country = BillCountry.FI;
            pictureSize = LARGE_SIZE;
            cameraHelpText.setText(StringIds.bill_fi_camera_help);
            cameraAnalyzingText.setText(StringIds.bill_fi_camera_analysing);
        } else if (action.equals("com.obnefen.android.tribank.control.BillCameraViewController.DK")) {
            country = BillCountry.DK;
            cameraHelpText.setText(StringIds.bill_dk_camera_help);
            cameraAnalyzingText.setText(StringIds.bill_dk_camera_analysing);
        }

        // Push-buffer surfaces are required for a camera preview on older Android versions; newer
        // versions set this type automatically and ignore the call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        progressWrapper = this.findViewById(IdRes.data_progress_wrapper);

        takePictureButton = (Button) this.findViewById(IdRes.TakePictureButton);
        previewImage = (ImageView) this.findViewById(IdRes.PicturePreviewImage);
        takePictureButton.setOnClickListener(new TakePictureClickListener(this));
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT, TrackingAction.CAMERA, TrackingSubAction.NONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first event of a Back press is acted on; auto-repeat events and other keys
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back is swallowed while a picture is being processed
            if (processing) {
                handled = true;
            } else {
                // cancelCapture already finishes the activity with result 13, and handled stays
                // false.
                this.cancelCapture();
            }
        }

        return handled;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        if (camera == null) {
            return;
        }

        // The parameters are read, changed and written back as one set.
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("jpeg-quality", 100);
        parameters.setPictureFormat(PixelFormat.JPEG);
        parameters.set("focus-mode", "macro");

        // setParameters throws if the camera rejects a value in the set; the failure is only
        // logged, and the preview still starts.
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            DebugLog.log("Camera", "Could not set focus-mode: macro");
        }

        camera.startPreview();
        previewRunning = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when the device has no back-facing camera and throws when
            // the camera is unavailable; both cases end in the no-camera message.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showNoCameraError();
            return;
        }

        configureCamera(camera);

        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException exception) {
            // A camera without a preview display cannot be used, so it is released and set to
            // null, and surfaceChanged then skips starting the preview.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        // The preview is stopped before release so nothing draws into the surface that is being
        // destroyed.
        camera.stopPreview();
        camera.release();

    }

    private void configureCamera(Camera camera) {
        // Uses the shared CameraManager with the size chosen for the country in onCreate.
        CameraManager.getInstance().configure(camera, pictureSize);
    }

    /**
     * Frees both bitmaps, then returns the OCR data under CAMERA_OCR_RESULT_DATA with result code
     * 1. This code differs from the 13 that cancelCapture uses.
     */
    private void finishWithResult(CameraOcrResult data) {
        releaseBitmaps();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("CAMERA_OCR_RESULT_DATA", data);
        setResult(1, returnIntent);
        finish();
    }

    /**
     * Sends croppedBitmap to the recognizer for the current country, giving each branch its own
     * success callback and one shared OcrErrorHandler. processing is set first so that Back is
     * blocked while the service works.
     */
    final void recognizeCodeline(){
        this.processing = true;
        OcrErrorHandler ocrErrorHandler = new OcrErrorHandler(this);
        if (country == BillCountry.NO) {
            BillOcrService
                    .getInstance()
                    .recognizeNo(croppedBitmap, new NoOcrCallback(this),
                            ocrErrorHandler);
        }
        else if (country == BillCountry.FI) {
            BillOcrService
                    .getInstance()
                    .recognizeFi(croppedBitmap, new FiOcrCallback(this),
                            ocrErrorHandler);
        }
        else if (country == BillCountry.SE) {
            BillOcrService
                    .getInstance()
                    .recognizeSe(croppedBitmap, new SeOcrCallback(this),
                            ocrErrorHandler);
        }
        else if (country == BillCountry.DK) {
            BillOcrService
                    .getInstance()
                    .recognizeDk(croppedBitmap, new DkOcrCallback(this),
                            ocrErrorHandler);
        }
    }

    /**
     * Requires country to be set, because equals is called on it. After the country's failure
     * message is shown, resetCapture returns the screen to live preview for another attempt.
     */
    final void showOcrFailure() {
        if (country.equals(BillCountry.DK)) {
            getNotifier().showFailure(getString(StringIds.bill_dk_codeline_ocr_failed), true);
        }
        else if (country.equals(BillCountry.FI)) {
            getNotifier().showFailure(getString(StringIds.bill_fi_codeline_ocr_failed), true);
        }
        else if (country.equals(BillCountry.NO)) {
            getNotifier().showFailure(getString(StringIds.bill_no_codeline_ocr_failed), true);
        }
        else if (country.equals(BillCountry.SE)) {
            getNotifier().showFailure(getString(StringIds.bill_se_codeline_ocr_failed), true);
        }
        this.resetCapture();
    }

    /**
     * Returns the screen to capture mode. The preview has to be restarted because the Camera API
     * stops it when a picture is taken, and clearing processing lets Back work again.
     */
    final void resetCapture() {
        this.previewImage.setVisibility(View.INVISIBLE);
        this.releaseBitmaps();

        this.camera.startPreview();

        this.takePictureButton.setEnabled(true);
        this.takePictureButton.setVisibility(View.VISIBLE);
        progressWrapper.setVisibility(View.GONE);

        this.processing = false;
    }

    /**
     * recycle frees each bitmap's pixel memory, and nulling the fields makes a second call do
     * nothing. The preview image is detached so it never draws a recycled bitmap. System.gc() is
     * only a hint.
     */
    private void releaseBitmaps() {
        if (fullBitmap != null) {
            fullBitmap.recycle();
            fullBitmap = null;
        }
        previewImage.setImageBitmap(null);
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }

        System.gc();
    }

    /**
     * Maps a screen point to bitmap pixels in proportion to the preview image size, after the
     * height offset below; the point's y is changed in place. Example: screen height 1280, image
     * 720x1180, point (360, 600), bitmap 1024x768. y becomes 500, then x = round(0.5*1024) = 512
     * and y = round(500/1180*768) = 325.
     */
    private ScreenPoint mapToBitmapPoint(Bitmap bitmap, ScreenPoint point) {
        int ivWidth = previewImage.getWidth();
        int ivHeight = previewImage.getHeight();
        int screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        if (screenHeight > ivHeight) {
            // Offset by the part of the screen height not covered by the preview image
            int d = screenHeight - ivHeight;
            point.y -= d;
        }

        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();
        double wP = (double) point.x / (double) ivWidth;
        double hP = (double) point.y / (double) ivHeight;

        int x = (int) Math.round(wP * (double) bmWidth);
        int y = (int) Math.round(hP * (double) bmHeight);

        return new ScreenPoint(this, x, y);
    }

    /**
     * Result code 13 tells the caller that no OCR data is returned.
     */
    private void cancelCapture() {
        setResult(13);
        finish();
    }

    /**
     * Returns the code line area in screen coordinates. The overlay's visible rect is first
     * shifted to its on-screen position. Left and right are then computed as fractions of the
     * shifted right edge, and top and bottom as fractions of the shifted bottom edge. Example for
     * the non-SE branch with right 1080 and bottom 1920: left = round(20.23) = 20, top = 784,
     * right = round(953.54) = 954, bottom = 1128.
     */
    final Rect getCropRect() {
        Rect bounds = new Rect();

        ImageView imageView = (ImageView) this.findViewById(IdRes.giro_alignment);
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        imageView.getLocalVisibleRect(bounds);
        bounds.offset(location[0], location[1]);

        // Code line area as fractions of the alignment overlay's on-screen bounds
        if (country.equals(BillCountry.SE)) {
            bounds.left = (int) Math.round(bounds.right * 0.01873536299765808d);
            bounds.top = (int) Math.round(bounds.bottom * 0.4562500000000000d);
            bounds.right = (int) Math.round(bounds.right * 0.8829039812646370d);
            bounds.bottom = (int) Math.round(bounds.bottom * 0.5395833333333333d);
        }
        else {
            bounds.left = (int) Math.round(bounds.right * 0.01873536299765808d);
            bounds.top = (int) Math.round(bounds.bottom * 0.4083333333333333d);
            bounds.right = (int) Math.round(bounds.right * 0.8829039812646370d);
            bounds.bottom = (int) Math.round(bounds.bottom * 0.5875000000000000d);
        }
        return bounds;
    }

    /**
     * Called from surfaceCreated when no camera could be opened.
     */
    final void showNoCameraError() {
        getNotifier().showMessage(getString(StringIds.device_has_no_camera_support), true);
    }
}
