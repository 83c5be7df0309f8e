/*
 * Takes a photo of a bill with the device camera, sends a cropped part of it for recognition and
 * returns the recognized payment to the calling screen. onCreate chooses the country, the picture
 * size and the help texts from the intent action. The SurfaceHolder callbacks then open,
 * configure, preview and release the Camera as the surface is created, changed and destroyed.
 * Capture and cropping run in the listener and callback classes, which reach this activity's
 * views, camera, callbacks and bitmaps through the static accessors at the end. analyseBitmap
 * sends croppedBitmap to a country-specific recognition call, and finishWithResult and
 * showRejectedResult end the flow or reset it for another try.
 */
package com.lorbelio.business.mobile.ui.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.request.ApiSession;
import app.base.BaseActivity;
import app.common.base.DialogErrorType;
import app.core.marker.RuntimeMarker;
import app.logging.Logger;
import app.payment.PaymentBase;
import app.payment.currency.CameraErrorCallback;
import app.payment.currency.CameraShutterListener;
import app.payment.currency.CaptureClickListener;
import app.payment.currency.CropPictureCallback;
import app.payment.currency.NullPictureCallback;
import app.payment.currency.PaymentDataResultListener;
import app.payment.currency.PaymentInfoResultListener;
import app.payment.currency.PaymentOptionResultListener;
import app.payment.currency.PaymentStatusResultListener;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util2.CameraConfigurator;
import app.util2.CountryCode;
import app.util2.Resolution;

import com.lorbelio.business.mobile.R;

import java.io.IOException;

/**
 * Activity used to take picture with native camera
 */
@RuntimeMarker
public class PaymentCameraActivity
    extends BaseActivity
    implements SurfaceHolder.Callback
{
    /**
     * Camera picture sizes
     */
    public static final Resolution SIZE_SMALL = new Resolution(1024, 768);
    /**
     * onCreate switches to this size only for the SE and FI actions; every other action keeps
     * SIZE_SMALL.
     */
    public static final Resolution SIZE_LARGE = new Resolution(2048, 1536);

    /**
     * Read in surfaceCreated and passed to CameraConfigurator.applyBestSizes, so it must already
     * hold the country's size by then.
     */
    public Resolution previewSize = SIZE_SMALL;

    /**
     * Camera
     */
    public Camera camera;

    /**
     * Camera objects
     */
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;
    public Button takePictureButton;
    public View progressWrapper;
    public ImageView picturePreview;

    /**
     * Full and cropped bitmaps
     */
    public Bitmap pictureBitmap;
    public Bitmap croppedBitmap;

    /**
     * Country code
     */
    public CountryCode country;

    /**
     * Camera callback methods
     */
    public final Camera.ShutterCallback shutterCallback = new CameraShutterListener(this);
    /**
     * All three callbacks are built at field initialisation with this activity and are handed out
     * through the static getters below for the capture path.
     */
    public final Camera.PictureCallback rawPictureCallback = new NullPictureCallback(this);
    public final Camera.PictureCallback jpegPictureCallback = new CropPictureCallback(this);

    /**
     * Status flags
     */
    public boolean surfaceReady = false;
    public boolean processing = false;

    /**
     * Create activity
     * @param savedInstanceState Bundle with saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);

        surfaceView = (SurfaceView) findViewById(R.id.surface_camera);
        surfaceHolder = surfaceView.getHolder();
        // Registering this activity makes the surface lifecycle control when the camera is opened,
        // previewed and released.
        surfaceHolder.addCallback(this);

        final String action = getIntent().getAction();

        final TextView paymentCameraHelpTextView = (TextView) findViewById(R.id.CameraHelpText);
        final TextView paymentDataProgessTextView = (TextView) findViewById(R.id.data_progress_text);

        // finish does not stop onCreate, so the lines below still run with country left null. An
        // action matching none of the four branches also leaves country null, previewSize at
        // SIZE_SMALL and the help texts unchanged.
        if (action == null)
        {
            setResult(13);
            finish();
        }
        else if (action.equals("com.obnefen.android.tribank.control.BillCameraViewController.NO"))
        {
            country = CountryCode.NO;
            paymentCameraHelpTextView.setText(R.string.create_payment_scan_help_no);
            paymentDataProgessTextView.setText(R.string.create_payment_analyse_kid);
        }
        else if (action.equals("com.obnefen.android.tribank.control.BillCameraViewController.SE"))
        {
            country = CountryCode.SE;
            previewSize = SIZE_LARGE;
            paymentCameraHelpTextView.setText(R.string.create_payment_scan_help);
            paymentDataProgessTextView.setText(R.string.create_payment_analyse_code);
        }
        else if (action.equals("com.obnefen.android.tribank.control.BillCameraViewController.FI"))
        {
            country = CountryCode.FI;
            previewSize = SIZE_LARGE;
            paymentCameraHelpTextView.setText(R.string.create_payment_scan_help);
            paymentDataProgessTextView.setText(R.string.create_payment_analyse_code);
        }
        else if (action.equals("com.obnefen.android.tribank.control.BillCameraViewController.DK"))
        {
            country = CountryCode.DK;
            paymentCameraHelpTextView.setText(R.string.create_payment_scan_help);
            paymentDataProgessTextView.setText(R.string.create_payment_analyse_code);
        }

        // Older Android releases needed push buffers for a camera preview surface; newer releases
        // set this themselves and ignore the call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        progressWrapper = findViewById(R.id.data_progress_wrapper);
        takePictureButton = (Button) findViewById(R.id.TakePictureButton);

        picturePreview = (ImageView) findViewById(R.id.PicturePreviewImage);

        takePictureButton.setOnClickListener(new CaptureClickListener(this));
    }

    /**
     * Track the screen view
     */
    @Override
    public void refreshContent()
    {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT,
                PageName.CAMERA, ActionName.NONE);
    }

    /**
     * Handle press on hardware back key
     * @param keyCode Key pressed
     * @param event Event that led to the call
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first key-down of a back press counts, not auto-repeats. While recognition runs
        // the key is consumed and the activity stays open. Otherwise the activity finishes with
        // result code 13 and returns false, so the event is passed on.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            if(processing)
                return true;

            setResult(13);
            finish();
        }

        return false;
    }

    /**
     * Callback when surface changed
     * @param holder Surface holder
     * @param format New pixel format
     * @param width New width
     * @param height New height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // camera is null when surfaceCreated could not open it or attach the preview display; then
        // no preview starts and surfaceReady stays false.
        if (camera == null)
        {
            return;
        }

        // Show camera preview
        Camera.Parameters parameters = camera.getParameters();
        // The settings use raw parameter keys. setParameters throws a RuntimeException when the
        // device rejects a value, for example a camera without macro focus.
        parameters.set("jpeg-quality", 100);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.set("focus-mode", "macro");
        
        //Enable macro focus mode
        try{
        	camera.setParameters(parameters);
        }
        catch (RuntimeException e) 
        {
        	// The failure is only logged, and the preview below still starts without these
        	// settings.
        	Logger.logInfo("Camera", "Could not set focus-mode: macro");
        }
       
        camera.startPreview();

        // Set only after startPreview, so code checking isSurfaceReady never captures from a
        // camera whose preview has not started.
        surfaceReady = true;
    }

    /**
     * Callback when surface created
     * @param holder Surface holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Create a Camera instance; a camera in use elsewhere throws, and no back camera gives null
        try
        {
            camera = Camera.open();
        }
        catch (RuntimeException exception)
        {
            // Cleared so the single null check below covers both a thrown exception and a null
            // return.
            camera = null;
        }
        if (camera == null)
        {
            // Only a dialog is shown; the activity stays open, and later surfaceChanged calls
            // return early because camera is null.
            showNoCameraSupport(this);
            return;
        }
        
        // Try to apply best preview size
        CameraConfigurator.instance.applyBestSizes(camera, previewSize);

        try
        {
            // Ties the preview to this surface; without it startPreview has nothing to draw on.
            camera.setPreviewDisplay(holder);
        }
        catch (IOException exception)
        {
            // On failure the camera is released and nulled without any dialog, so surfaceChanged
            // later returns early and no preview appears.
            camera.release();
            camera = null;
        }
    }

    /**
     * Callback when surface destroyed
     * @param holder Surface holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Cleared first, even when there is no camera, so capture code stops treating the surface
        // as usable.
        surfaceReady = false;
        if (camera == null)
        {
            return;
        }

        // Free the camera
        camera.stopPreview();
        camera.release();
        // Nulled so resetPreview and later callbacks skip the released camera; a new
        // surfaceCreated opens it again.
        camera = null;
    }

    /**
     * Clear picture bitmaps
     */
    public final void clearBitmaps()
    {
        if (pictureBitmap != null)
        {
            // recycle frees the bitmap's pixel memory at once; the field is then nulled so a later
            // call does not touch it again.
            pictureBitmap.recycle();
            pictureBitmap = null;
        }

        picturePreview.setImageBitmap(null);

        if (croppedBitmap != null)
        {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }

        // Only a hint to the runtime to collect the freed bitmaps soon; collection is not
        // guaranteed.
        System.gc();
    }

    /**
     * Reset preview after new picture is taken
     */
    public final void resetPreview()
    {
        // Swaps the still picture back for the live camera surface.
        picturePreview.setVisibility(View.INVISIBLE);
        surfaceView.setVisibility(View.VISIBLE);

        clearBitmaps();

        if (camera != null)
        {
            // Taking a picture stops the camera preview, so it must be started again here before
            // the next capture.
            camera.startPreview();
        }

        takePictureButton.setEnabled(true);
        takePictureButton.setVisibility(View.VISIBLE);

        progressWrapper.setVisibility(View.GONE);

        // Cleared last, which lets the back key finish the activity again.
        processing = false;
    }

    /**
     * Compute alignment rectangle
     */
    public final Rect computeAlignmentRect()
    {
        // The local visible rect is shifted by the view's screen position, giving the on-screen
        // area of the alignment guide. Example: a view at screen position (40, 300) whose visible
        // part is 400 by 200 gives (40, 300, 440, 500).
        Rect alignment = new Rect();
        ImageView dummyImage = (ImageView) findViewById(R.id.giro_alignment);
        int[] location = new int[2];

        dummyImage.getLocationOnScreen(location);
        dummyImage.getLocalVisibleRect(alignment);
        alignment.offset(location[0], location[1]);

        return alignment;
    }

    /**
     * Touch point object
     */
    public class CropPoint
    {
        public int x;
        public int y;

        /**
         * Fields are public and mutable; scalePoint changes y on the object it is given.
         */
        public CropPoint(int x, int y)
        {
            this.x = x;
            this.y = y;
        }
    }
    
    /**
     * Scale touch point to fit bitmap
     * Bitmap size is (probably) different than preview window
     * @param bitmap Bitmap objects
     * @param point Current touch point
     */
    public final CropPoint scalePoint(Bitmap bitmap, CropPoint point)
    {
        // Maps a screen point to the same relative point in the bitmap. Example: on a 720 by 1280
        // screen, (360, 640) gives ratios 0.5 and 0.5, which is (1024, 768) in a 2048 by 1536
        // bitmap.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        int actualHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();

        // Compensate when the display is taller than the reported metrics
        if (actualHeight > screenHeight)
        {
            // The caller's point is changed in place. Example: a display height of 1280 against a
            // metrics height of 1184 moves y from 640 to 544 before scaling.
            point.y -= (actualHeight - screenHeight);
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        double xRatio = (double) point.x / (double) screenWidth;
        double yRatio = (double) point.y / (double) screenHeight;

        // Math.round returns a long, cast back to int. Results are not clamped, so a point outside
        // the screen maps outside the bitmap.
        int cropX = (int) Math.round(xRatio * bitmapWidth);
        int cropY = (int) Math.round(yRatio * bitmapHeight);

        return new CropPoint(cropX, cropY);
    }

    /**
     * Analyse bitmap in order to get payment object
     */
    public final void analyseBitmap()
    {
        // Set before the request so the back key is ignored until resetPreview runs. If country
        // matches none of the four codes, no request is sent.
        processing = true;
        // One error callback is shared by whichever of the four requests is sent.
        CameraErrorCallback cameraErrorCallback = new CameraErrorCallback(this);

        if (country == CountryCode.NO)
        {
            // Analyse Norwegian
            ApiSession.instance.client.recognizeImage(croppedBitmap,
                    new PaymentDataResultListener(this),
                    cameraErrorCallback);
        }
        else if (country == CountryCode.FI)
        {
            // Analyse Finnish
            ApiSession.instance.client.recognizeBill(croppedBitmap,
                    new PaymentInfoResultListener(this),
                    cameraErrorCallback);
        }
        else if (country == CountryCode.SE)
        {
            // Analyse Swedish
            ApiSession.instance.client.recognizeBarcode(croppedBitmap,
                    new PaymentOptionResultListener(this),
                    cameraErrorCallback);
        }
        else if (country == CountryCode.DK)
        {
            // Analyse Danish
            ApiSession.instance.client.recognizeDocument(croppedBitmap,
                    new PaymentStatusResultListener(this),
                    cameraErrorCallback);
        }
    }

    /**
     * Handle OCR camera result
     * @param activity The camera activity
     * @param result The OCR result
     */
    public static void finishWithResult(PaymentCameraActivity activity, PaymentBase result)
    {
        // The bitmaps are freed before finishing because only the recognized result goes back to
        // the caller.
        activity.clearBitmaps();

        Intent intent = new Intent();
        intent.putExtra("CAMERA_OCR_RESULT_DATA", result);
        // Result code 1 carries the result under "CAMERA_OCR_RESULT_DATA"; the cancel paths in
        // onCreate and onKeyDown use 13 instead.
        activity.setResult(1, intent);

        activity.finish();
    }

    /**
     * Show error dialog for invalid OCR result
     */
    public static void showRejectedResult(PaymentCameraActivity activity)
    {
        // Each country gets its own rejection dialog. resetPreview then runs in every case, so the
        // user can take a new picture right away.
        if (activity.country.equals(CountryCode.DK))
        {
            activity.getFlowController().showErrorEnum(DialogErrorType.OCR_RESULT_REJECTED_DK);
        }
        else if (activity.country.equals(CountryCode.FI))
        {
            activity.getFlowController().showErrorEnum(DialogErrorType.OCR_RESULT_REJECTED_FI);
        }
        else if (activity.country.equals(CountryCode.NO))
        {
            activity.getFlowController().showErrorEnum(DialogErrorType.OCR_RESULT_REJECTED_NO);
        }
        else if (activity.country.equals(CountryCode.SE))
        {
            activity.getFlowController().showErrorEnum(DialogErrorType.OCR_RESULT_REJECTED_SE);
        }

        activity.resetPreview();
    }

    /**
     * Show error dialog for missing camera support
     */
    public static void showNoCameraSupport(PaymentCameraActivity activity)
    {
        // Only shows the dialog; the activity is not finished here.
        activity.getFlowController().showErrorEnum(DialogErrorType.NO_CAMERA_SUPPORT);
    }

    @Override
    public void setupActionBar()
    {
    }

    @Override
    public String getScreenTitle()
    {
        return null;
    }

    /**
     * Static accessors
     */
    public static View getProgressWrapper(PaymentCameraActivity activity)
    {
        return activity.progressWrapper;
    }

    public static Rect getAlignmentRect(PaymentCameraActivity activity)
    {
        return activity.computeAlignmentRect();
    }

    public static void analyseBitmapMethod(PaymentCameraActivity activity)
    {
        activity.analyseBitmap();
    }

    public static Button getTakePictureButton(PaymentCameraActivity activity)
    {
        return activity.takePictureButton;
    }

    public static Camera.ShutterCallback getShutterCallback(PaymentCameraActivity activity)
    {
        return activity.shutterCallback;
    }

    public static Camera.PictureCallback getRawPictureCallback(PaymentCameraActivity activity)
    {
        return activity.rawPictureCallback;
    }

    public static Camera.PictureCallback getJpegPictureCallback(PaymentCameraActivity activity)
    {
        return activity.jpegPictureCallback;
    }

    public static boolean isSurfaceReady(PaymentCameraActivity activity)
    {
        return activity.surfaceReady;
    }

    public static Camera getCamera(PaymentCameraActivity activity)
    {
        return activity.camera;
    }

    public static void resetPreviewMethods(PaymentCameraActivity activity)
    {
        activity.resetPreview();
    }

    public static Resolution getPreviewSize(PaymentCameraActivity activity)
    {
        return activity.previewSize;
    }

    public static ImageView getPicturePreview(PaymentCameraActivity activity)
    {
        return activity.picturePreview;
    }

    public static SurfaceView getSurfaceView(PaymentCameraActivity activity)
    {
        return activity.surfaceView;
    }

    /**
     * Storing the bitmap here lets clearBitmaps recycle it later. The setter returns the value it
     * was given so callers can chain it.
     */
    public static Bitmap setPictureBitmap(PaymentCameraActivity activity, Bitmap pictureBitmap)
    {
        activity.pictureBitmap = pictureBitmap;
        return pictureBitmap;
    }

    /**
     * This is the bitmap analyseBitmap sends for recognition, so it must be set before
     * analyseBitmapMethod is called.
     */
    public static Bitmap setCroppedBitmap(PaymentCameraActivity activity, Bitmap croppedBitmap)
    {
        activity.croppedBitmap = croppedBitmap;
        return croppedBitmap;
    }

    /**
     * The point passed in may have its y changed by scalePoint.
     */
    public static CropPoint scaleTouchPointMethod(PaymentCameraActivity activity, Bitmap bmp, CropPoint point)
    {
        return activity.scalePoint(bmp, point);
    }
}
