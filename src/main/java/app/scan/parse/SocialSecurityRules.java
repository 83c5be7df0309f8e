package app.scan.parse;

import android.text.TextUtils;

import scan.filter.ResultVoter;
import scan.ui.ScanSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** This class defines some extra helper functions to make it possible
 *  to also validate (ensure that the value has been detected consistently a few times)
 */
public abstract class SocialSecurityRules extends ValidatingRules {
    public ResultVoter validator;
    public int tolerance = 3;

    public SocialSecurityRules() {
        // Taken from getExtraData; may be null or empty, and is locked into the voter either way.
        String referenceSsn = ScanSettings.getExtraData().getString("extra.drivers_license_reference_ssn", null);
        if (TextUtils.isEmpty(referenceSsn)) {
            // No reference SSN
        }

        // A single scan is enough
        validator = new ResultVoter(1, tolerance);
        // Lock the voter to the reference SSN
        validator.lockedValue = referenceSsn;
        // The required count is fixed at 1 here and ignores the equal-scannings extra that the
        // other checked rules read.
        validator.allowSwitch = false;
    }

    // pattern: DDMMYY-NNNN
    public static final Pattern ssnPattern =
            Pattern.compile("(\\d{6})[\\D]{0,2}(\\d{4})", Pattern.CASE_INSENSITIVE);

    /**
     * Spaces are stripped, then six digits, up to two non-digits and four digits are matched:
     * "010190-1234" yields "0101901234".
     */
    @Override
    public String validate(String s, ScanPart _unused) {
        if(_unused != ScanPart.ALL) {
            throw new RuntimeException("SocialSecurityNumbers are scanned as a whole:" + s + ", " + _unused);
        } else if(s == null){
            s = "";
        }

        String matchString = null;

        s = s.replace(" ", "");
        Matcher m = ssnPattern.matcher(s);

        if(m.find()) {
            String st = m.group(1);

            int day = Integer.parseInt(st.substring(0, 2));
            int month = Integer.parseInt(st.substring(2, 4));

            // Day and month are checked; the two year digits are not.
            if (day >= 1 && day <= 31 && month >= 1 && month <= 12) {
                matchString = st +
                    m.group(2);
            } else {
                // An impossible date returns before the voter sees anything, while no match at all
                // passes null to the voter.
                return null;
            }
        }

    if (!validator.addResult(matchString)) {
        matchString = null;
    }
    return matchString;
    }

    @Override
    public boolean isValid(){
        return validator.isStable();
    }

    @Override
    public boolean isSupported(String originalInput) {
        // validate feeds the voter, so checking support also records a scan.
        boolean invalid = validate(originalInput, ScanPart.ALL) == null;
        return !invalid;
    }
}
