/*
 * When the third green bar finishes, this shows parts[3], formatted by formatDate, on the fourth
 * step. It then starts that bar with a FourthStepCallback, which reaches the page through the
 * parent links.
 */
package app.scan.fields;

import com.obnefen.scanandpay.ui.widget.BarSegment;

public class ThirdStepCallback implements BarSegment.AnimationCallback {
	public final SecondStepCallback parent;
	
	public ThirdStepCallback(SecondStepCallback secondStepCallback) {
		this.parent = secondStepCallback;
	}
	
	@Override
	public void onFinished() {
		FirstStepCallback grandParent = parent.parent;
		FinnishCardPage owner = grandParent.owner;
		owner.fourthStep.showValueRight (owner.formatDate(grandParent.parts[3]));
		parent.parent.owner.fourthStep.animateGreenBar(new FourthStepCallback(this));
	}
}
