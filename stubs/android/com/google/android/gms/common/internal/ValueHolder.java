// Stand-in for a Google Play services internal value holder (host SDK, not served): only the members this app calls.
package com.google.android.gms.common.internal;

/** Holds one value. */
public final class ValueHolder {

	public final Object value;

	/** The second argument is unused; the app passes null. */
	public ValueHolder(final Object value, final Object unused) {
		this.value = value;
	}
}
