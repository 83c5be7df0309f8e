/*
 * Handler that ties the preview surface to the camera and the decoder. surfaceCreated posts a
 * DecoderStartRunnable once per surface; openCamera opens the driver, starts the preview, replaces
 * the timeout controller and starts a new decoder, and does nothing while a decoder exists. Each
 * later message hands a found result to the decoder's callback and asks for the next preview
 * frame, so frames are taken one at a time until the mode controller reports the page finished.
 * surfaceDestroyed clears hasSurface and releases the timeout.
 */
package scan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.scan.core.camera.CameraManager;
import app.scan.core.decode.Decoder;
import app.scan.core.decode.OrientationListener;
import app.scan.res.ScanListener;
import app.scan.res.ScanType;
import scan.decode.CameraTimeoutController;
import scan.decode.ScanResult;

import java.util.ArrayList;

/**
 * Runs the camera of a scan page: opens it once the preview surface exists, feeds preview frames to
 * the decoder one at a time and passes found results to the presenter. Decode handlers post to
 * this handler: 3 with a found result, 2 when nothing was found.
 */
public class CameraController extends Handler implements SurfaceHolder.Callback {

    public final Activity activity;
    public final ScanPresenter presenter;
    public final SurfaceView surfaceView;
    public final ScanListener listener;
    public final CameraManager cameraManager;
    public final OrientationListener orientationListener;
    public final SoundPlayer soundPlayer = new SoundPlayer();
    public CameraTimeoutController timeoutController;
    public Decoder decoder;
    /**
     * Copied into each decoder as openCamera creates it; a later change does not reach a decoder
     * that is already running.
     */
    public boolean saveResults;
    /**
     * True while the preview surface exists; surfaceCreated and resume read it to choose between
     * starting now and waiting for the surface callback.
     */
    public boolean hasSurface;

    public interface CameraCallback {
        void onResult(ScanResult result, ArrayList<Long> timing);
    }

    public CameraController(Activity activity, ScanPresenter presenter, SurfaceView surfaceView, ScanListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.surfaceView = surfaceView;
        this.listener = listener;
        this.cameraManager = new CameraManager(activity);
        // The framing rectangle is taken from the presenter's card bounds once, here.
        this.cameraManager.framingRect = presenter.modeController.getCardBounds();
        this.orientationListener = new OrientationListener(activity);
        presenter.viewfinder.setCameraManager(cameraManager);
        surfaceView.setOnTouchListener(new DecoderTouchListener(this));
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * 0 when the device has a camera to scan the given type with.
     */
    public static int checkScanAvailability(Context context, ScanType scanType) {
        // Returns 2 for a missing scan type, 1 when the device has no camera, else 0.
        if (scanType == null) {
            return 2;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ? 0 : 1;
    }

    public static CameraManager getCameraManager(CameraController controller) {
        return controller.cameraManager;
    }

    public static ScanPresenter getPresenter(CameraController controller) {
        return controller.presenter;
    }

    /**
     * Opens the camera, starts the preview, the timeout and the decoder. A camera that cannot be
     * opened cancels the scan.
     */
    public static void openCamera(CameraController controller, SurfaceHolder holder) {
        // Skipped without an activity or while a decoder exists, so repeated starts open the
        // camera only once.
        if (controller.presenter.activity == null || controller.decoder != null) {
            return;
        }
        try {
            controller.cameraManager.openDriver(holder);
        } catch (Exception e) {
            // The camera is closed before the scan is cancelled; the decoder stays null, so a
            // later start may try again.
            controller.cameraManager.closeCamera();
            controller.listener.onCancel();
            return;
        }
        controller.cameraManager.startPreview();
        // The old timeout is released before it is replaced, so one timeout runs at a time.
        if (controller.timeoutController != null) {
            controller.timeoutController.release();
        }
        controller.timeoutController = new CameraTimeoutController(controller.listener);
        controller.decoder = new Decoder(new DecoderCallbackAdapter(controller));
        controller.decoder.setSaveResults(controller.saveResults);
        controller.decoder.start();
    }

    /**
     * Starts scanning again after a pause.
     */
    public void resume() {
        orientationListener.register(cameraManager);
        if (hasSurface) {
            post(new DecoderRestartRunnable(this, surfaceView.getHolder()));
        } else {
            // Without a surface, starting waits for surfaceCreated.
            surfaceView.getHolder().addCallback(this);
        }
    }

    public void requestFrame() {
        Decoder current = decoder;
        // Nothing is requested until the decoder has a handler; the frame goes to that handler
        // with what 1.
        if (current != null && current.handler != null) {
            cameraManager.requestPreviewFrame(current.handler, 1);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive while there is no decoder are dropped, and no frame is requested.
        if (decoder == null) {
            return;
        }
        // 3 carries a found result; its decode time is the only entry of the timing list.
        if (message.what == 3) {
            ScanResult result = (ScanResult) message.obj;
            ArrayList<Long> timing = new ArrayList<Long>();
            timing.add(result.decodeTime);
            decoder.callback.onTimedResult(result, timing);
        }
        // A finished page takes no more frames.
        if (decoder != null && !presenter.modeController.finished) {
            requestFrame();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a second surfaceCreated from posting another start.
        if (!hasSurface) {
            hasSurface = true;
            post(new DecoderStartRunnable(this, holder));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the timeout is released here; the camera and the decoder are not touched by this
        // method.
        hasSurface = false;
        if (timeoutController != null) {
            timeoutController.release();
            timeoutController = null;
        }
    }
}
