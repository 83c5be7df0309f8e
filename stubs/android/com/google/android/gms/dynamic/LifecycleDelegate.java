// Stand-in for Google Play services' lifecycle delegate interface (host SDK, not served): only the members this app calls.
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The fragment lifecycle as handed on to a delegate created later by {@link DeferredLifecycleHelper}. */
public interface LifecycleDelegate {

	/** onInflate. */
	void a(Activity activity, Bundle attributes, Bundle savedInstanceState);

	/** onCreate. */
	void a(Bundle savedInstanceState);

	/** onCreateView. */
	View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/** onDestroy. */
	void a();

	/** onDestroyView. */
	void b();

	/** onSaveInstanceState. */
	void b(Bundle outState);

	/** onLowMemory. */
	void c();

	/** onPause. */
	void d();

	/** onResume. */
	void e();
}
