/*
 * Runs when the reference bar's green animation in ReferenceScanController ends, and delivers the
 * accepted reference with the scan's values as a one-element array.
 */
package app.scan.fields;

import com.obnefen.scanandpay.ui.widget.BarSegment;

import java.util.ArrayList;

public class ReferenceSubmitAction implements BarSegment.AnimationCallback {

	public final ReferenceScanController controller;

	public final ArrayList<Long> values;

	public ReferenceSubmitAction(ReferenceScanController controller, ArrayList<Long> values) {
		this.controller = controller;
		this.values = values;
	}

	@Override
	public void onFinished() {
		ReferenceScanController owner = controller;
		owner.deliverResult(values, new String[] { owner.reference });
	}

}
