// Stand-in for Google Play services' ObjectWrapper (host SDK, not served): only the members this app calls.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;

/** Wraps a local object so that it travels as an {@link IObjectWrapper}. */
public final class ObjectWrapper<T> extends Binder implements IObjectWrapper {

	public final T wrapped;

	public ObjectWrapper(final T wrapped) {
		this.wrapped = wrapped;
	}

	/** Unwraps the object; null for null. */
	public static Object a(final IObjectWrapper wrapper) {
		return wrapper == null ? null : ((ObjectWrapper<?>) wrapper).wrapped;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
