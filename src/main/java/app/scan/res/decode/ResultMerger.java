package app.scan.res.decode;

import app.scan.parse.ValidatingRules;
import app.scan.res.decode.handler.layout.rect.CompositeConfig;
import scan.decode.LinkedScanResult;
import scan.decode.ScanResult;

import java.util.ArrayList;

/**
 * Joins the results of a composite decode into one linked result.
 */
public class ResultMerger {

    /**
     * The linked result is found when every part passed (a found result whose rules, if they
     * validate, are stable); with decodeAll one found part is enough. Decode times add up.
     */
    public static ScanResult merge(CompositeConfig config, ArrayList<ScanResult> results) {
        LinkedScanResult linked = new LinkedScanResult(config, results);
        boolean all = !results.isEmpty();
        boolean any = false;
        for (ScanResult result : results) {
            boolean passed = result.found && (!(result.target instanceof ValidatingRules) || ((ValidatingRules) result.target).isValid());
            all = all && passed;
            any = any || result.found;
            linked.decodeTime += result.decodeTime;
        }
        linked.found = config.decodeAll ? any : all;
        return linked;
    }
}
