package app.map;

/** Contract to handle when Map is ready.
 *
 * @see MapReadyStub
 */
public interface OnMapReadyListener {

	/** Called when the map is ready.
	 *
     * @param map The GoogleMap Class instance.
	 */
	public void onMapReady(final GoogleMapWrapper map);

}
