package app.scan.parse;

import android.graphics.Rect;

import app.util.StringUtils;
import app.scan.core.ScanConfig;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rules for SE codes, read in three separate scans: reference, amount and recipient.
 */
public class SeCodeRules extends FieldParser {

	public SeCodeRules() {
		// Used by the segmenter as its minimum row fill ratio.
		margin = 0.05f;
	}
	
	@Override
	public List<FontBundle> getFonts() {
		return Arrays.asList(FontBundle.OCRB);
	}

	/**
	 * Group 2 holds up to three characters after the '#', so a reference can be told apart from
	 * the recipient form.
	 */
	public final Pattern numberPattern   = Pattern.compile("(\\d{2,25})\\s*#(...)?", Pattern.CASE_INSENSITIVE);
	public final Pattern sePattern       = Pattern.compile("(\\d*)\\s*(\\d{2})\\s*(\\d)\\s*>", Pattern.CASE_INSENSITIVE);
	public final Pattern hashPattern     = Pattern.compile("\\s*#\\s*>\\s*", Pattern.CASE_INSENSITIVE);
	public final Pattern checkPattern    = Pattern.compile("(\\d{7,8})\\s*#\\d{2}#", Pattern.CASE_INSENSITIVE);

	/**
	 * Receives the separate scans from reference, recipient and amount and
	 * does pattern matching and validation for each of them.
	 * 
	 * @param text raw string scan result
	 * @param p the scanned part
	 * @return validated reformatted string result
	 *
	 */
	@Override
	public String validate(String text, ScanPart p) {
		if (text == null) {
			return null;
		}

		Matcher m;
		switch (p) {
		case ALL:
			// A whole-line scan is never valid for this format.
			throw new RuntimeException("SE codes are scanned in 3 steps:" + text + ", " + p);

		case REFERENCE:
			m = numberPattern.matcher(text);
			if (m.find()) {
				String accountStr = m.group(2);
				// "digits #NN#" is the recipient form, so it is not taken as a reference.
				if (accountStr != null && accountStr.length() == 3 && accountStr.substring(2, 3).equals("#")) {
					break;
				}
				
				String ref = m.group(1);

				if (CheckDigits.isValidLuhn(ref)) {
					return m.group(1);
				}
			}
			break;

		case AMOUNT:
			m = sePattern.matcher(text);
			if (m.find()) {
				String f1 = m.group(1);
				String f2 = m.group(2);
				String f3 = m.group(3);

				String origAmount2 = StringUtils.concat(f1, f2);

				String amountStr = f1 + f2 + f3;

				boolean reasonable = amountStr.length() >= 3;

				boolean ok = CheckDigits.isValidLuhn(amountStr);
				if (reasonable && ok) {
					 // For example, "12 34 5 >" is checked as "12345", and the value is 1234 / 100
					 // = 12.34.
					 Double value = new BigDecimal(origAmount2).movePointLeft(2).doubleValue();
					 return value.toString();
				}
			}

			// The other end of the embedded number in the Amount text value
			if (hashPattern.matcher(text).find()) {
				// accepted without an amount value
				return "";
			}
			break;

		case RECIPIENT:
			// A string of digits followed by 2 check digits with #'s
			// around them
			m = checkPattern.matcher(text);
			if (m.find() && CheckDigits.isValidLuhn(m.group(1))) {
				// Returns the whole match, including the '#' characters and check digits.
				return m.group();
			}
			break;
		}

		return null;
	}

	@Override
	public Rect getDecodeRect(Rect inRect) {
		return inRect;
	}
	@Override
	public Rect getBounds(Rect inRect) {
		return inRect;
	}
	@Override
	public float getWidthFactor(String name) {
		return ScanConfig.defaultWidthFactor;
	}
	@Override
	public boolean isSupported(String name) {
		return true;
	}
}
