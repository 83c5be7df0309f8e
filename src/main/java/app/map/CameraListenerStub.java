package app.map;

/** An object which is used to register a camera listener.
 *
 * @see GoogleMapWrapper.CameraListener
 */
public class CameraListenerStub extends com.google.android.gms.maps.internal.IOnCameraIdleListener.Stub {

	public final GoogleMapWrapper.CameraListener cameraListener;

	/** Constructor.
	 *
	 * @param listener A {@link GoogleMapWrapper.CameraListener} instance.
	 */
	public CameraListenerStub(final GoogleMapWrapper outer,
					   final GoogleMapWrapper.CameraListener listener) {
		// The listener is stored as given, null included, and cannot be swapped afterwards.
		cameraListener = listener;
	}

	@Override
	public void onCameraIdle() {
		cameraListener.onCameraIdle();
	}

}
