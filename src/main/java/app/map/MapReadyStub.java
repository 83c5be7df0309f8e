package app.map;

/** Transmitter for the OnMapReadyListener methods.
 *
 * @see com.google.android.gms.maps.internal.IOnMapReadyCallback
 */
public class MapReadyStub extends com.google.android.gms.maps.internal.IOnMapReadyCallback.Stub {
	
	public final OnMapReadyListener listener;
    
	/** Constructor.
	 *
	 * @param RemoteFragmentDelegate Delegate of the fragment that has the map.
	 * @param listener Listener that handles the map ready event.
	 * @see com.google.android.gms.maps.internal.IOnMapReadyCallback
	 */
	public MapReadyStub(final SupportMapFragment.RemoteFragmentDelegate RemoteFragmentDelegate,
				 final OnMapReadyListener listener) {
        // Only the listener is kept; the fragment delegate argument is not stored.
        this.listener = listener;
	}

	@Override
	public void onMapReady(final com.google.android.gms.maps.internal.IGoogleMapDelegate map) {
		listener.onMapReady(new GoogleMapWrapper(map));
	}
	
}
