// Stand-in for Google Play services' safe-parcel read error (host SDK, not served): only the members this app calls.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/** A parcelled object did not end where its header said. */
public class ParcelOverreadException extends RuntimeException {

	public ParcelOverreadException(final String message, final Parcel parcel) {
		super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
	}
}
