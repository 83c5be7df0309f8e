package app.map;

/** An object which is used to register a long click listener.
 *
 * @see GoogleMapWrapper.LongClickListener
 */
public class LongClickListenerStub extends com.google.android.gms.maps.internal.IOnMapLongClickListener.Stub {

	public final GoogleMapWrapper.LongClickListener longClickListener;

	/** Constructor.
	 *
	 * @param listener A {@link GoogleMapWrapper.LongClickListener} instance.
	 */
	public LongClickListenerStub(final GoogleMapWrapper outer,
						  final GoogleMapWrapper.LongClickListener listener) {
		// Kept final, so this stub always refers to the one listener it was built with.
		longClickListener = listener;
	}

}
