/*
 * Collects reference, amount and recipient of a Swedish bill code line from successive scan
 * results, each shown in a BarSegment set up in showHelp. Every result is validated against all
 * three parts, so one scan may fill several. A filled part is never overwritten. Once all three
 * are set, they are delivered and the scan finishes, and the finished check drops later results.
 */
package app.scan.core.ui.pages;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.scan.fields.ScanResultPage;
import app.scan.parse.ScanPart;
import app.scan.parse.SeCodeRules;
import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import app.util3.AppUtils;

import com.obnefen.scanandpay.ui.widget.BarSegment;

import java.text.DecimalFormat;
import java.util.ArrayList;

import scan.decode.ScanResult;

/**
 * Swedish bill page: reference, amount and recipient of the code line are read by separate scans
 * in any order; each keeps its first valid value, and the three are delivered once all are read.
 */
public class SimpleScanPage extends ScanResultPage<ScanResult> {

    public final SeCodeRules parser = new SeCodeRules();

    public BarSegment referenceSegment;
    public BarSegment amountSegment;
    public BarSegment recipientSegment;

    public String reference;
    public String amount;
    public String recipient;

    public DecimalFormat amountFormat = createDecimalFormat(',', '.');

    public SimpleScanPage(Activity activity) {
        super(activity);
    }

    @Override
    public void showHelp(ViewGroup parent, TextView center) {
        View layout = LayoutInflater.from(activity).inflate(LayoutIds.scancontroller_se, parent);
        // showHelp must run before onScanResult, since it is what assigns the three segments used
        // there.
        referenceSegment = (BarSegment) layout.findViewById(ViewIds.step1);
        amountSegment = (BarSegment) layout.findViewById(ViewIds.step2);
        recipientSegment = (BarSegment) layout.findViewById(ViewIds.step3);
        center.setText(getTitle());

        referenceSegment.setLabel(getLabel(0));
        referenceSegment.setRightDividerVisibility(true);
        referenceSegment.setPrefix("#");
        referenceSegment.setAnimated(false);
        referenceSegment.setFullScreenAnimationTime(fullScreenAnimationTime);

        amountSegment.setLabel(getLabel(1));
        amountSegment.setRightDividerVisibility(true);
        amountSegment.setPrefix("#");
        amountSegment.setSuffix(">");
        amountSegment.setAnimated(false);
        amountSegment.setFullScreenAnimationTime(fullScreenAnimationTime);

        recipientSegment.setLabel(getLabel(2));
        recipientSegment.setSuffix("#  #");
        recipientSegment.setAnimated(false);
        recipientSegment.setFullScreenAnimationTime(fullScreenAnimationTime);
    }

    @Override
    public Rect getCardBounds() {
        return AppUtils.fitRectInScreen(activity, 100, 7, 1);
    }

    @Override
    public void onScanResult(ScanResult result, ArrayList<Long> timestamps) {
        // Results arriving after delivery are ignored, so a duplicate frame cannot deliver twice.
        if (finished) {
            return;
        }
        String value = parser.validate(result.text, ScanPart.REFERENCE);
        // Only the first valid reference is kept; later valid readings are ignored even if they
        // differ.
        if (value != null && reference == null) {
            reference = value;
            // the last digit is the check digit
            referenceSegment.showValueRight(value.substring(0, value.length() - 1));
            referenceSegment.animateGreenBar(null);
            onValueAccepted();
        }
        value = parser.validate(result.text, ScanPart.AMOUNT);
        if (value != null && amount == null) {
            amount = value;
            // The blank check comes before parseDouble, which throws on blank text. A blank amount
            // shows as empty, and any other amount is formatted and followed by a space.
            amountSegment.showValueRight(value.trim().equals("") ? "" : amountFormat.format(Double.parseDouble(value)) + " ");
            amountSegment.animateGreenBar(null);
            onValueAccepted();
        }
        value = parser.validate(result.text, ScanPart.RECIPIENT);
        if (value != null && recipient == null) {
            recipient = value;
            // The last four characters become the suffix and the rest the main value, so
            // "12345678" shows "1234" with suffix "5678". The value must have at least four
            // characters.
            recipientSegment.setSuffix(value.substring(value.length() - 4));
            recipientSegment.showValueRight(value.substring(0, value.length() - 4));
            recipientSegment.animateGreenBar(null);
            onValueAccepted();
        }
        // deliverResult always receives the parts as reference, amount, recipient, whatever order
        // they were scanned in.
        if (reference != null && amount != null && recipient != null) {
            deliverResult(timestamps, reference, amount, recipient);
            finishScan();
        }
    }
}
