/*
 * Animation callback put on the reference bar by ThreeStepScanController; when it finishes it
 * calls submitIfComplete, which delivers only once all three fields are filled.
 */
package app.scan.fields;

import com.obnefen.scanandpay.ui.widget.BarSegment;

import java.util.ArrayList;

public class ReferenceCompleteCallback implements BarSegment.AnimationCallback {

	public final ThreeStepScanController owner;
	public final ArrayList<Long> values;

	public ReferenceCompleteCallback(ThreeStepScanController owner, ArrayList<Long> values) {
		this.owner = owner;
		this.values = values;
	}

	@Override
	public void onFinished() {
		ThreeStepScanController.submitIfComplete(owner, values);
	}

}
