/*
 * When the reference bar turns green, advances SeScanController's step from 1 to 2 and starts the
 * amount bar's blue animation.
 */
package app.scan.fields;

import com.obnefen.scanandpay.ui.widget.BarSegment;

public class StepOneAdvanceCallback implements BarSegment.AnimationCallback {

	public final SeScanController owner;

	public StepOneAdvanceCallback(SeScanController owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		owner.step++;
		owner.amountSegment.animateBlueBar(null);
	}

}
