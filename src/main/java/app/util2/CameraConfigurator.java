/*
 * Picks camera picture and preview sizes for a target resolution, decodes image bytes into a
 * width-limited Bitmap, and requests garbage collection. applyBestSizes wraps the supported
 * Camera.Size values in Resolution objects, picks the picture size by width and the preview size
 * by aspect ratio, and applies both in one setParameters call. No fields hold state, so any
 * instance behaves like the shared one.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class CameraConfigurator {

    public static CameraConfigurator instance = new CameraConfigurator();

    public void applyBestSizes(Camera camera, Resolution maxPictureSize) {

        Camera.Parameters params = camera.getParameters();

        Resolution bestPictureSize = null, largestPictureSize = null, bestSmallerThanTarget = null;

        List<Resolution> possiblePictureResolutions = new ArrayList<Resolution>();

        for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
            possiblePictureResolutions.add(new Resolution(size));
        }

        List<Resolution> possiblePreviewResolutions = new ArrayList<Resolution>();

        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            possiblePreviewResolutions.add(new Resolution(size));
        }

        // An exact width match always replaces the current pick, and ends the scan if the height
        // matches too; the widest narrower size is saved separately in bestSmallerThanTarget.
        for (Resolution res : possiblePictureResolutions) {

            if (res.width == maxPictureSize.width) {

                bestPictureSize = new Resolution(res);

                if (res.height == maxPictureSize.height) break;

            } else {

                // Without an exact width match, prefer the narrowest size wider than the target
                if (res.width > maxPictureSize.width) {

                    if (bestPictureSize == null || res.width < bestPictureSize.width)

                        bestPictureSize = new Resolution(res);

                }

                if (res.width < maxPictureSize.width) {

                    if (bestSmallerThanTarget == null || res.width > bestSmallerThanTarget.width)

                        bestSmallerThanTarget = new Resolution(res);

                }

            }

            // Seeded by the first size listed, then moved only to wider sizes that still fit the
            // target width; it is used only when no size reached the target width.
            if (largestPictureSize == null || (res.width > largestPictureSize.width && res.width <= maxPictureSize.width))

                largestPictureSize = new Resolution(res);

        }

        if (bestPictureSize == null) {

            // An empty supported list falls back to requesting the target itself.
            if (largestPictureSize == null) bestPictureSize = new Resolution(maxPictureSize);

            else bestPictureSize = largestPictureSize;

        }

        // Example: a 1920x1080 target with sizes 2560x1440, 1600x1200 and 1280x720 first picks
        // 2560x1440; 2560 exceeds 2048 and 1600x1200 is the widest narrower size, so 1600x1200 is
        // used.
        if (bestPictureSize.width > 2048 && bestSmallerThanTarget != null) {
            bestPictureSize = bestSmallerThanTarget;
        }

        Resolution bestPreviewSize = null, currentPreviewSize = new Resolution(params.getPreviewSize());

        Resolution largestVisitedPreviewSize = null;

        float targetAspectRatio = ((float) maxPictureSize.width) / maxPictureSize.height;

        float visitedAspectRatio = -1.0f;

        // An equal float ratio ends the scan; otherwise the highest ratio below the target is kept
        // and wider ratios are ignored. For 1920x1080, 1280x720 gives the same quotient and is
        // taken at once, while 640x480 is only a fallback.
        for (Resolution res : possiblePreviewResolutions) {

            float aspectRatio = ((float) res.width) / res.height;

            if (aspectRatio == targetAspectRatio) {

                bestPreviewSize = new Resolution(res);

                break;

            } else if (aspectRatio < targetAspectRatio) {

                if (largestVisitedPreviewSize == null || aspectRatio > visitedAspectRatio) {

                    largestVisitedPreviewSize = new Resolution(res);

                    visitedAspectRatio = aspectRatio;

                }

            }

        }

        if (bestPreviewSize == null) {

            // With no equal or lower ratio available, the camera's current preview size is kept.
            if (largestVisitedPreviewSize == null) bestPreviewSize = new Resolution(currentPreviewSize);

            else bestPreviewSize = largestVisitedPreviewSize;

        }

        params.setPictureSize(bestPictureSize.width, bestPictureSize.height);

        params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);

        camera.setParameters(params);

    }

    /**
     * Two passes: inJustDecodeBounds reads only the dimensions, then a fresh Options object
     * decodes with a sample size from the width ratio. An OutOfMemoryError during either pass
     * yields null.
     */
    public Bitmap decodeScaled(byte[] data, Resolution bounds) {

        Bitmap result = null;

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            int sampleSize = 1;

            int actualWidth = options.outWidth;

            // Integer division on width only: 4000 against a bound of 1000 gives 4, while 1500
            // gives 1, which is a full-size decode.
            if (actualWidth > bounds.width) sampleSize = actualWidth / bounds.width;

            options = new BitmapFactory.Options();
            options.inInputShareable = true;
            options.inPurgeable = true;
            options.inSampleSize = sampleSize;

            result = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        } catch (OutOfMemoryError error) {

        }

        return result;

    }

    /**
     * Three collection requests with a 50 ms pause before the last; an interrupt during the pause
     * skips the final request.
     */
    public void collectGarbage() {

        System.gc();

        try {

            System.gc();

            Thread.sleep(50);

            System.gc();

        } catch (InterruptedException ie) {

        }

    }

}
