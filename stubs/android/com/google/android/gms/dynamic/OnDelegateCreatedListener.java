// Stand-in for Google Play services' OnDelegateCreatedListener (host SDK, not served): only the members this app calls.
package com.google.android.gms.dynamic;

/** Told the delegate once it has been created. */
public interface OnDelegateCreatedListener<T extends LifecycleDelegate> {

	void a(T delegate);
}
