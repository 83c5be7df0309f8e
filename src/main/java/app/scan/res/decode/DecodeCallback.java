package app.scan.res.decode;

import android.content.Context;
import android.os.Handler;

import app.scan.core.camera.CameraManager;
import app.scan.res.ScanType;
import scan.decode.ScanResult;

import java.util.ArrayList;

/**
 * What a decode handler needs from the scan it works for: the camera, the handler that receives
 * its results and the scan type.
 */
public interface DecodeCallback {
    CameraManager getCameraManager();

    Handler getHandler();

    Context getContext();

    ScanType getScanType();

    void onTimedResult(ScanResult result, ArrayList<Long> interval);

    void onResult(ScanResult result);

    void showMessage(String message);
}
