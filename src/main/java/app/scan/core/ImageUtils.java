/*
 * Converts a bitmap into an array of gray levels after forcing pixels with a mid-range blue
 * channel to white, maps frame coordinates onto a square spanning -1000 to 1000, and writes an int
 * pixel array to a timestamped PNG on external storage. thresholdPixels reads through the static
 * pixelBuffer, which every call shares and which is reallocated whenever the bitmap size changes.
 */
package app.scan.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();
    public static int cachedHeight;
    public static int cachedWidth;
    /**
     * cachedWidth and cachedHeight are still 0 here, so the buffer starts empty and is replaced on
     * the first thresholdPixels call with a non-empty bitmap.
     */
    public static int[] pixelBuffer = new int[cachedWidth * cachedHeight];

    /**
     * FILL scales each axis separately, so in an 800x600 frame the point (400, 300) maps to (0, 0)
     * and (800, 600) maps to (1000, 1000).
     */
    public static Matrix rectToMatrix(int width, int height) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(
                new RectF(0f, 0f, width, height), new RectF(-1000, -1000, 1000, 1000), Matrix.ScaleToFit.FILL);
        return matrix;
    }

    public static int[] thresholdPixels(Bitmap bitmap, int[] pixels) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width != cachedWidth || height != cachedHeight) {
            pixelBuffer = new int[width * height];
            cachedWidth = width;
            cachedHeight = height;
        }
        int[] rgb = pixelBuffer;
        bitmap.getPixels(rgb, 0, width, 0, 0, width, height);
        // A caller-supplied array must hold at least width*height entries, and each entry receives
        // a gray level from 0 to 255 rather than a packed color.
        if (pixels == null) pixels = new int[width * height];
        for (int y = 0; y < height; ++y) {
            int offset = y * width;
            for (int j = 0; j < width; ++j) {
                int idx = offset + j;
                int rgbin = rgb[idx];
                int r = (rgbin >> 16) & 0xff;
                int g = (rgbin >> 8) & 0xff;
                int b = rgbin & 0xff;
                // pixels with a mid-range blue component become white
                if (b >= 30 && b <= 170) {
                    r = 255;
                    g = 255;
                    b = 255;
                }
                // The channels are weighted and the sum is truncated: r 200, g 100, b 20 keeps its
                // color and gives 60 + 59 + 2.2, stored as 121.
                pixels[idx] = (int) (r * 0.3f + g * 0.59f + b * 0.11f);
            }
        }
        return pixels;
    }

    /**
     * Any IOException is caught and ignored, so the caller gets no signal when the directory or
     * file cannot be written.
     */
    public static void saveToPng(int[] pixels, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/ScanAndPay2/");
            dir.mkdirs();
            File output = new File(dir, "scanandpay_preview_" + System.currentTimeMillis() + ".png");
            output.createNewFile();
            FileOutputStream fos = new FileOutputStream(output);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
        }
    }
}
