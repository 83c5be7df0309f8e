/*
 * Maps decoded scan results to one string per result, taking the text and the output slot from the
 * type of each result's target. With exactly four results the slots are fixed by type:
 * reference-checked 0, social security 1, checked 2, detecting region 3. With any other count,
 * each string stays at its result's position. The decode rect and bounds both pass the given rect
 * through.
 */
package app.scan.layout.rect;

import android.graphics.Rect;

import scan.decode.ScanResult;
import app.scan.res.decode.DecodeConfig;
import app.scan.res.decode.handler.layout.rect.CompositeConfig;
import app.scan.layout.region.DetectingRegion;
import app.scan.parse.CheckedRules;
import app.scan.parse.ReferenceCheckedRules;
import app.scan.parse.SocialSecurityRules;

import java.util.ArrayList;

public abstract class ScanResultMapper extends CompositeConfig{


    public ScanResultMapper() {
        super(false);

    }

    @Override
    public String[] toFieldStrings(ArrayList<ScanResult> results) {
        String[] fields = new String[results.size()];
        // with exactly four results each field goes to its fixed slot
        boolean quad = results.size() == 4;
        int fieldIndex;
        String rawValue;
        for(int i = 0; i < fields.length; i++) {
            // A target that matches none of the types below keeps its own index and an empty
            // string, and a target that matches several types takes the first branch.
            fieldIndex = i;
            rawValue = "";
            DecodeConfig fieldParser = results.get(i).target;

            // ExpiryDateParser targets land here because it extends ReferenceCheckedRules.
            if (fieldParser instanceof ReferenceCheckedRules) {
                ReferenceCheckedRules parser = (ReferenceCheckedRules) fieldParser;
                rawValue = parser.validator.result;
                fieldIndex = 0;
            } else if (fieldParser instanceof SocialSecurityRules) {
                SocialSecurityRules parser = (SocialSecurityRules) fieldParser;
                rawValue = parser.validator.result;
                fieldIndex = 1;
            } else if (fieldParser instanceof CheckedRules) {
                CheckedRules parser = (CheckedRules) fieldParser;
                fieldIndex = 2;
                rawValue = parser.validator.result;
            }else if(fieldParser instanceof DetectingRegion){
                DetectingRegion parser = (DetectingRegion) fieldParser;
                fieldIndex = 3;
                // This matches DetectingRegion.getLabel: a count of 0 gives "1" and a count of 3
                // gives "3".
                if (parser.errorCounter.count == 0)
                    rawValue = "1";
                else rawValue = String.valueOf(parser.errorCounter.count);
            }
            // If two of the four results map to the same slot, the later one overwrites it and the
            // slot left unfilled stays null.
            if (quad) {
                fields[fieldIndex] = rawValue;
            } else {
                fields[i] =rawValue;
            }
        }
        return fields;
    }

    @Override
    public Rect getDecodeRect(Rect firstRect) {
        return firstRect;
    }

    @Override
    public Rect getBounds(Rect firstRect) {
        return firstRect;
    }
}
