/*
 * When the second green bar finishes, this shows parts[2] unchanged on the third step. It then
 * starts that bar with a ThirdStepCallback linked back to this one.
 */
package app.scan.fields;

import com.obnefen.scanandpay.ui.widget.BarSegment;

public class SecondStepCallback implements BarSegment.AnimationCallback {
	public final FirstStepCallback parent;
	
	public SecondStepCallback(FirstStepCallback firstStepCallback) {
		this.parent = firstStepCallback;
	}
	
	@Override
	public void onFinished() {
		FirstStepCallback parent = this.parent;
		parent.owner.thirdStep.showValueRight (parent.parts[2]);
		this.parent.owner.thirdStep.animateGreenBar(new ThirdStepCallback(this));
	}
}
