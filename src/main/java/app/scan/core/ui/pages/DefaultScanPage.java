/*
 * Handles Danish bill scan results. A result whose text passes DkCodeParser validation for the
 * whole line is parsed, delivered with its timestamps, and ends the scan. The values field doubles
 * as the done flag.
 */
package app.scan.core.ui.pages;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.scan.fields.ScanResultPage;
import app.scan.parse.DkCodeParser;
import app.scan.parse.ScanPart;
import app.scan.res.LayoutIds;
import app.util3.AppUtils;
import scan.decode.ScanResult;

import java.util.ArrayList;

/**
 * Danish bill page: the whole code line is read at once and delivered as type code, payment id and
 * creditor number.
 */
public class DefaultScanPage extends ScanResultPage<ScanResult> {

    public final DkCodeParser parser = new DkCodeParser();

    public String[] values;

    public DefaultScanPage(Activity activity) {
        super(activity);
    }

    @Override
    public void showHelp(ViewGroup parent, TextView center) {
        LayoutInflater.from(activity).inflate(LayoutIds.scancontroller_dk, parent);
        center.setText(getTitle());
    }

    @Override
    public Rect getCardBounds() {
        return AppUtils.fitRectInScreen(activity, 20, 7, 1);
    }

    @Override
    public void onScanResult(ScanResult result, ArrayList<Long> timestamps) {
        // values is tested first, so once a result is accepted later results skip validation
        // entirely. A null from validate rejects the text.
        if (values == null && parser.validate(result.text, ScanPart.ALL) != null) {
            values = DkCodeParser.parseDkCode(result.text);
            // The value is accepted before delivery, and the scan finishes last.
            onValueAccepted();
            deliverResult(timestamps, values);
            finishScan();
        }
    }
}
