package app.map;

import app.util.AppUtils;

/** Holds a remote object that is handed to the camera methods of the map.
 *
 * @see GoogleMapWrapper#animateCamera
 * @see GoogleMapWrapper#moveCamera
 */
public final class ObjectWrapper {

	public final com.google.android.gms.dynamic.IObjectWrapper wrapped;

	/** Constructor.
	 *
	 * @param object The remote object, must not be null.
	 */
	public ObjectWrapper(final com.google.android.gms.dynamic.IObjectWrapper object) {
		// Rejecting null here means the camera methods can pass wrapped on without checking it
		// again.
		AppUtils.checkNotNull(object);
		wrapped = object;
	}

}
