// Stand-in for Google Play services' auto-manage helper (host SDK, not served): only the members this app calls.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.util.SparseArray;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps, per activity, the clients handed over to it by id, and connects them. */
public final class AutoManageHelper {

	private static final Map<Activity, AutoManageHelper> HELPERS = new WeakHashMap<>();

	public final SparseArray<GoogleApiClient> clients = new SparseArray<>();

	/** The activity's helper, or null when it has none yet. */
	public static synchronized AutoManageHelper get(final Activity activity) {
		return HELPERS.get(activity);
	}

	public void add(final int clientId, final GoogleApiClient client) {
		clients.put(clientId, client);
		client.connect();
	}

	/** Gives the builder's activity a helper, if it has none, and hands the client to it. */
	public static final class Registration implements Runnable {

		private final GoogleApiClient.Builder builder;
		private final GoogleApiClient client;

		public Registration(final GoogleApiClient.Builder builder, final GoogleApiClient client) {
			this.builder = builder;
			this.client = client;
		}

		@Override
		public void run() {
			final AutoManageHelper helper;
			synchronized (AutoManageHelper.class) {
				final AutoManageHelper existing = HELPERS.get(builder.j);
				helper = existing != null ? existing : new AutoManageHelper();
				HELPERS.put(builder.j, helper);
			}
			builder.a(helper, client);
		}
	}
}
