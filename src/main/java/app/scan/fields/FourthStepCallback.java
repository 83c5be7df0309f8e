/*
 * Ends the chain when the fourth green bar finishes. It walks the parent links back to
 * FirstStepCallback to reach the page, parts and timestamps. It then delivers the first three
 * parts unchanged and the fourth converted by toDateLiteral.
 */
package app.scan.fields;

import com.obnefen.scanandpay.ui.widget.BarSegment;

import java.util.ArrayList;

public class FourthStepCallback implements BarSegment.AnimationCallback {
	public final ThirdStepCallback parent;
	
	public FourthStepCallback(ThirdStepCallback thirdStepCallback) {
		this.parent = thirdStepCallback;
	}
	
	@Override
	public void onFinished() {
		FirstStepCallback grandParent = parent.parent.parent;
		FinnishCardPage owner = grandParent.owner;
		ArrayList timestamps = grandParent.timestamps;
		String[] parts = grandParent.parts;
		owner.deliverResult (timestamps, new String[]{parts[0], parts[1], parts[2], owner.toDateLiteral(parts[3])});
	}
}
