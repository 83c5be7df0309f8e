/*
 * Two display periods, current and future.
 */
package app.payment.transaction;

public enum DisplayPeriod {
	SHOW_CURRENT(0), SHOW_FUTURE(1);

	DisplayPeriod(int value) {}
}
