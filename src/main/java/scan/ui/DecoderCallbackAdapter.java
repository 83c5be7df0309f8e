package scan.ui;

import app.scan.core.decode.DecodeCallback;

/**
 * Holds the `CameraController` it was created for.
 */
public class DecoderCallbackAdapter implements DecodeCallback {

    public final CameraController decoder;

    public DecoderCallbackAdapter(CameraController decoder) {

        this.decoder = decoder;
    }


}
