/*
 * On a tap, gives the decoder's handler a new preview-frame listener, which handles the frames the
 * handler passes on after that.
 */
package scan.ui;

import android.view.View;

import app.scan.core.decode.Decoder;
import app.scan.res.ui.PreviewController;
import app.scan.res.ui.PreviewFrameListener;

/**
 * Debug button: the next decoded frame is saved as a picture.
 */
public class TakePictureClickListener implements View.OnClickListener {
    public final ScanPresenter presenter;

    public TakePictureClickListener(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        Decoder decoder = presenter.camera.decoder;
        // Until the decoder and its handler exist, a tap does nothing.
        if (decoder != null && decoder.handler != null) {
            decoder.handler.setListener(new PreviewFrameListener(new PreviewController()));
        }
    }
}
