/*
 * Segment kinds: NORMAL is template-matched; bars become fixed characters.
 */
package app.scan.image;

public enum BarType {
	NORMAL,
	BLACK_BAR,		// "|"
	WHITE_BAR		// " "
}
