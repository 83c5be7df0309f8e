// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (host SDK, not served): only the members this app calls.
package com.google.android.gms.common;

/** Play services are missing; the stand-in services never are, so nothing throws it. */
public final class GooglePlayServicesNotAvailableException extends Exception {

	/** The error code. */
	public final int a;

	public GooglePlayServicesNotAvailableException(final int errorCode) {
		a = errorCode;
	}
}
