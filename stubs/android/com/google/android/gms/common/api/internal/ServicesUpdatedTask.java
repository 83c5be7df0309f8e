// Stand-in for Google Play services' update listener (host SDK, not served): only the members this app calls.
package com.google.android.gms.common.api.internal;

import android.content.Context;

/** Runs once Play services have been updated; the stand-in services never update, so it never runs. */
public abstract class ServicesUpdatedTask {

	/** Registers the task and gives it back. */
	public static ServicesUpdatedTask register(final Context context, final ServicesUpdatedTask task) {
		return task;
	}

	public void unregister() {
	}

	public abstract void onTriggered();
}
