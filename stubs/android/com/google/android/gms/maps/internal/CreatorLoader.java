// Stand-in for Google Play services' loader of the maps creator (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/** Gives the creator of the maps library; the stand-in library is always there. */
public final class CreatorLoader {

	private static ICreator creator;

	private CreatorLoader() {
	}

	public static synchronized ICreator a(final Context context) throws GooglePlayServicesNotAvailableException {
		if (creator == null) {
			creator = new ICreator.Stub.Proxy();
		}
		return creator;
	}
}
