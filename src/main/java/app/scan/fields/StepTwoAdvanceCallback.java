/*
 * When the amount bar turns green, advances SeScanController's step from 2 to 3 and starts the
 * recipient bar's blue animation.
 */
package app.scan.fields;

import com.obnefen.scanandpay.ui.widget.BarSegment;

public class StepTwoAdvanceCallback implements BarSegment.AnimationCallback {

	public final SeScanController owner;

	public StepTwoAdvanceCallback(SeScanController owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		owner.step++;
		owner.recipientSegment.animateBlueBar(null);
	}

}
