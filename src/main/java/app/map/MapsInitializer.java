package app.map;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import app.map.parcel.RemoteCallException;
import app.util.AppUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.internal.CreatorLoader;
import com.google.android.gms.maps.internal.ICameraUpdateFactory;
import com.google.android.gms.maps.internal.ICreator;
import com.google.android.gms.maps.model.internal.IBitmapDescriptorFactory;

/** Class which initializes the remote creator of the mapping library once.
 */
public final class MapsInitializer {

	/**
	 * Set only after initializeCreator succeeds, so a failed load is retried on the next
	 * initialize call.
	 */
	public static boolean initialized = false;

	/** Stores the factory delegates obtained from the creator.
	 *
	 * @param creator Remote creator of the mapping library.
	 */
	public static void initializeCreator(final ICreator creator) {
		// The cast accepts only the proxy class; any other creator implementation throws
		// ClassCastException.
		final ICreator.Stub.Proxy proxy = (ICreator.Stub.Proxy) creator;
		try {
			final ICameraUpdateFactory factory = proxy.a();
			AppUtils.checkNotNull(factory);
			AppUtils.cameraUpdateFactory = factory;
			final Parcel data = Parcel.obtain();
			final Parcel reply = Parcel.obtain();
			final IBitmapDescriptorFactory delegate;
			try {
				// Transaction 5 of the creator gives the second factory delegate.
				data.writeInterfaceToken("com.google.android.gms.maps.internal.ICreator");
				proxy.a.transact(5, data, reply, 0);
				// Rethrows an exception written by the remote side before the reply binder is
				// read.
				reply.readException();
				delegate = IBitmapDescriptorFactory.Stub.a(reply.readStrongBinder());
			} finally {
				// Recycled in finally, so both parcels go back to the pool even when the
				// transaction throws.
				reply.recycle();
				data.recycle();
			}
			// The camera update factory is replaced on every call, but this second delegate is
			// stored only once.
			if (AppUtils.factoryDelegate == null) {
				AppUtils.checkNotNull(delegate);
				AppUtils.factoryDelegate = delegate;
			}
		} catch (final RemoteException exception) {
			throw new RemoteCallException(exception);
		}
	}

	/** Loads the remote creator and initializes the factory delegates.
	 *
	 * @param context The instance of {@link Context} to which this occurs.
	 * @return 0 if the initialization was successful, else the error code of the failed loading.
	 */
	public synchronized static int initialize(final Context context) {
		AppUtils.requireNonNull(context, "Context is null");
		// Because the method is synchronized, concurrent callers stop here after the first success
		// instead of loading the creator again.
		if (initialized) return 0;

		// Initializing the creator.
		try {
			initializeCreator(CreatorLoader.a(context));
		} catch (final GooglePlayServicesNotAvailableException exception) {
			// A failed load returns its error code instead of throwing and leaves initialized
			// false.
			return exception.a;
		}

		initialized = true;
		return 0;
	}

}
