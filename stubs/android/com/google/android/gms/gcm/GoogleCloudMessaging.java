// Stand-in for Google Play services' push service, GoogleCloudMessaging (host SDK, not served): only the members this app calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Registration with the push service. The registration id belongs to this installation: it is made once, from a
 * random installation id kept with the app's data, and names the sender it was asked for. No message is ever delivered.
 */
public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(final Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(final Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/** Blocking, as the real call is: run it off the main thread. */
	public synchronized String register(final String... senderIds) throws IOException {
		SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
		String installation = prefs.getString("installation", null);
		if (installation == null) {
			installation = UUID.randomUUID().toString();
			prefs.edit().putString("installation", installation).commit();
		}
		return installation + ":" + String.join(",", senderIds);
	}
}
