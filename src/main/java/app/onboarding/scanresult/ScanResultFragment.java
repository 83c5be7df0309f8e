/*
 * Shows the captured document frame after scanning and uploads it as a JPEG to the server during
 * onboarding. onCreateView converts the NV21 frame held in ScanState to JPEG, displays it and
 * starts uploadImage, which names the file from the scanner type and the scan result strings and
 * posts it through a FileUploadRequest. UploadResultCallback reports back through the static
 * helpers: showResultOk enables Next, returnWithAction ends the flow, and showMessageFrom opens a
 * dialog. The scanner type argument picks texts throughout: 1 selects passport texts, 2 to 4
 * driving-license texts, and any other value identification-card texts.
 */
package app.onboarding.scanresult;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableResources;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.base.BaseFragment;
import app.base.BaseFragmentActivity;
import app.base.BankApplication;
import app.common.base.ErrorDialogException.DialogStyle;
import app.logging.Logger;
import app.scan.res.ScanState;
import app.util.StringUtils;

import java.io.ByteArrayOutputStream;

public class ScanResultFragment extends BaseFragment
{
    public static final String TAG = "b.d.a.e.f";

    public View stepCounter;
    public ImageView imageView;
    public TextView titleView;
    public TextView textView;
    public Button nextButton;

    /**
     * JPEG copy of the scanned frame; it stays null if conversion failed and is cleared once an
     * upload succeeds.
     */
    public byte[] jpegData = null;

    /**
     * Returns 0 when the fragment has no arguments or the key is missing, which selects the
     * identification-card texts.
     */
    public final int getScannerType()
    {
        if (this.getArguments() != null)
        {
            return this.getArguments().getInt("INTENT_ONBOARDING_SCANNER_TYPE", 0);
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(Layouts.fragment_onboarding_scanner_result, container, false);
        this.bindStatusLayout(view);
        this.stepCounter = view.findViewById(ViewIds.fragment_on_boarding_result_step_counter);
        this.titleView = (TextView)view.findViewById(ViewIds.fragment_on_boarding_result_saved_title);
        this.nextButton = (Button)view.findViewById(ViewIds.fragment_on_boarding_result_next_button);
        this.textView = (TextView)view.findViewById(ViewIds.fragment_on_boarding_result_saved_text);
        this.imageView = (ImageView)view.findViewById(ViewIds.fragment_on_boarding_result_saved_image);

        // Convert the scanned NV21 frame to JPEG; stays null if that fails
        byte[] data = null;
        try
        {
            // ScanState's offsetX and offsetY serve as the frame's width and height, so they must
            // match the size of the NV21 buffer.
            int width = ScanState.getInstance().offsetX;
            int height = ScanState.getInstance().offsetY;
            byte[] raw = ScanState.getInstance().data;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            YuvImage image = new YuvImage(raw, ImageFormat.NV21, width, height, null);
            // Compresses the whole frame at quality 50 out of 100.
            image.compressToJpeg(new Rect(0, 0, width, height), 50, os);
            data = os.toByteArray();
        }
        catch (Exception e) { }
        this.jpegData = data;

        if (this.jpegData != null)
        {
            this.imageView.setImageBitmap(
                    BitmapFactory.decodeByteArray(this.jpegData, 0, this.jpegData.length));
        }

        // Types 1 to 4 show step 5 of the progress indicator and any other type shows step 4;
        // every branch starts the upload.
        int scannerType = this.getScannerType();
        if (scannerType == 1)
        {
            stepCounter.setBackgroundResource(DrawableResources.become_customer_step_5);
            uploadImage();
        }
        else if(scannerType == 2
                || scannerType == 3
                || scannerType == 4)
        {
            stepCounter.setBackgroundResource(DrawableResources.become_customer_step_5);
            uploadImage();
        }
        else
        {
            stepCounter.setBackgroundResource(DrawableResources.become_customer_step_4);
            uploadImage();
        }

        // Next stays disabled until showResultOk enables it after a successful upload.
        this.nextButton.setEnabled(false);
        return view;
    }

    /**
     * Puts the screen into its uploading state, builds the file name and starts an asynchronous
     * upload whose outcome arrives in UploadResultCallback.
     */
    public final void uploadImage()
    {
        int scannerType = this.getScannerType();
        String message = this.getString(StringResources.common_waitdialog_message);

        this.statusLayout.showLoading(null, message);
        // The preview is dimmed while uploading and restored to full opacity by showResultOk.
        this.imageView.setAlpha(0.4f);
        if (scannerType == 1)
        {
            this.titleView.setText(StringResources.onboarding_scanner_passport_result_uploading_header);
        }
        else if (scannerType == 2 || scannerType == 3 || scannerType == 4)
        {
            this.titleView.setText(StringResources.onboarding_scanner_driving_license_result_uploading_header);
        }
        else
        {
            this.titleView.setText(StringResources.onboarding_scanner_identification_card_result_uploading_header);
        }
        this.textView.setVisibility(View.INVISIBLE);

        this.nextButton.setText(StringResources.common_next);
        this.nextButton.setEnabled(false);

        String fileName = null;

        // getArguments() is called directly here, so this method requires the fragment to have
        // arguments.
        String[] output = this.getArguments().getStringArray("return.result");
        if (output != null && output.length != 0)
        {

            String result;
            String prefix;
            // Example: type 2 with output {"AB", null, "12"} gives prefix DKDL0 and result "AB12",
            // so the file is named DKDL0AB12.jpg.
            if (this.getScannerType() == 1)
            {
                // Passport and identification-card scans use only the first string;
                // driving-license types join every string.
                result = output[0];
                prefix = "DKPP";
            } else if (this.getScannerType() == 2)
            {
                result = this.joinParts(output);
                prefix = "DKDL0";
            } else if (this.getScannerType() == 3)
            {
                result = this.joinParts(output);
                prefix = "DKDL1";
            } else if (this.getScannerType() == 4)
            {
                result = this.joinParts(output);
                prefix = "DKDL2";
            } else
            {
                result = output[0];
                prefix = "DKID";
            }
            fileName = StringUtils.concat(prefix, result);
        }

        // When there is no scan output, fileName stays null and the log shows 'null.jpg'.
        Logger.logDebug(TAG, "Uploading file: '" + fileName + ".jpg'");

        // The manager is created lazily once and shared by later uploads.
        if (UploadManager.instance == null)
        {
            UploadManager.instance = new UploadManager();
        }
        UploadManager manager = UploadManager.instance;
        String uploadName = StringUtils.concat(fileName, ".jpg");
        UploadResultCallback resultCallback = new UploadResultCallback(this, this, imageView);
        FragmentProgressCallback progressCallback = new FragmentProgressCallback(this);
        // Cancels any upload still running before the new request replaces it as the manager's
        // current upload.
        manager.prepare();
        net.rentarex.AsyncRequest<?> fileUploadRequest = new FileUploadRequest(
                manager,
                null,
                resultCallback,
                uploadName,
                this.jpegData,
                progressCallback);

        String regUrl = BankApplication.instance.getSessionStore().getPrivateAppsServerUrl();
        // The request posts to the CustomerSaveImage path on the private apps server.
        fileUploadRequest.execute(regUrl + "/COS/Identify/CustomerSaveImage");
    }

    /**
     * Concatenates the parts in order and skips nulls; an empty array gives "".
     */
    public final String joinParts(String[] parts)
    {
        StringBuilder result = new StringBuilder();
        for (String part : parts)
        {
            if (part != null)
            {
                result.append(part);
            }
        }
        return result.toString();
    }

    /**
     * ALERT style opens showDialog; any other style opens showAlertDialog; dismissing either one
     * presses back.
     */
    public final void showMessage(String message, DialogStyle dialogStyle)
    {
        if (dialogStyle == DialogStyle.ALERT)
        {
            ((BaseFragmentActivity)this.getActivity()).getFlowController().showDialog(message, null, false, new AlertDismissListener(this));
        }
        else
        {
            ((BaseFragmentActivity)this.getActivity()).getFlowController().showAlertDialog(message, null, false, new ErrorDismissListener(this));
        }
    }

    /**
     * Ends the flow with the action stored under ACTIVITY_NEW_TASK_END_ACTION in the result
     * intent.
     */
    public final void startWithAction(String action)
    {
        Intent intent = new Intent();
        intent.putExtra("ACTIVITY_NEW_TASK_END_ACTION", action);
        ((BaseFragmentActivity)this.getActivity()).finishFlow(intent);
    }

    /**
     * Returns the value it stored, so callers can chain on it.
     */
    public static byte[] setJpegData(ScanResultFragment fragment, byte[] uploadResult)
    {
        fragment.jpegData = uploadResult;
        return uploadResult;
    }

    public static void returnWithAction(ScanResultFragment fragment, String action)
    {
        fragment.startWithAction(action);
    }

    public static int getScannerTypeFrom(ScanResultFragment fragment)
    {
        return fragment.getScannerType();
    }

    public static void showMessageFrom(ScanResultFragment fragment, String c, DialogStyle d)
    {
        fragment.showMessage(c, d);
    }

    /**
     * Puts the screen into its success state: full-opacity preview, texts for the scanner type,
     * visible body text, and an enabled Next that finishes the flow with redirectUrl.
     */
    public static void showResultOk(ScanResultFragment fragment, int scannerType, String redirectUrl)
    {
        fragment.showStatusView(null);
        fragment.imageView.setAlpha(1.0f);
        if (scannerType == 1)
        {
            fragment.titleView.setText(StringResources.onboarding_scanner_passport_result_ok_header);
            fragment.textView.setText(StringResources.onboarding_scanner_passport_result_ok_text);
        }
        else if (scannerType == 2 || scannerType == 3 || scannerType == 4)
        {
            fragment.titleView.setText(StringResources.onboarding_scanner_driving_license_result_ok_header);
            fragment.textView.setText(StringResources.onboarding_scanner_driving_license_result_ok_text);
        }
        else
        {
            fragment.titleView.setText(StringResources.onboarding_scanner_identification_card_result_ok_header);
            fragment.textView.setText(StringResources.onboarding_scanner_identification_card_result_ok_text);
        }
        fragment.textView.setVisibility(View.VISIBLE);
        fragment.nextButton.setText(StringResources.common_next);
        fragment.nextButton.setEnabled(true);
        fragment.nextButton.setOnClickListener(new NextClickListener(fragment, redirectUrl));
    }
}
