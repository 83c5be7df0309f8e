/*
 * Turns a captured JPEG into a bitmap cropped to the activity's alignment rectangle, shows it in
 * place of the live preview and then starts the activity's analysis. The data is decoded at the
 * preview size, both rectangle corners are mapped into bitmap coordinates, and the crop is stored
 * on the activity together with the full bitmap. If the crop cannot be allocated, the activity
 * reports no camera support and finishes instead of analysing.
 */
package app.payment.currency;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

import app.util2.CameraConfigurator;

/**
 * A picture callback that does the cropping of the preview
 */
public class CropPictureCallback implements Camera.PictureCallback {
    /**
     * @see PaymentCameraActivity
     */
    private final PaymentCameraActivity activity;

    public CropPictureCallback(PaymentCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        PaymentCameraActivity.getProgressWrapper(activity).setVisibility(View.VISIBLE);
        Rect rect = PaymentCameraActivity.getAlignmentRect(activity);
        Bitmap raw = CameraConfigurator.instance.decodeScaled(data, PaymentCameraActivity.getPreviewSize(activity));

        // Each corner goes through scaleTouchPointMethod with the decoded bitmap, so the crop uses
        // that bitmap's pixel coordinates and not the rectangle's.
        PaymentCameraActivity.CropPoint topLeft = PaymentCameraActivity.scaleTouchPointMethod(activity, raw, activity.new CropPoint(rect.left, rect.top));

        int startX = topLeft.x;
        int startY = topLeft.y;

        PaymentCameraActivity.CropPoint bottomRight = PaymentCameraActivity.scaleTouchPointMethod(activity, raw, activity.new CropPoint(rect.right, rect.bottom));

        int width = bottomRight.x - topLeft.x;
        int height = bottomRight.y - topLeft.y;
        // When the crop would pass the right edge, it falls back to the full width from x 0; for
        // example, a width of 1000, startX 300 and a crop width of 800 give 1100, so the crop
        // becomes x 0 and width 1000.
        if (startX + width > raw.getWidth()) {
            width = raw.getWidth();
            startX = 0;
        }

        Bitmap cropped = null;
        CameraConfigurator.instance.collectGarbage();
        try {
            // Might run out of memory in extreme circumstances.
            cropped = Bitmap.createBitmap(raw, startX, startY, width, height);
        } catch (Throwable e) {
            // Throwable also catches OutOfMemoryError; returning here leaves the cropped and full
            // bitmaps unset and skips analysis.
            PaymentCameraActivity.showNoCameraSupport(activity);
            activity.finish();
            return;
        }

        PaymentCameraActivity.setCroppedBitmap(activity, cropped);
        PaymentCameraActivity.getPicturePreview(activity).setImageBitmap(cropped);
        PaymentCameraActivity.getPicturePreview(activity).setVisibility(View.VISIBLE);
        PaymentCameraActivity.getSurfaceView(activity).setVisibility(View.INVISIBLE);

        PaymentCameraActivity.setPictureBitmap(activity, raw);

        // now analyse the picture
        PaymentCameraActivity.analyseBitmapMethod(activity);
    }
}
