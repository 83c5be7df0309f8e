// Stand-in for Google Play services' Api (host SDK, not served): only the members this app calls.
package com.google.android.gms.common.api;

import java.util.Collections;
import java.util.List;

/** A Play services API that a client can be built with. */
public final class Api<O extends Api.ApiOptions> {

	private final ClientBuilder<O> clientBuilder = new ClientBuilder<>();

	/** The builder of this API's client. */
	public ClientBuilder<O> a() {
		return clientBuilder;
	}

	/** Options an API takes. */
	public interface ApiOptions {

		/** An API that takes no options. */
		interface NoOptions extends ApiOptions {
		}
	}

	/** Builds an API's client. */
	public static final class ClientBuilder<O> {

		/** The scopes the API needs with these options: none in the stand-in. */
		public List<String> a(final O options) {
			return Collections.emptyList();
		}
	}
}
