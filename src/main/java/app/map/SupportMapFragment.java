package app.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.map.parcel.RemoteCallException;
import app.util.AppUtils;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.CreatorLoader;
import com.google.android.gms.maps.internal.ICreator;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;

import java.util.ArrayList;
import java.util.List;

/** Fragment hosting the remote map, properly handling the remote exceptions.
 *
 * @see LifecycleDelegate
 * @see RemoteFragmentDelegate
 */
public class SupportMapFragment extends Fragment {

	/**
	 * Built with this fragment, so the delegate refers to the same fragment for its whole life.
	 */
	public final LifecycleDelegate delegate = new LifecycleDelegate(this);

	/**
	 * Cached by getMap and reused while the remote map binder stays the same.
	 */
	public GoogleMapWrapper map;

	/** Sets the class loader of the saved state.
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		// The class loader is set before the superclass reads the bundle, so parcelables from this
		// package can be unmarshalled.
		if (savedInstanceState != null)
			savedInstanceState.setClassLoader(SupportMapFragment.class.getClassLoader());
		super.onActivityCreated(savedInstanceState);
	}

	/** Builds the map options from the layout attributes and passes them to the delegate.
	 */
	@Override
	public void onInflate(final Activity activity, final AttributeSet attributes, final Bundle savedInstanceState) {
		super.onInflate(activity, attributes, savedInstanceState);
		// The activity is set first, because createDelegate does nothing while it is null.
		delegate.activity = activity;
		delegate.createDelegate();
		// The options travel under the key MapOptions, the same key RemoteFragmentDelegate reads
		// back.
		final GoogleMapOptions options = GoogleMapOptions.a(activity, attributes);
		final Bundle arguments = new Bundle();
		arguments.putParcelable("MapOptions", options);
		delegate.a(activity, arguments, savedInstanceState);
	}

	/** Creates the map view and makes it clickable.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = delegate.a(inflater, container, savedInstanceState);
		view.setClickable(true);
		return view;
	}

	/** Passes the saved state to the delegate.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate.a(savedInstanceState);
	}

	/** Lifecycle callback forwarded to the delegate.
	 */
	@Override
	public void onResume() {
		super.onResume();
		delegate.a();
	}

	/** Saves the state of the remote fragment, or the state kept while it does not exist yet.
	 */
	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		if (savedInstanceState != null)
			savedInstanceState.setClassLoader(SupportMapFragment.class.getClassLoader());
		super.onSaveInstanceState(savedInstanceState);
		// While no remote fragment exists, the state kept by the delegate is copied instead, so it
		// carries over.
		final com.google.android.gms.dynamic.LifecycleDelegate remote = delegate.a_5;
		if (remote != null) {
			((RemoteFragmentDelegate) remote).b(savedInstanceState);
		} else {
			final Bundle savedState = delegate.b_4;
			if (savedState != null) {
				savedInstanceState.putAll(savedState);
			}
		}
	}

	/** Lifecycle callback forwarded to the remote fragment, else state 2 is handled by the delegate.
	 */
	@Override
	public void onDestroyView() {
		final com.google.android.gms.dynamic.LifecycleDelegate remote = delegate.a_5;
		if (remote != null) {
			((RemoteFragmentDelegate) remote).b();
		} else {
			delegate.a(2);
		}
		// The superclass runs after the remote call here, the reverse of the order in E.
		super.onDestroyView();
	}

	/** Lifecycle callback forwarded to the remote fragment, else state 5 is handled by the delegate.
	 */
	@Override
	public void onPause() {
		final com.google.android.gms.dynamic.LifecycleDelegate remote = delegate.a_5;
		if (remote != null) {
			((RemoteFragmentDelegate) remote).d();
		} else {
			delegate.a(5);
		}
		super.onPause();
	}

	/** {@link Fragment#onLowMemory()}
	 *
	 * @see Fragment#onLowMemory()
	 */
	@Override
	public void onLowMemory() {
		final com.google.android.gms.dynamic.LifecycleDelegate remote = delegate.a_5;
		if (remote != null) {
			((RemoteFragmentDelegate) remote).c();
		}
		super.onLowMemory();
	}

	/** Lifecycle callback forwarded to the remote fragment, else state 1 is handled by the delegate.
	 */
	@Override
	public void onDestroy() {
		final com.google.android.gms.dynamic.LifecycleDelegate remote = delegate.a_5;
		if (remote != null) {
			((RemoteFragmentDelegate) remote).a();
		} else {
			delegate.a(1);
		}
		super.onDestroy();
	}

	/** Attaches the activity and creates the delegate.
	 */
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		delegate.activity = activity;
		delegate.createDelegate();
	}

	/** Gives the map of this fragment.
	 *
	 * @return Wrapper class which can operate with the map, or null if there is no map yet.
	 */
	@Deprecated
	public final GoogleMapWrapper getMap() {
		// Creation is attempted first, so getMap can succeed as soon as the activity and callback
		// are set.
		delegate.createDelegate();

		final IMapFragmentDelegate remoteDelegate = delegate.a_5 == null ? null : delegate.a_5.remoteDelegate;
		// Null until the remote fragment exists, so callers must handle a null map.
		if (remoteDelegate == null) return null;

		final IGoogleMapDelegate delegateMap;
		try {
			final IMapFragmentDelegate.Stub.Proxy proxy = (IMapFragmentDelegate.Stub.Proxy) remoteDelegate;
			final Parcel data = Parcel.obtain();
			final Parcel reply = Parcel.obtain();
			try {
				// Transaction 1 of the fragment delegate gives the map delegate.
				data.writeInterfaceToken("com.google.android.gms.maps.internal.IMapFragmentDelegate");
				proxy.a.transact(1, data, reply, 0);
				reply.readException();
				delegateMap = IGoogleMapDelegate.Stub.a(reply.readStrongBinder());
			} finally {
				reply.recycle();
				data.recycle();
			}
		} catch (final RemoteException exception) {
			throw new RemoteCallException(exception);
		}

		if (delegateMap == null) return null;

		// Reuse is decided by binder identity: a new wrapper is made only when the remote map
		// object changes.
		if (map == null || map.delegate.asBinder() != delegateMap.asBinder()) {
			map = new GoogleMapWrapper(delegateMap);
		}
		return map;
	}

	/** Lifecycle helper creating the remote fragment delegate.
	 *
	 * @see DeferredLifecycleHelper
	 */
	public static class LifecycleDelegate extends DeferredLifecycleHelper<RemoteFragmentDelegate> {

		public Activity activity;

		public final Fragment fragment;
		public OnDelegateCreatedListener<RemoteFragmentDelegate> creationCallback;

		/** Constructor.
		 *
		 * @param fragment The fragment that hosts the map.
		 */
		public LifecycleDelegate(Fragment fragment) {
			this.fragment = fragment;
		}

		/** Keeps the callback the helper hands over and creates the delegate if it can. */
		@Override
		protected void createDelegate(final OnDelegateCreatedListener<RemoteFragmentDelegate> callback) {
			creationCallback = callback;
			createDelegate();
		}

		/** Creates the remote fragment delegate once the activity and the callback are set,
		 * then hands the pending listeners to it.
		 */
		public void createDelegate() {
			// These checks keep creation from running before an activity and callback are set, and
			// from creating a second remote fragment.
			if (activity != null && creationCallback != null && a_5 == null) {
				try {
					// Creating Initializer class.
					MapsInitializer.initialize(activity);
					// Creating remote delegate.
					final ICreator creator = CreatorLoader.a(activity);

					final IMapFragmentDelegate remoteDelegate = creator.a(new com.google.android.gms.dynamic.ObjectWrapper<>(activity));
					// A null result leaves a_5 unset, so a later call tries again and the
					// listeners stay pending.
					if (remoteDelegate == null) return;
					creationCallback.a(new RemoteFragmentDelegate(fragment, remoteDelegate));

					// Sending the callbacks to the remote side.
					for (OnMapReadyListener listener : pendingCallbacks) {
						a_5.a(listener);
					}
					// Cleared only after every listener was sent, so none is dropped if a
					// registration throws.
					pendingCallbacks.clear();
				} catch (final RemoteException exception) {
					throw new RemoteCallException(exception);
				} catch (final GooglePlayServicesNotAvailableException ignored) {
				}
			}
		}

		/** Links up to the chosen {@link Activity} and creates the delegate.
		 *
		 * @param delegate The lifecycle helper.
		 * @param activity Activity class object.
		 */
		public static void attach(final LifecycleDelegate delegate, final Activity activity) {
			// The activity must be set before createDelegate runs, the same order as in the
			// fragment callbacks.
			delegate.activity = activity;
			delegate.createDelegate();
		}

		/**
		 * Listeners added before the remote fragment exists wait here until createDelegate sends
		 * them.
		 */
		public final List<OnMapReadyListener> pendingCallbacks = new ArrayList<>();

	}

	/** Custom "remote delegate" class.
	 *
	 * @see com.google.android.gms.dynamic.LifecycleDelegate
	 */
	public static class RemoteFragmentDelegate implements com.google.android.gms.dynamic.LifecycleDelegate {

		// The fragment that hosts the map.
		public final Fragment fragment;

		// "Remote delegate" class.
		public final IMapFragmentDelegate remoteDelegate;

		/** Constructor.
		 *
		 * @param fragment The fragment that hosts the map, must not be null.
		 * @param remoteDelegate "Remote delegate" class, must not be null.
		 * @see com.google.android.gms.dynamic.LifecycleDelegate
		 */
		public RemoteFragmentDelegate(final Fragment fragment, final IMapFragmentDelegate remoteDelegate) {
			// Both arguments are checked, so every forwarding method below can use them without
			// checks.
			AppUtils.checkNotNull(remoteDelegate);
			this.remoteDelegate = remoteDelegate;
			AppUtils.checkNotNull(fragment);
			this.fragment = fragment;
		}

		@Override
		public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
			try {
				final IObjectWrapper delegate = remoteDelegate.a(new com.google.android.gms.dynamic.ObjectWrapper<>(inflater),
															  new com.google.android.gms.dynamic.ObjectWrapper<>(container), savedInstanceState);
				// The unwrapped object is cast to View, which fails if the remote side returns
				// anything else.
				return (View) com.google.android.gms.dynamic.ObjectWrapper.a(delegate);
			} catch (final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}

		/** Passes the map options to the remote fragment.
		 *
		 * @param activity Activity class object.
		 * @param attributes Bundle holding the map options.
		 * @param bundle Saved state.
		 */
		@Override
		public void a(final Activity activity, final Bundle attributes, final Bundle bundle) {
			// A missing MapOptions key passes null options on to the remote fragment.
			final GoogleMapOptions options = (GoogleMapOptions) attributes.getParcelable("MapOptions");
			try {
				remoteDelegate.a(new com.google.android.gms.dynamic.ObjectWrapper<>(activity), options, bundle);
			} catch (final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}

		@Override
		public void a() {
			try {
				remoteDelegate.a();
			} catch (final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}

		/** Copies the map options of the fragment arguments into the "map_state" bundle
		 * before passing the state to the remote fragment.
		 */
		@Override
		public void a(final Bundle savedInstanceState) {
			try {
				Bundle savedInstanceStateCopy;
				// A null saved state becomes an empty bundle, so the map options can still be
				// attached.
				if (savedInstanceState == null) {
					savedInstanceStateCopy = new Bundle();
				} else {
					savedInstanceStateCopy = savedInstanceState;
				}
				Bundle arguments = fragment.getArguments();
				if (arguments != null && arguments.containsKey("MapOptions")) {
					final Parcelable options = arguments.getParcelable("MapOptions");
					// Both bundles get the library class loader so the parcelable options can be
					// read back.
					savedInstanceStateCopy.setClassLoader(GoogleMapOptions.class.getClassLoader());
					// An existing map_state bundle is extended rather than replaced, so its other
					// entries survive.
					Bundle mapState = savedInstanceStateCopy.getBundle("map_state");
					if (mapState == null) {
						mapState = new Bundle();
					}
					mapState.setClassLoader(GoogleMapOptions.class.getClassLoader());
					mapState.putParcelable("MapOptions", options);
					savedInstanceStateCopy.putBundle("map_state", mapState);
				}
				remoteDelegate.a(savedInstanceStateCopy);
			} catch (final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}

		@Override
		public void b() {
			try {
				remoteDelegate.b();
			} catch (final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}

		@Override
		public void b(final Bundle savedInstanceState) {
			try {
				remoteDelegate.b(savedInstanceState);
			} catch (final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}

		@Override
		public void c() {
			try {
				remoteDelegate.c();
			} catch (final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}

		@Override
		public void d() {
			try {
				remoteDelegate.d();
			} catch (final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}

		@Override
		public void e() {
			try {
				remoteDelegate.e();
			} catch (final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}

		/** Registers a listener for the map ready event at the remote fragment.
		 *
		 * @param listener Custom class {@link OnMapReadyListener}
		 * @see OnMapReadyListener
		 */
		public void a(final OnMapReadyListener listener) {
			try {
                // Each registration builds a new stub, so registering one listener twice yields
                // two stubs.
                remoteDelegate.a(new MapReadyStub(this, listener));
			} catch(final RemoteException exception) {
				throw new RemoteCallException(exception);
			}
		}
	}

}
