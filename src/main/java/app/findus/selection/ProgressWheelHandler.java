/*
 * Runs a ProgressWheel's spin loop: each message redraws the wheel and, while spinning, advances
 * progress and posts the next message after the wheel's delay; when spinning stops, the loop ends.
 */
package app.findus.selection;

import android.os.Handler;
import android.os.Message;

import com.lorbelio.business.widget.ProgressWheel;

public class ProgressWheelHandler extends Handler {
	public final ProgressWheel layer;

	public ProgressWheelHandler(ProgressWheel layer) {
		super();
		this.layer = layer;
	}

	@Override
	public void handleMessage(Message msg) {
		layer.invalidate();
		if (layer.isSpinning) {
			layer.progress += ProgressWheel.getSpinSpeed(layer);
			if (layer.progress > 360) {
				// Wraps to 0 rather than to the remainder: 355 plus a speed of 10 gives 0, not 5.
				layer.progress = 0;
			}
			ProgressWheel.getSpinHandler(layer).sendEmptyMessageDelayed(0, ProgressWheel.getDelayMillis(layer));
		}
	}
}
