/*
 * Scan page for a single reference field. showHelp inflates one bar segment and sets its label,
 * prefix and suffix, and onScanResult checks each scan as a reference. A valid value is shown and
 * its bar turns green, and ReferenceSubmitAction delivers it when that animation ends.
 */
package app.scan.fields;

import android.app.Activity;
import android.graphics.Rect;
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

import java.util.ArrayList;

import scan.decode.ScanResult;

public class ReferenceScanController extends ScanResultPage<ScanResult> {

	/**
	 * DocNumberRules decides which scanned text counts as a reference.
	 */
	public final FieldParser parser = new DocNumberRules();

	// gui
	public BarSegment referenceSegment;
	public TextView titleView;

	// fields
	public String reference;

	public ReferenceScanController(Activity activity) {
		super(activity);
	}

	@Override
	public void showHelp(ViewGroup parent, TextView infoView) {
		View layout = LayoutInflater.from(activity).inflate(LayoutIds.scancontroller_no, parent);
		referenceSegment = (BarSegment) layout.findViewById(ViewIds.step1);
		titleView = infoView;
		titleView.setText(getTitle());

		referenceSegment.setLabel(getLabel(0));
		referenceSegment.setPrefix("H | ");
		referenceSegment.setSuffix(" |");
		referenceSegment.setFullScreenAnimationTime(fullScreenAnimationTime);
		referenceSegment.setAnimated(false);
	}

	@Override
	public Rect getCardBounds() {
		return AppUtils.fitRectInScreen(activity, 100, 7, 1);
	}

	@Override
	public void onScanResult(ScanResult result, ArrayList<Long> values) {
		// new value?
		String newRef = parser.validate(result.text, ScanPart.REFERENCE);
		// Requires reference to be null, so once a value is taken, later valid scans cannot
		// replace it.
		if (newRef != null && reference == null) {
			reference = newRef;
			referenceSegment.showValue(newRef, 3);
			// The scan's values list is passed on unchanged and delivered together with the
			// reference.
			referenceSegment.animateGreenBar(new ReferenceSubmitAction(this, values));
			onValueAccepted();
		}
	}

}
