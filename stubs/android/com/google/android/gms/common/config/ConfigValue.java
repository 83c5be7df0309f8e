// Stand-in for Google Play services' configuration flag (host SDK, not served): only the members this app calls.
package com.google.android.gms.common.config;

/** A flag read from Play services by key, with a default; the stand-in services hold no flags. */
public abstract class ConfigValue<T> {

	public final String key;
	public final T defaultValue;

	protected ConfigValue(final String key, final T defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	/** Readies the reading of flags; nothing to ready here. */
	protected void ensureInitialized() {
	}

	/** The flag's value under the key. */
	public abstract Object get(String key);
}
