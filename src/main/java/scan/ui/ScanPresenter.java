/*
 * Drives the scan screen. The constructor copies launch extras into the shared ScanSettings, and
 * bindViews must run after it: it finds the views, picks a page controller from the configured
 * mode, then builds the CameraController that feeds decoded results back here. onResult and
 * onResultSimple show debug text when enabled and pass each result on to the page controller.
 * release undoes the camera, decoder, sensor and sound setup, and animateFocus plays a short
 * marker animation at a touch point.
 */
package scan.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.scan.res.ScanListener;
import app.scan.res.ScanType;
import app.scan.res.ViewIds;
import app.scan.core.camera.CameraManager;
import app.scan.core.decode.Decoder;
import scan.decode.LinkedScanResult;
import app.scan.core.decode.OrientationListener;
import app.scan.res.decode.DecoderType;
import scan.decode.ScanResult;
import app.scan.fields.CprPage;
import app.scan.core.ui.pages.DefaultScanPage;
import app.scan.fields.DriversLicense1997Page;
import app.scan.fields.DriversLicenseAfter2013Page;
import app.scan.fields.DriversLicenseAltPage;
import app.scan.fields.FinnishCardPage;
import app.scan.fields.IdentificationPage;
import app.scan.fields.ReferenceScanController;
import app.scan.fields.ScanResultPage;
import app.scan.fields.SeScanController;
import app.scan.core.ui.pages.SimpleScanPage;
import app.scan.fields.ThreeStepScanController;
import app.util.StringUtils;

import com.obnefen.scanandpay.ui.widget.ViewfinderView;

import java.util.ArrayList;

public class ScanPresenter implements CameraController.CameraCallback {

    /**
     * Created in bindViews; release and ScanFragment reach through it to the decoder, camera
     * manager and sound player.
     */
    public CameraController camera;
    public TextView infoText;
    public ViewfinderView viewfinder;
    public Activity activity;
    public SurfaceView previewView;
    /**
     * Listener handed to both the page controller and the camera controller; callback below is the
     * host's listener, kept separately.
     */
    public ScanListener scanListener = new PresenterScanListener(this);
    public Button takePictureButton;
    public ImageView flashButton;
    public TextView titleText;
    public ScanResultPage modeController;
    public ScanListener callback;
    public ImageView closeButton;
    public boolean paused = false;
    public View focusIndicator;
    public ViewGroup bottomBar;

    /**
     * Every setting is taken from extras, so extras must be non-null. Defaults: debug off, sound
     * on, nothing saved to memory, 1000 ms animation, 600 ms wait after a scan and a scan timeout
     * of -1.
     */
    public ScanPresenter(Activity activity, Bundle extras, ScanListener callback) {
        this.activity = activity;
        this.callback = callback;
        ScanSettings settings = ScanSettings.getInstance();
        settings.extras = extras;
        settings.debugEnabled = extras.getBoolean("extra.debug", false);
        settings.showDecodedImage = extras.getBoolean("extra.debug.show.decoded.image", false);
        settings.soundEnabled = extras.getBoolean("extra.sound", true);
        settings.saveResultToMemory = extras.getBoolean("extra.save_scan_result_to_memory", false);
        settings.header = extras.getString("extra.header");
        settings.labels = extras.getStringArray("extra.labels");
        settings.animationDuration = extras.getLong("extra.animation_duration", 1000);
        settings.waitAfterScan = extras.getLong("extra.wait_after_scan", 600L);
        settings.scanTimeout = extras.getInt("extra.scan_timeout", -1);

        String modeName = extras.getString("extra.mode");

        ScanType mode = null;
        // Matches the mode by the enum constant's toString; when nothing matches, or extra.mode is
        // absent, mode stays null.
        for (ScanType scanType : ScanType.values()) {
            if (scanType.toString().equals(modeName)) {
                mode = scanType;
                break;
            }
        }
        settings.mode = mode;
    }

    public void bindViews(View view) {
        this.bottomBar = (ViewGroup) view.findViewById(ViewIds.bottombar_container);
        this.viewfinder = (ViewfinderView) view.findViewById(ViewIds.viewfinder_view);
        this.focusIndicator = view.findViewById(ViewIds.focus_indicator);
        this.infoText = (TextView) view.findViewById(ViewIds.recognizedTextInfo);
        this.takePictureButton = (Button) view.findViewById(ViewIds.take_picture_button);
        // Starts hidden; the debug check at the end of bindViews sets its final visibility.
        this.takePictureButton.setVisibility(View.GONE);
        this.takePictureButton.setOnClickListener(new TakePictureClickListener(this));
        this.previewView = (SurfaceView) view.findViewById(ViewIds.preview_view);
        this.titleText = (TextView) view.findViewById(ViewIds.actionbar_title);
        this.closeButton = (ImageView) view.findViewById(ViewIds.button_close);
        this.flashButton = (ImageView) view.findViewById(ViewIds.button_flash);
        this.titleText.setText("Scan koderne i bunden af betalingskortet");
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.flashButton.setOnClickListener(new FlashClickListener(this));
        // The flash toggle is hidden on devices that report no flash.
        if (!CameraManager.hasFlash(this.activity)) {
            this.flashButton.setVisibility(View.GONE);
        }
        // the page shown depends on the position of the configured scan mode
        switch (ScanSettings.getMode().ordinal()) {
            case 0:
                this.modeController = new DefaultScanPage(activity);
                break;
            case 1:
                this.modeController = new CprPage(activity);
                break;
            case 2:
                this.modeController = new IdentificationPage(activity);
                break;
            case 3:
                this.modeController = new DriversLicenseAltPage(activity);
                break;
            case 4:
                this.modeController = new DriversLicense1997Page(activity);
                break;
            case 5:
                this.modeController = new DriversLicenseAfter2013Page(activity);
                break;
            case 6:
                this.modeController = new ReferenceScanController(activity);
                break;
            case 7:
                this.modeController = new ThreeStepScanController(activity);
                break;
            case 8:
                this.modeController = new SimpleScanPage(activity);
                break;
            case 9:
                this.modeController = new SeScanController(activity);
                break;
            case 10:
                this.modeController = new FinnishCardPage(activity);
                break;
            default:
                break;
        }

        // The listener is wired before help and overlays are drawn, so the page can report results
        // from the start.
        modeController.listener = scanListener;
        modeController.showHelp(bottomBar, titleText);
        modeController.drawOverlays(viewfinder);
        // The camera controller is built only after the page exists, because the framing rectangle
        // below comes from the page's card bounds.
        camera = new CameraController(this.activity, this, previewView, scanListener);
        camera.saveResults = ScanSettings.getInstance().saveResultToMemory;
        // The save flag is passed to the decoder only if one already exists at this point.
        if (camera.decoder != null) {
            camera.decoder.setSaveResults(camera.saveResults);
        }
        viewfinder.setViewFinderFramingRectInGui(modeController.getCardBounds());

        // Debug mode shows both the take-picture button and the recognised-text line; otherwise
        // both are GONE.
        boolean debug = ScanSettings.isDebug();
        int visibility = debug ? View.VISIBLE : View.GONE;
        this.takePictureButton.setVisibility(visibility);
        this.infoText.setVisibility(visibility);
        this.viewfinder.setDebug(debug);
        boolean isDecodedImage = ScanSettings.isShowDecodedImage();
        this.viewfinder.setDebugShowDecodedImage(isDecodedImage);
    }


    /**
     * Returns waitAfterScan in milliseconds, 600 unless extra.wait_after_scan overrides it.
     */
    public long getTimeout() {

        return ScanSettings.getInstance().waitAfterScan;
    }

    /**
     * Tears down in order: stop the decoder and clear the reference, close the camera, unregister
     * the orientation sensor, close the sound player, and remove the surface callback. Calling it
     * twice is tolerated for the decoder and sensor steps because each is guarded by a null check.
     */
    public void release() {
        Decoder decoder = camera.decoder;
        if (decoder != null) {
            decoder.stop();
            camera.decoder = null;
        }
        camera.cameraManager.closeCamera();
        OrientationListener orientationListener = camera.orientationListener;
        // Only unregisters when a sensor was set, then clears callback and sensor so a later
        // release skips this block.
        if (orientationListener.sensor != null) {
            ((SensorManager) orientationListener.context.getSystemService(Context.SENSOR_SERVICE))
                    .unregisterListener(orientationListener);
            orientationListener.callback = null;
            orientationListener.sensor = null;
        }
        camera.soundPlayer.close();
        // The SurfaceHolder callback is removed only when the controller reports no surface.
        if (!camera.hasSurface) {
            camera.surfaceView.getHolder().removeCallback(camera);
        }
    }

    /**
     * In debug mode the result is shown as text and handed to the viewfinder before the page sees
     * it; the page always receives the result with its timing list.
     */
    @Override
    public void onResult(final ScanResult result, ArrayList<Long> timing) {

        if (ScanSettings.isDebug()) {
            // A plain result shows as "type: text"; a linked result is built from each part's
            // type, ": ", its text and a newline.
            if (result.type != DecoderType.LINKED) {
                String labelText = String.format("%s: %s", result.type, result.text);
                infoText.setText(labelText);
                viewfinder.setDecodeResultForDebug(result);
            } else {
                LinkedScanResult linked = (LinkedScanResult) result;
                String joinedText = "";
                for (ScanResult item : linked.results) {
                    joinedText = StringUtils.concat(StringUtils.newBuilder(joinedText).append(item.type).append(": "), item.text, "\n");
                }
                infoText.setText(joinedText);
                viewfinder.setDecodeResultForDebug(result);
            }
        }
        modeController.onScanResult(result, timing);
    }

    /**
     * Same handling as onResult, but the page gets an empty timing list instead of timings.
     */
    public void onResultSimple(ScanResult result) {
        if (ScanSettings.isDebug()) {
            if (result.type != DecoderType.LINKED) {
                String labelText = String.format("%s: %s", result.type, result.text);
                infoText.setText(labelText);
                viewfinder.setDecodeResultForDebug(result);
            } else {
                LinkedScanResult linked = (LinkedScanResult) result;
                String joinedText = "";
                for (ScanResult item : linked.results) {
                    joinedText = StringUtils.concat(StringUtils.newBuilder(joinedText).append(item.type).append(": "), item.text, "\n");
                }
                infoText.setText(joinedText);
                viewfinder.setDecodeResultForDebug(result);
            }
        }
        modeController.onScanResult(result, new ArrayList<Long>());
    }

    public ScanType getScanMode() {
        return ScanSettings.getMode();
    }

    /**
     * Jumps the focus marker to the touch point at once (duration 0), then scales it from 2x to 1x
     * and rotates it from 90 to 0 degrees over 500 ms. View.X and View.Y place the marker's
     * top-left corner, not its centre, at the touch point.
     */
    public void animateFocus(MotionEvent event) {
        int sdkInt = Build.VERSION.SDK_INT;
        float x = event.getX();
        float y = event.getY();


        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.X, x);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat(View.Y, y);
        ObjectAnimator boundsAnim = ObjectAnimator.ofPropertyValuesHolder(focusIndicator, xHolder, yHolder);
        boundsAnim.setDuration(0);

        PropertyValuesHolder scaleHolderX = PropertyValuesHolder.ofFloat(View.SCALE_X, 2.0f, 1.0f);
        PropertyValuesHolder scaleHolderY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.0f, 1.0f);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(focusIndicator, scaleHolderX, scaleHolderY);
        scaleAnim.setDuration(500);

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(focusIndicator, View.ROTATION, 90, 0);
        rotationAnim.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(boundsAnim, rotationAnim, scaleAnim);
        // The listener shows the marker when the set starts and hides it when the set ends.
        animatorSet.addListener(new FocusVisibilityListener(this));
        animatorSet.start();


    }


}
