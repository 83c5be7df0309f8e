/*
 * Holds the page, the split parts and the timestamps for the whole callback chain. When the first
 * green bar finishes, it shows parts[1], formatted as an amount, on the second step and starts
 * that bar with a linked SecondStepCallback.
 */
package app.scan.fields;

import com.obnefen.scanandpay.ui.widget.BarSegment;

import java.util.ArrayList;

public class FirstStepCallback implements BarSegment.AnimationCallback {
	public final FinnishCardPage owner;
	public final String[] parts;
	public final ArrayList timestamps;

	public FirstStepCallback(FinnishCardPage finnishCardPage, String[] parts, ArrayList timestamps) {
		this.owner = finnishCardPage;
		this.parts = parts;
		this.timestamps = timestamps;
	}
	
	@Override
	public void onFinished() {
		owner.secondStep.showValueRight(owner.formatAmount(parts[1]));
		owner.secondStep.animateGreenBar(new SecondStepCallback(this));
	}
}
