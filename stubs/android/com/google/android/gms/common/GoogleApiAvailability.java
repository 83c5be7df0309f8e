// Stand-in for Google Play services' GoogleApiAvailability (host SDK, not served): only the members this app calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Availability of Play services: the stand-in services are always available. */
public final class GoogleApiAvailability {

	public static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

	public int getAvailabilityStatus(final Context context) {
		return ConnectionResult.SUCCESS;
	}

	public boolean isUserResolvableError(final int errorCode) {
		return false;
	}

	/** The dialog shown while Play services update; cancelling it goes to the listener. */
	public Dialog createUpdatingDialog(final Activity activity, final DialogInterface.OnCancelListener cancelListener) {
		final Dialog dialog = new Dialog(activity);
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}
}
