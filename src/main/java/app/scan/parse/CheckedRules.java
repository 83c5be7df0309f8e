package app.scan.parse;

import android.os.Bundle;

import scan.filter.ResultVoter;
import scan.ui.ScanSettings;

/**
 * This class defines some extra helper functions to make it possible
 * to also validate (ensure that the value has been detected consistently a few times)
 */
public abstract class CheckedRules extends ValidatingRules {
    public ResultVoter validator;
    public int tolerance = 3;

    public CheckedRules() {
        Bundle extras = ScanSettings.getExtras();
        int numberOfEqualScansExpected = extras.getInt("extra.drivers_license_number_of_equal_scannings_expected", 1);
        // Count defaults to 1; the voter is built here, so later changes to tolerance do not reach
        // it.
        validator = new ResultVoter(numberOfEqualScansExpected, tolerance);
    }

    // Whether stable
    @Override
    public boolean isValid() {
        return validator.isStable();
    }

    @Override
    public boolean isSupported(String originalInput) {
        // validate feeds the voter, so a support check also counts as a scan.
        String output = validate(originalInput, ScanPart.ALL);
        return output != null;
    }

    public String validateOrNull(String result) {
        // Returns null both when the voter rejects and when the result was already null.
        if (!validator.addResult(result)) {
            return null;
        }
        return result;
    }

}
