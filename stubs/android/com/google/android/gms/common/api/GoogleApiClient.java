// Stand-in for Google Play services' GoogleApiClient (host SDK, not served): only the members this app calls.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.internal.AutoManageHelper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A client of Play services; see {@link com.google.android.gms.common.api.internal.GoogleApiClientImpl}. */
public abstract class GoogleApiClient {

	public abstract void connect();

	public abstract void disconnect();

	public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

	/** Told when the client connects or loses the connection. */
	public interface ConnectionCallbacks {

		/** Connected. */
		void a(Bundle connectionHint);

		/** Connection suspended. */
		void a(int cause);
	}

	public interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}

	/** What a client is built from; the app builds the client itself from these fields. */
	public static final class Builder {

		/** Context. */
		public final Context h;
		/** Looper the callbacks run on. */
		public final Looper m;
		/** APIs with their options. */
		public final Map<Api<?>, Api.ApiOptions> i = new HashMap<>();
		/** Scopes. */
		public final Set<String> b_4 = new HashSet<>();
		/** Connection callbacks and failure listeners. */
		public final Set<ConnectionCallbacks> p = new HashSet<>();
		public final Set<OnConnectionFailedListener> q = new HashSet<>();
		/** Auto-manage client id; below 0 when the client is not auto-managed. */
		public int k = -1;
		/** Activity of an auto-managed client. */
		public FragmentActivity j;
		/** Availability. */
		public final GoogleApiAvailability n = GoogleApiAvailability.INSTANCE;
		/** Builder of the sign-in client. */
		public final Api.ClientBuilder<Api.ApiOptions.NoOptions> o = new Api.ClientBuilder<>();

		public Builder(final Context context) {
			h = context;
			m = context.getMainLooper();
		}

		/** The client settings: the scopes. */
		public Set<String> a() {
			return b_4;
		}

		/** Hands the client over to the activity's auto-manage helper under the client id. */
		public void a(final AutoManageHelper helper, final GoogleApiClient client) {
			helper.add(k, client);
		}
	}
}
