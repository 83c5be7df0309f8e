package app.map;

/** Transmitter for the OnMapReadyListener methods.
 *
 * @see b.e.a.a.h.a.j
 */
public class MapReadyStub extends b.e.a.a.h.a.j.a_2 {
	
	public final OnMapReadyListener listener;
    
	/** Constructor.
	 *
	 * @param RemoteFragmentDelegate Delegate of the fragment that has the map.
	 * @param listener Listener that handles the map ready event.
	 * @see b.e.a.a.h.a.j
	 */
	public MapReadyStub(final SupportMapFragment.RemoteFragmentDelegate RemoteFragmentDelegate,
				 final OnMapReadyListener listener) {
        // Only the listener is kept; the fragment delegate argument is not stored.
        this.listener = listener;
	}
	
}
