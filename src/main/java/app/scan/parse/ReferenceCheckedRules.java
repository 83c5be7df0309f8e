package app.scan.parse;

import android.os.Bundle;

import scan.filter.ResultVoter;
import scan.ui.ScanSettings;

/**
 * This class defines some extra helper functions to make it possible
 * to also validate (ensure that the value has been detected consistently a few times)
 */
public abstract class ReferenceCheckedRules extends ValidatingRules {
    public String referenceSsn;
    public ResultVoter validator;
    public int tolerance = 3;

    public ReferenceCheckedRules() {
        Bundle extras = ScanSettings.getExtras();
        // Read from getExtraData, while the scan count comes from getExtras; null when absent.
        referenceSsn = ScanSettings.getExtraData().getString("extra.drivers_license_reference_ssn",
                null);
        // Defaults to a single scan when the extra is missing.
        int numberOfEqualScansExpected = extras.getInt("extra.drivers_license_number_of_equal_scannings_expected", 1);

        // Built with the tolerance of 3; changing tolerance afterwards does not affect this voter.
        validator = new ResultVoter(numberOfEqualScansExpected, tolerance);
    }

    // Whether stable
    @Override
    public boolean isValid() {
        return validator.isStable();
    }

    @Override
    public boolean isSupported(String originalInput) {
        // Calls validate, which feeds the voter, so each support check counts as a scan.
        String output = validate(originalInput, ScanPart.ALL);
        return output != null;
    }

    public String validateOrNull(String result) {
        if (!validator.addResult(result)) {
            return null;
        }
        return result;
    }
}
