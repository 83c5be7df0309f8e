/*
 * Bridges the decoder's callback interface to a CameraController. It lends the controller's camera
 * manager, the controller itself as the Handler that decode messages are posted to, the
 * controller's activity as the Context, and the mode held in ScanSettings. Decoded results go to
 * the controller's presenter: timed results keep their interval list, while plain results go
 * through onResultSimple, which passes an empty timing list. Messages appear as short toasts on
 * that activity.
 */
package scan.ui;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import app.scan.core.camera.CameraManager;
import app.scan.res.ScanType;
import app.scan.res.decode.DecodeCallback;
import scan.decode.ScanResult;

import java.util.ArrayList;

public class DecoderCallbackAdapter implements DecodeCallback {

    public final CameraController decoder;

    public DecoderCallbackAdapter(CameraController decoder) {

        this.decoder = decoder;
    }

    @Override
    public CameraManager getCameraManager() {
        return CameraController.getCameraManager(decoder);
    }

    @Override
    public Handler getHandler() {
        // The controller is itself a Handler, so decoder work is delivered on whatever Looper it
        // was created with.
        return decoder;
    }

    @Override
    public Context getContext() {
        return decoder.activity;
    }

    @Override
    public ScanType getScanType() {
        return ScanSettings.getMode();
    }

    @Override
    public void onTimedResult(ScanResult result, ArrayList<Long> interval) {
        CameraController.getPresenter(decoder).onResult(result, interval);
    }

    @Override
    public void onResult(ScanResult result) {
        CameraController.getPresenter(decoder).onResultSimple(result);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(decoder.activity, message, Toast.LENGTH_SHORT).show();
    }

}
