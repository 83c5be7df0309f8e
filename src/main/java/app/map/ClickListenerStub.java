package app.map;

/** An object which is used to register a click listener.
 *
 * @see GoogleMapWrapper.ClickListener
 */
public class ClickListenerStub extends com.google.android.gms.maps.internal.IOnMapClickListener.Stub {

	public final GoogleMapWrapper.ClickListener clickListener;

	/** Constructor.
	 *
	 * @param listener A {@link GoogleMapWrapper.ClickListener} instance.
	 */
	public ClickListenerStub(final GoogleMapWrapper outer,
					   final GoogleMapWrapper.ClickListener listener) {
		// Unlike ObjectWrapper, this constructor does not reject a null listener.
		clickListener = listener;
	}

}
