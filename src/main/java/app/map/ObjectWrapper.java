package app.map;

import app.util.AppUtils;

/** Holds a remote object that is handed to the camera methods of the map.
 *
 * @see GoogleMapWrapper#animateCamera
 * @see GoogleMapWrapper#moveCamera
 */
public final class ObjectWrapper {

	public final b.e.a.a.c.h wrapped;

	/** Constructor.
	 *
	 * @param object The remote object, must not be null.
	 */
	public ObjectWrapper(final b.e.a.a.c.h object) {
		// Rejecting null here means the camera methods can pass wrapped on without checking it
		// again.
		AppUtils.checkNotNull(object);
		wrapped = object;
	}

}
