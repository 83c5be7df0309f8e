package app.scan.res.ui;

import android.graphics.Color;
import android.media.MediaActionSound;

import app.scan.core.ImageUtils;
import scan.decode.CroppedLuminanceSource;

/**
 * Takes a picture of the decoded area of one preview frame: plays the shutter sound and saves the
 * grey image as a PNG.
 */
public class PreviewController {
    public final MediaActionSound sound = new MediaActionSound();

    public static void prepareFrame(PreviewController controller) {
        controller.sound.play(MediaActionSound.SHUTTER_CLICK);
    }

    public static void showFrame(PreviewController controller, CroppedLuminanceSource source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = source.toIntArray(new int[width * height]);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(pixels[i], pixels[i], pixels[i]);
        }
        ImageUtils.saveToPng(pixels, width, height);
        controller.sound.release();
    }
}
