package scan.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import app.scan.core.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera in tests (Robolectric plays the device): a back camera whose preview frames and pictures are
 * images the test gives, and the device's JPEG encoder for camera frames.
 */
public final class DeviceCamera {

    private DeviceCamera() {
    }

    /** The device has one camera, facing back. */
    public static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The system creates the view's surface. */
    public static void createSurface(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 640, 480);
        }
    }

    /**
     * Shows the camera the frames the function draws (for the manager's preview size and the part of the frame its
     * page decodes), each time the app asks for one, until done; the main looper runs meanwhile.
     */
    public static void show(CameraManager manager, Function<CameraManager, byte[]> frame, BooleanSupplier done, Runnable settle)
            throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle.run();
            if (done.getAsBoolean()) return;
            Camera camera = manager.camera;
            if (camera != null && manager.previewHandler != null) shadowOf(camera).invokePreviewCallback(frame.apply(manager));
            Thread.sleep(20);
        }
    }

    /** A white NV21 frame of the preview size, the picture's grey levels centred in the rectangle. */
    public static byte[] frame(CameraManager manager, Rect where, Bitmap picture) {
        Point size = manager.configManager.previewResolution;
        byte[] nv21 = new byte[size.x * size.y * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, size.x * size.y, nv21.length, (byte) 128);
        int w = picture.getWidth(), h = picture.getHeight();
        int[] px = new int[w * h];
        picture.getPixels(px, 0, w, 0, 0, w, h);
        int left = where.centerX() - w / 2, top = where.centerY() - h / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                nv21[(top + y) * size.x + left + x] = (byte) ((((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 150 + (p & 0xff) * 29) >> 8);
            }
        }
        return nv21;
    }

    /** A CODE 128 barcode of the text, black on white, of the given size. */
    public static Bitmap barcode(String text, int width, int height) {
        BitMatrix m = new Code128Writer().encode(text, BarcodeFormat.CODE_128, width, height);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        return b;
    }

    /** The camera's picture: takePicture hands the JPEG callback this picture. */
    @Implements(Camera.class)
    public static class Photographing extends ShadowCamera {
        public static byte[] picture;
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, real);
            if (jpeg != null) jpeg.onPictureTaken(picture, real);
        }
    }

    /** The device's JPEG encoder for camera frames (Robolectric has none): the frame's luminance as a grey JPEG. */
    @Implements(YuvImage.class)
    public static class JpegEncoder {
        @RealObject YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream out) throws IOException {
            BufferedImage grey = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_BYTE_GRAY);
            byte[] y = image.getYuvData();
            for (int row = 0; row < rect.height(); row++) {
                int from = (rect.top + row) * image.getWidth() + rect.left;
                grey.getRaster().setDataElements(0, row, rect.width(), 1, Arrays.copyOfRange(y, from, from + rect.width()));
            }
            return ImageIO.write(grey, "jpg", out);
        }
    }
}
