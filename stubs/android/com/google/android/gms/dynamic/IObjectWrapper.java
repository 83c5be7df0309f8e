// Stand-in for Google Play services' IObjectWrapper (host SDK, not served): only the members this app calls.
package com.google.android.gms.dynamic;

import android.os.IInterface;

/** An object handed across the (here in-process) binder boundary; see {@link ObjectWrapper}. */
public interface IObjectWrapper extends IInterface {
}
