// Stand-in for Google Play services' ConnectionResult (host SDK, not served): only the members this app calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/** The outcome of connecting to Play services. */
public final class ConnectionResult {

	public static final int SUCCESS = 0;

	public final int errorCode;
	public final PendingIntent pendingIntent;
	public final String message;

	public ConnectionResult(final int errorCode, final PendingIntent pendingIntent, final String message) {
		this.errorCode = errorCode;
		this.pendingIntent = pendingIntent;
		this.message = message;
	}

	/** True when the failure comes with an intent that can resolve it. */
	public boolean hasResolution() {
		return errorCode != SUCCESS && pendingIntent != null;
	}

	public void startResolutionForResult(final Activity activity, final int requestCode)
			throws IntentSender.SendIntentException {
		if (hasResolution()) {
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
		}
	}
}
