// Stand-in for Google Play services' GooglePlayServicesUtil (host SDK, not served): only the members this app calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

/** Availability of Play services: the stand-in services are always available, so no error needs a dialog. */
public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(final Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(final int errorCode) {
		return false;
	}

	/** No dialog: no error can be recovered by the user. */
	public static Dialog getErrorDialog(final int errorCode, final Activity activity, final int requestCode) {
		return null;
	}

	/** No dialog: no error can be recovered by the user. */
	public static Dialog createErrorDialog(final int errorCode, final Activity activity, final Fragment fragment,
			final int requestCode, final DialogInterface.OnCancelListener cancelListener) {
		return null;
	}

	public static void showErrorDialog(final Activity activity, final Fragment fragment, final String tag,
			final Dialog dialog) {
		dialog.show();
	}
}
