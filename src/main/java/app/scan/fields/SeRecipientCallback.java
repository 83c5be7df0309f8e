/*
 * Runs when SeScanController's recipient bar turns green and delivers reference, amount and
 * recipient; amount can still be null when the recipient was accepted without one.
 */
package app.scan.fields;

import com.obnefen.scanandpay.ui.widget.BarSegment;

import java.util.ArrayList;

public class SeRecipientCallback implements BarSegment.AnimationCallback {

	public final SeScanController owner;
	public final ArrayList<Long> values;

	public SeRecipientCallback(SeScanController owner, ArrayList<Long> values) {
		this.owner = owner;
		this.values = values;
	}

	@Override
	public void onFinished() {
		owner.deliverResult(values, owner.reference, owner.amount, owner.recipient);
	}

}
