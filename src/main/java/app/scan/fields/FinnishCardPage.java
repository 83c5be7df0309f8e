/*
 * Runs a four-step display for one scanned code. showHelp binds four bar segments from the
 * inflated layout and starts their blue bars. The first accepted result is split into parts, and
 * each green-bar callback, from FirstStepCallback to FourthStepCallback, shows the next part and
 * animates the next step. The last callback delivers all four values. showHelp must run before a
 * result arrives, because onScanResult uses firstStep.
 */
package app.scan.fields;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.scan.parse.FiNumberRules;
import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import app.util3.AppUtils;
import com.obnefen.scanandpay.ui.widget.BarSegment;
import scan.decode.ScanResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FinnishCardPage extends ScanResultPage<ScanResult> {
	
	public long animationTime = 1000L;
	
	public BarSegment firstStep;
	public BarSegment secondStep;
	public BarSegment thirdStep;
	public BarSegment fourthStep;
	/**
	 * Null until a result is accepted. Once it is set, later results are ignored.
	 */
	public String scannedNumber;

	public TextView title;

	public DecimalFormat formatter;

	public FinnishCardPage(Activity activity) {
		super(activity);
		formatter = createDecimalFormat (',', ' ');
	}

	@Override
	public void onScanResult(ScanResult res, ArrayList<Long> timestamps) {
		String number = res.text;
		if (number != null && scannedNumber == null) {
			if (res.score >= 1.0F) {
				scannedNumber = number;

				// splitFiCode must return at least four parts, because the callback chain reads
				// parts[0] to parts[3].
				String[] parts = FiNumberRules.splitFiCode(scannedNumber);
				firstStep.showValueRight (parts[0]);
				firstStep.animateGreenBar(new FirstStepCallback(this, parts, timestamps));
				
				// finishScan runs right after the first animation starts. The result itself is
				// delivered later, by FourthStepCallback, when the last bar finishes.
				finishScan ();
			}
		}
	}

	/**
	 * A null amount also ends up in the catch block, because Double.parseDouble throws for null.
	 */
	public final String formatAmount(String amount) {
		String value = "-";
		try {
			// Text that does not parse as a number shows "-" instead of throwing.
			value = formatter.format(Double.parseDouble(amount));
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Reads a YYMMDD date and wraps its epoch milliseconds in /Date(...)/. For example, "240315"
	 * gives day 15, month 3 (set as 2, since Calendar months start at 0) and year 2024, with hour
	 * and minute 0. Null, empty or all-zero input gives /Date(0)/. Text that parseInt rejects
	 * throws NumberFormatException.
	 */
	public final String toDateLiteral(String str) {
		String result;

		if (str == null || str.equals("") || Integer.parseInt(str) == 0)
			result = "/Date(0)/";
		else {
			int day = Integer.parseInt(str.substring(4));
			int month = Integer.parseInt(str.substring(2, 4));
			int year = Integer.parseInt(str.substring(0, 2)) + 2000;
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month - 1, day, 0, 0);
			long t = calendar.getTimeInMillis();
			result = "/Date(" + t + ")/";
		}
		return result;
	}

	@Override
	public Rect getCardBounds() {
		return AppUtils.fitRectInScreen(activity, 20, 7, 1);
	}

	/**
	 * Takes the same YYMMDD input as toDateLiteral and shows it as day.month.year. For example,
	 * "240315" becomes "15.03.2024". Null, empty or zero input gives "-".
	 */
	public final String formatDate(String str) {
		String result = "-";
		if (str != null && !str.equals("") && Integer.parseInt(str) != 0) {
			result = str.substring(4) + "." + str.substring(2, 4) + "."
					+ (Integer.parseInt(str.substring(0, 2)) + 2000);
		}
		return result;
	}

	@Override
	public void showHelp(ViewGroup parent, TextView center) {
		View view = null;
		view = LayoutInflater.from(activity).inflate(LayoutIds.scancontroller_fi, parent);
		firstStep = (BarSegment) view.findViewById(ViewIds.step1);
		secondStep = (BarSegment) view.findViewById(ViewIds.step2);
		thirdStep = (BarSegment) view.findViewById(ViewIds.step3);
		fourthStep = (BarSegment) view.findViewById(ViewIds.step4);
		title = center;
		title.setText (getTitle ());
		firstStep.setLabel (getLabel (0));
		// Only the fourth segment hides its right divider.
		firstStep.setLeftDividerVisibility(false);
		firstStep.setRightDividerVisibility(true);
		firstStep.setFullScreenAnimationTime(animationTime);
		firstStep.setAnimated(false);
		secondStep.setLabel (getLabel (1));
		secondStep.setLeftDividerVisibility(false);
		secondStep.setRightDividerVisibility(true);
		secondStep.setFullScreenAnimationTime(animationTime);
		secondStep.setAnimated(false);
		thirdStep.setLabel (getLabel (2));
		thirdStep.setLeftDividerVisibility(false);
		thirdStep.setRightDividerVisibility(true);
		thirdStep.setFullScreenAnimationTime(animationTime);
		thirdStep.setAnimated(false);
		fourthStep.setLabel (getLabel (3));
		fourthStep.setLeftDividerVisibility(false);
		fourthStep.setRightDividerVisibility(false);
		fourthStep.setFullScreenAnimationTime(animationTime);
		fourthStep.setAnimated(false);

		// The blue bars start with no callback. Only the green bars, started on a result, chain
		// through the step callbacks.
		firstStep.animateBlueBar(null);
		secondStep.animateBlueBar(null);
		thirdStep.animateBlueBar(null);
		fourthStep.animateBlueBar(null);
	}
}
