package app.scan.fields;

import android.app.Activity;
import android.view.View;

import app.scan.parse.CheckedRules;
import app.scan.parse.ReferenceCheckedRules;
import app.scan.parse.SocialSecurityRules;
import app.scan.res.decode.handler.layout.rect.CompositeConfig;
import scan.decode.LinkedScanResult;
import scan.decode.ScanResult;

import java.util.ArrayList;

/**
 * Driving licence page: a date, a region or number field and a serial number are read together
 * with a face check. The first complete result is delivered as its field strings.
 */
public abstract class ScanPageBase extends ScanResultPage<ScanResult> {
    public ReferenceCheckedRules dateRules;
    public SocialSecurityRules regionRules;
    public CheckedRules serialRules;
    public View frameOne;
    public View frameTwo;
    public View frameThree;

    public ScanPageBase(Activity activity) {
        super(activity);
    }

    @Override
    public void onScanResult(ScanResult result, ArrayList<Long> timestamps) {
        if (!finished && result instanceof LinkedScanResult) {
            LinkedScanResult linked = (LinkedScanResult) result;
            deliverResult(timestamps, ((CompositeConfig) linked.target).toFieldStrings(linked.results));
            finishScan();
        }
    }
}
