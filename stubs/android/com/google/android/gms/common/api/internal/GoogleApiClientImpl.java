// Stand-in for Google Play services' client implementation (host SDK, not served): only the members this app calls.
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A client whose connection always succeeds: connect() marks it connected and then, on its looper,
 * tells the connection callbacks. No failure ever reaches the failure listeners.
 */
public final class GoogleApiClientImpl extends GoogleApiClient {

	public final Context context;
	public final int clientId;
	private final Handler handler;
	private final Set<ConnectionCallbacks> callbacks;
	public final EventManager eventManager = new EventManager();

	/** A {@link Connected} while connected, else null. */
	public Object state;

	public GoogleApiClientImpl(final Context context, final Looper looper, final Set<String> settings,
			final GoogleApiAvailability availability, final Api.ClientBuilder<?> signInClientBuilder,
			final Map<Api<?>, Api.ApiOptions> apis, final Set<ConnectionCallbacks> callbacks,
			final Set<OnConnectionFailedListener> failedListeners, final int clientId) {
		this.context = context;
		this.clientId = clientId;
		this.handler = new Handler(looper);
		this.callbacks = new LinkedHashSet<>(callbacks);
		eventManager.failedListeners.addAll(failedListeners);
	}

	@Override
	public void connect() {
		if (state != null) {
			return;
		}
		final Connected connected = new Connected();
		state = connected;
		handler.post(() -> {
			if (state == connected) {
				for (final ConnectionCallbacks callback : callbacks) {
					callback.a((Bundle) null);
				}
			}
		});
	}

	@Override
	public void disconnect() {
		state = null;
	}

	@Override
	public void dump(final String prefix, final FileDescriptor fd, final PrintWriter writer, final String[] args) {
		writer.append(prefix).append("connected=").println(state != null);
	}

	/** The state of a connected client. */
	public static final class Connected {
	}

	/** Keeps the listeners told of connection failures. */
	public static final class EventManager {
		final Set<OnConnectionFailedListener> failedListeners = new LinkedHashSet<>();

		public void registerConnectionFailedListener(final OnConnectionFailedListener listener) {
			failedListeners.add(listener);
		}

		public void unregisterConnectionFailedListener(final OnConnectionFailedListener listener) {
			failedListeners.remove(listener);
		}
	}
}
