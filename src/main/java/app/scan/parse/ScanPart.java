package app.scan.parse;

/**
 * The part of the scan line that a parser is asked to validate.
 */
public enum ScanPart {
	/**
	 * Both DocNumberRules and SeCodeRules throw for this part.
	 */
	ALL,			// The entire line is scanned
	REFERENCE,		// The reference field in the main line
	AMOUNT,			// The amount field in the main line
	RECIPIENT		// The code for the recipient
}
