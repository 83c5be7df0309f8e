/*
 * Owns one camera for a scan session and the steps around it. openDriver opens and configures the
 * camera once and binds the preview surface, and startPreview starts frames and autofocus.
 * requestPreviewFrame arms a one-shot callback that onPreviewFrame turns into a single handler
 * message. stopPreview and closeCamera undo these steps. The methods that touch camera, previewing
 * or the handler are synchronized on the manager, so the frame callback and callers on other
 * threads see consistent state.
 */
package app.scan.core.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import app.scan.camera.AutoFocusManager;
import app.scan.camera.CameraConfigManager;
import app.scan.camera.CameraProvider;
import app.scan.res.decode.DecodeConfig;
import scan.decode.CroppedLuminanceSource;

import java.io.IOException;

/**
 * Owns the device camera of a scan: opens and configures it, runs the preview with autofocus,
 * sends single preview frames to a handler and maps the on-screen frame into preview coordinates.
 */
@SuppressWarnings("deprecation")
public class CameraManager implements Camera.PreviewCallback {
    public final Context context;
    public final CameraConfigManager configManager;
    public Camera camera;
    public AutoFocusManager autoFocusManager;
    public SurfaceHolder surfaceHolder;
    /**
     * Frame on screen, in view coordinates.
     */
    public Rect framingRect;
    public boolean previewing;
    public Handler previewHandler;
    public int previewMessage;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigManager(context);
    }

    public static boolean hasFlash(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Opening and configuring happen only on the first call; later calls just rebind the preview
     * to the new holder. When the provider returns no camera, camera stays null, so a later call
     * tries again.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = CameraProvider.openCamera();
            if (camera == null) {
                throw new IOException("No camera");
            }
            configManager.initFromCameraParameters(camera);
            configManager.setDesiredParameters(camera, false);
        }
        camera.setPreviewDisplay(holder);
        surfaceHolder = holder;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            // A fresh AutoFocusManager is made per preview start and dropped by stopPreview, so
            // autofocus exists only while previewing.
            autoFocusManager = new AutoFocusManager(context, camera);
        }
    }

    public synchronized void stopPreview() {
        // Autofocus is stopped and cleared even when the preview is not running, so no focus
        // manager outlives a stop.
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            // Clearing previewHandler cancels a pending one-shot request: onPreviewFrame sends
            // nothing without a handler.
            previewHandler = null;
            previewing = false;
        }
    }

    public synchronized void closeCamera() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        surfaceHolder = null;
    }

    /**
     * The next preview frame goes to handler as message what, with the frame size in arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // Ignored unless previewing. A second request before the frame arrives replaces handler
        // and message, so the frame goes to the latest requester only.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera theCamera) {
        Point size = configManager.previewResolution;
        // Frames are dropped when no request is pending or the preview size is unknown. Clearing
        // the handler after sending makes each request yield at most one message.
        if (previewHandler != null && size != null) {
            previewHandler.obtainMessage(previewMessage, size.x, size.y, data).sendToTarget();
            previewHandler = null;
        }
    }

    /**
     * framingRect scaled from screen to preview coordinates and kept inside the frame.
     */
    public synchronized Rect getPreviewRect() {
        Point screen = configManager.screenResolution;
        Point preview = configManager.previewResolution;
        if (framingRect == null || screen == null || preview == null) {
            return null;
        }
        Rect rect = new Rect(framingRect);
        // Each axis is scaled with integer arithmetic, multiplying before dividing so the ratio is
        // not truncated. With screen 1080x1920 and preview 1920x1080, left 540 becomes
        // 540*1920/1080 = 960 and top 960 becomes 960*1080/1920 = 540.
        rect.left = rect.left * preview.x / screen.x;
        rect.right = rect.right * preview.x / screen.x;
        rect.top = rect.top * preview.y / screen.y;
        rect.bottom = rect.bottom * preview.y / screen.y;
        // Clipping to the preview area keeps the crop bounds inside the frame when the scaled rect
        // reaches past its edge.
        rect.intersect(0, 0, preview.x, preview.y);
        return rect;
    }

    /**
     * The luminance of the part of the frame that config decodes.
     */
    public CroppedLuminanceSource buildLuminanceSource(DecodeConfig config, byte[] data, int width, int height) {
        // config chooses the decode area from the preview rect, and the crop takes that area's
        // offset and size within the width by height frame.
        Rect rect = config.getDecodeRect(getPreviewRect());
        return new CroppedLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    public synchronized boolean isTorchOn() {
        return configManager.isTorchOn(camera);
    }

    /**
     * Does nothing while no camera is open.
     */
    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            configManager.setTorch(camera, on);
        }
    }
}
