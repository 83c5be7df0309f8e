/*
 * Scans a code line in three steps, reference, then amount, then recipient, each shown in its own
 * bar segment. onScanResult checks the text with SeCodeRules for the current step, and each
 * accepted value turns its bar green. StepOneAdvanceCallback and StepTwoAdvanceCallback advance
 * step when that animation ends and start the next bar's blue animation. In step 2,
 * handleRecipient can take a recipient instead, which skips the amount.
 */
package app.scan.fields;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.scan.parse.ScanPart;
import app.scan.parse.SeCodeRules;
import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import app.util3.AppUtils;

import com.obnefen.scanandpay.ui.widget.BarSegment;

import java.text.DecimalFormat;
import java.util.ArrayList;

import scan.decode.ScanResult;

public class SeScanController extends ScanResultPage<ScanResult> {

	public final SeCodeRules parser = new SeCodeRules();

	// gui
	public BarSegment referenceSegment;
	public BarSegment amountSegment;
	public BarSegment recipientSegment;
	public TextView titleView;

	// fields
	public String reference;
	public String amount;
	public String recipient;
	/**
	 * 1 means reference, 2 means amount or recipient, and 3 means recipient; any other value makes
	 * onScanResult ignore every scan.
	 */
	public int step = 1;

	// format
	public DecimalFormat amountFormat = createDecimalFormat(',', '.');

	public SeScanController(Activity activity) {
		super(activity);
	}

	@Override
	public void showHelp(ViewGroup parent, TextView infoView) {
		View layout = LayoutInflater.from(activity).inflate(LayoutIds.scancontroller_se, parent);
		referenceSegment = (BarSegment) layout.findViewById(ViewIds.step1);
		amountSegment = (BarSegment) layout.findViewById(ViewIds.step2);
		recipientSegment = (BarSegment) layout.findViewById(ViewIds.step3);
		titleView = infoView;
		titleView.setText("Scanna kodraden på din räkning");

		referenceSegment.setLabel("OCR-/Referensnr");
		referenceSegment.setRightDividerVisibility(true);
		referenceSegment.setPrefix("#");
		referenceSegment.setFullScreenAnimationTime(fullScreenAnimationTime);

		amountSegment.setLabel("Belopp");
		amountSegment.setRightDividerVisibility(true);
		amountSegment.setPrefix("#");
		amountSegment.setSuffix(">");
		amountSegment.setFullScreenAnimationTime(fullScreenAnimationTime);

		recipientSegment.setLabel("Mottagare");
		recipientSegment.setSuffix("#  #");
		recipientSegment.setFullScreenAnimationTime(fullScreenAnimationTime);

		// Only the first bar starts blue here; the advance callbacks start the others.
		referenceSegment.animateBlueBar(null);
	}

	@Override
	public Rect getCardBounds() {
		return AppUtils.fitRectInScreen(activity, 100, 7, 1);
	}

	@Override
	public void onScanResult(ScanResult result, ArrayList<Long> values) {
		String newValue;

		if (step == 1) {
			// new value?
			newValue = parser.validate(result.text, ScanPart.REFERENCE);
			if (newValue != null && reference == null) {
				reference = newValue;
				// Shows the reference without its last character, so "12345" shows as "1234",
				// while the stored value keeps that character.
				referenceSegment.showValueRight(newValue.substring(0, newValue.length() - 1));
				referenceSegment.animateGreenBar(new StepOneAdvanceCallback(this));
				onValueAccepted();
			}
		} else if (step == 2) {
			newValue = parser.validate(result.text, ScanPart.AMOUNT);
			boolean eaten = false;
			// new value?
			if (newValue != null && amount == null) {
				eaten = true;
				amount = newValue;
				// Blank text shows as empty; other text is parsed as a double, formatted with
				// amountFormat and followed by a space.
				amountSegment.showValueRight(newValue.trim().equals("") ? "" : amountFormat.format(Double.parseDouble(newValue)) + " ");
				amountSegment.animateGreenBar(new StepTwoAdvanceCallback(this));
				onValueAccepted();
			}

			// Text that is not a new amount may still be a recipient, which lets the amount step
			// be skipped.
			if (!eaten) {
				eaten = handleRecipient(result, values);
			}
		} else if (step == 3) {
			handleRecipient(result, values);
		}
	}

	public final boolean handleRecipient(ScanResult result, ArrayList<Long> values) {
		String newValue = parser.validate(result.text, ScanPart.RECIPIENT);
		if (newValue != null && recipient == null) {
			// without an amount, only a recipient ending in "#42#" is accepted
			if (!amountSegment.isGreenBarVisible()) {
				// Returns false without changing any field or segment.
				if (!newValue.endsWith("#42#")) {
					return false;
				} else {
					// Marks the amount as empty with a green bar but no callback, so step is not
					// advanced here.
					amountSegment.showValueRight("");
					amountSegment.animateGreenBar(null);
				}
			}

			recipient = newValue;
			// Keeps the last four characters as the suffix, so "1234#42#" shows "1234" with the
			// suffix "#42#".
			recipientSegment.setSuffix(newValue.substring(newValue.length() - 4));
			recipientSegment.showValueRight(newValue.substring(0, newValue.length() - 4));
			recipientSegment.animateGreenBar(new SeRecipientCallback(this, values));
			onValueAccepted();
			return true;
		}
		return false;
	}

}
