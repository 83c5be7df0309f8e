/*
 * Collects reference, amount and recipient from scans in any order, each shown in its own bar
 * segment. Each scan is tried first as an amount, then as a reference, then as a recipient, and at
 * most one still-empty field is filled per scan. Each accepted field starts a green-bar animation
 * whose callback calls submitIfComplete, so delivery waits until a callback finishes while all
 * three fields are set.
 */
package app.scan.fields;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.scan.parse.DocNumberRules;
import app.scan.parse.FieldParser;
import app.scan.parse.ScanPart;
import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import app.util3.AppUtils;

import com.obnefen.scanandpay.ui.widget.BarSegment;

import java.text.DecimalFormat;
import java.util.ArrayList;

import scan.decode.ScanResult;

public class ThreeStepScanController extends ScanResultPage<ScanResult> {

	/**
	 * DocNumberRules decides which text counts as each field; the same scan text is checked
	 * against all three parts.
	 */
	public final FieldParser parser = new DocNumberRules();

	// gui
	public BarSegment referenceSegment;
	public BarSegment amountSegment;
	public BarSegment recipientSegment;
	public TextView titleView;

	// fields
	public String reference;
	public String amount;
	public String recipient;

	// format
	public DecimalFormat amountFormat = createDecimalFormat(',', '.');

	public ThreeStepScanController(Activity activity) {
		super(activity);
	}

	@Override
	public void showHelp(ViewGroup parent, TextView infoView) {
		View layout = LayoutInflater.from(activity).inflate(LayoutIds.scancontroller_no_three_step, parent);
		referenceSegment = (BarSegment) layout.findViewById(ViewIds.step1);
		amountSegment = (BarSegment) layout.findViewById(ViewIds.step2);
		recipientSegment = (BarSegment) layout.findViewById(ViewIds.step3);
		titleView = infoView;
		titleView.setText(getTitle());

		referenceSegment.setLabel(getLabel(0));
		referenceSegment.setPrefix("H");
		referenceSegment.setAnimated(false);
		referenceSegment.setFullScreenAnimationTime(fullScreenAnimationTime);
		referenceSegment.setRightDividerVisibility(true);

		amountSegment.setLabel(getLabel(1));
		amountSegment.setSuffix("< >");
		amountSegment.setAnimated(false);
		amountSegment.setRightDividerVisibility(true);
		amountSegment.setFullScreenAnimationTime(fullScreenAnimationTime);

		recipientSegment.setLabel(getLabel(2));
		recipientSegment.setAnimated(false);
		recipientSegment.setFullScreenAnimationTime(fullScreenAnimationTime);
	}

	@Override
	public Rect getCardBounds() {
		return AppUtils.fitRectInScreen(activity, 100, 7, 1);
	}

	@Override
	public void onScanResult(ScanResult result, ArrayList<Long> values) {
		// new value?
		boolean newVal = false;

		// amount first
		// new value?
		String newValue = parser.validate(result.text, ScanPart.AMOUNT);
		// A field that is already filled is never replaced; a repeated amount scan falls through
		// to the reference and recipient checks.
		if (newValue != null && amount == null) {
			newVal = true;
			amount = newValue;
			// Clears the "< >" suffix that showHelp set, before the value is shown.
			amountSegment.setSuffix(null);
			// Blank text shows as empty. Other text must parse as a number, or Double.parseDouble
			// throws.
			amountSegment.showValueRight(newValue.trim().equals("") ? "" : amountFormat.format(Double.parseDouble(newValue)) + " ");
			amountSegment.animateGreenBar(new AmountCompleteCallback(this, values));
			onValueAccepted();
		}

		// ref next
		if (!newVal) {
			newValue = parser.validate(result.text, ScanPart.REFERENCE);
			if (newValue != null && reference == null) {
				newVal = true;
				reference = newValue;
				// The reference is trimmed for display but stored untrimmed.
				referenceSegment.showValueRight(newValue.trim());
				referenceSegment.animateGreenBar(new ReferenceCompleteCallback(this, values));
				onValueAccepted();
			}

			// then recipient
			if (!newVal) {
				newValue = parser.validate(result.text, ScanPart.RECIPIENT);
				if (newValue != null && recipient == null) {
					newVal = true;
					recipient = newValue;
					recipientSegment.showValueRight(newValue);
					recipientSegment.animateGreenBar(new RecipientCompleteCallback(this, values));
					onValueAccepted();
				}
			}
		}
	}

	/**
	 * Shared completion check for the three field callbacks; it reads the controller's fields when
	 * an animation ends, not when the scan arrived.
	 */
	public static void submitIfComplete(ThreeStepScanController o, ArrayList<Long> values) {
		// TextUtils.isEmpty treats null and "" alike, so a blank but non-empty amount such as " "
		// counts as present.
		boolean complete = !TextUtils.isEmpty(o.reference) && !TextUtils.isEmpty(o.amount) && !TextUtils.isEmpty(o.recipient);
		// Callbacks that run while a field is still empty do nothing.
		if (complete) {
			o.deliverResult(values, o.reference, o.amount, o.recipient);
		}
	}

}
