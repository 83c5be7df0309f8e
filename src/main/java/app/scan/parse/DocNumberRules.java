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
 * Rules for the reference, amount and recipient fields of a scanned document number line, read in
 * OCR-B or without a font.
 */
public class DocNumberRules extends FieldParser {

	@SuppressWarnings("unused")
	private static final String TAG = DocNumberRules.class.getSimpleName();

	public DocNumberRules() {
		// Passed to the segmenter as the minimum share of dark pixels a row needs to count as part
		// of the text line.
		margin = 0.01f;
	}

	@Override
	public List<FontBundle> getFonts() {
		return Arrays.asList(FontBundle.OCRB, FontBundle.NO_FONT);
	}

	/**
	 * <p>
	 * Takes a raw string read from the scan and performs a series of regex
	 * tests and manipulations to validate and format the value of the given
	 * scan part.
	 * </p>
	 *
	 * @param text raw string scan result
	 * @return the validated and reformatted value string
	 *
	 */
	@Override
	public String validate(String text, ScanPart p) {
		if (text == null) {
			return null;
		}

		Pattern r;
		Matcher m;
		String f1, f2, f3;
		switch (p) {
		case REFERENCE:
			// Any '<' in the text means this is not a reference, even if digits precede it.
			if (text.contains("<")) {
				 return null;
			 }

			// trailing text is ignored
			r = Pattern.compile("^\\s*(\\d{2,25})\\s*", Pattern.CASE_INSENSITIVE);

			m = r.matcher(text);
			if (m.find()) {
				String ref = m.group(1);

				// The reference is accepted if either the Luhn or the mod 11 check passes.
				if (CheckDigits.isValidLuhn(ref) || CheckDigits.isValidMod11(ref)) {
					return ref;
				}
			}
			break;

		case AMOUNT:
			// amount, then '<', check digits and '>'
			String amountPattern2 = "\\s*(\\d*?)\\s*(\\d{2})\\s*<\\s*(\\d*)\\s*>";

			r = Pattern.compile(amountPattern2, Pattern.CASE_INSENSITIVE);
			m = r.matcher(text);
			if (m.find()) {
				f1 = m.group(1);
				f2 = m.group(2);
				f3 = m.group(3);

				String origAmount2 = StringUtils.concat(f1, f2);

				// no check digits: take the amount as read
				if (origAmount2.length() > 0 && (f3 == null || f3.length() == 0)) {
					Double value = new BigDecimal(origAmount2).movePointLeft(2).doubleValue();
					return value.toString();
				}

				// if can find a check digit that works, all good
				String amountStr = f1 + f2 + f3;

				boolean reasonable = amountStr.length() >= 3;

				// The check runs over the amount digits followed by the check digits.
				boolean ok = CheckDigits.isValidLuhn(amountStr);

				if (reasonable && ok) {
					Double value = new BigDecimal(origAmount2).movePointLeft(2).doubleValue();
					return value.toString();
				}
			}

			// format with whitespace-separated groups instead of <>
			String amountPattern3 = "\\s*(\\d*)\\s+(\\d{2})\\s+(\\d)\\s+";

			r = Pattern.compile(amountPattern3, Pattern.CASE_INSENSITIVE);
			m = r.matcher(text);

			if (m.find()) {
				f1 = m.group(1);
				f2 = m.group(2);
				f3 = m.group(3);

				String origAmount3 = StringUtils.concat(f1, f2);

				// if can find a check digit that works, all good
				String amountStr = f1 + f2 + f3;

				boolean reasonable = amountStr.length() >= 3;

				boolean ok = CheckDigits.isValidLuhn(amountStr);

				if (reasonable && ok) {
					Double value = new BigDecimal(origAmount3).movePointLeft(2).doubleValue();
					return value.toString();
				} else {
					return null;
				}
			}
			break;

		case RECIPIENT:
			// three digit groups (4, 2 and 5 digits), joined without separators
			r = Pattern.compile("[>\\s]\\s*(\\d{4})[^\\d]?(\\d{2})[^\\d]?(\\d{5})\\s*<?", Pattern.CASE_INSENSITIVE);
			m = r.matcher(text);
			if (m.find()) {
				return m.group(1) + m.group(2) + m.group(3);
			}
			break;

		default:
			// ALL and any other part throw instead of returning null.
			throw new RuntimeException(StringUtils.concat("Case: ", p, " not supported"));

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
