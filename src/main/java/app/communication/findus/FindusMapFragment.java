/*
 * Shows locations on a map as markers, with a filter drawer, a zoom-limit label and a
 * search-result banner laid over it. onAttach stores the host activity as the LocationListener
 * that onCreateView and the search and refresh helpers ask for the device location, so it has to
 * run first. onCreateView configures the map, wires its click, long-click and camera-idle
 * listeners, and moves the camera. refreshVisibleArea records the current location and the visible
 * bounds, and loadLocations sends them to LocationManager.instance. updateMarkers then adds and
 * removes markers and keeps markersByKey and itemsByMarker paired. startSearch runs a text query
 * instead, and the fields showingList, refreshPending, filterType and resultsVisible shape what
 * each later call does.
 */
package app.communication.findus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.Layouts;
import app.resources.ViewIds;

import app.api.request.ApiSession.ErrorCallback;
import app.api.request.ApiSession.ResultCallback;
import app.branches.AtmLocation;
import app.branches.BranchLocation;
import app.branches.DisplayMode;
import app.branches.Location2;
import app.branches.LocationManager;
import app.findus.selection.LocationFilter;
import app.map.CameraListenerStub;
import app.map.ClickListenerStub;
import app.map.GoogleMapWrapper;
import app.map.LongClickListenerStub;
import app.map.SupportMapFragment;
import app.map.UiSettingsWrapper;
import app.map.parcel.DelegateHolder;
import app.map.parcel.RemoteCallException;
import app.map.parcel.RemoteProxy;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.ui.dialog.model.ModelRecord;
import app.util.AppUtils;
import android.support.v4.app.FragmentActivity;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.widget.FindusDrawerLayout;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.internal.IBitmapDescriptorFactory;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

import java.util.ArrayList;
import java.util.HashMap;

public class FindusMapFragment extends SupportMapFragment {

	public static final String TAG = "b.d.a.f.c.d.b.x";

	/**
	 * 30 dp converted to pixels once, when the class is loaded; the two margins and the offset
	 * below are computed the same way.
	 */
	public static final int LARGE_MARGIN = app.util3.AppUtils.dpToPx(30.0f);

	/**
	 * The margin to keep between the filter drawer and the UI elements
	 */
	public static final int SMALL_MARGIN = app.util3.AppUtils.dpToPx(20.0f);

	/**
	 * The offset by which to translate the search result element, so
	 * that it is positioned just outside the screen
	 */
	public static final int HIDDEN_RESULT_OFFSET = app.util3.AppUtils.dpToPx(-55.0f);

	/**
	 * Interface to handle searching
	 */
	public interface MapSearchListener {
	}

	/**
	 * The markers currently on the map, by location id
	 */
	public HashMap<String, RemoteProxy> markersByKey = new HashMap<>();

	/**
	 * A list of the currently displayed items and their corresponding marker
	 * instances
	 */
	public HashMap<RemoteProxy, Location2> itemsByMarker = new HashMap<>();

	/**
	 * Search listener
	 */
	public MapSearchListener searchListener = new FindusMapSearchListener(this);

	/**
	 * Runnable that searchHandler posts; it is built with this fragment.
	 */
	public Runnable pendingTask = new RefreshRunnable(this);

	/**
	 * Callback
	 */
	public LocationListener callback;

	/**
	 * Holds the filter options added in onCreateView; animateFilterDrawer slides and fades it.
	 */
	public FindusDrawerLayout filterDrawer;

	public RelativeLayout searchResultWrapper;

	public LinearLayout searchResultProgress;

	public TextView searchResultText;

	public TextView searchResultShowList;

	/**
	 * Whether the banner is shown, so setSearchResultState runs its animation only when the state
	 * actually changes.
	 */
	public boolean resultsVisible = false;

	public TextView zoomLimitInfo;

	public ImageView myLocationButton;

	/**
	 * Boxed so that null can mean "not yet known"; loadLocations loads nothing until
	 * refreshVisibleArea has set both values.
	 */
	public Double latitude;

	public Double longitude;

	/**
	 * These four corners of the visible region are copied in by refreshVisibleArea and passed on
	 * by loadLocations.
	 */
	public double northLatitude;

	public double northLongitude;

	public double southLatitude;

	public double southLongitude;

	/**
	 * Read by updateMarkers to decide which locations are visible and which pin background they
	 * get.
	 */
	public LocationFilter filterType = LocationFilter.ALL;

	/**
	 * When true, the next updateMarkers that gets past the zoom check clears every marker before
	 * adding new ones, then resets this to false.
	 */
	public boolean refreshPending = false;

	/**
	 * In list mode, updateMarkers keeps markers even when zoomed out and reports their count in
	 * the banner, and refreshVisibleArea reuses the loaded locations instead of loading new ones.
	 */
	public boolean showingList = false;

	public boolean searchActive = false;

	/**
	 * Query record whose label startSearch sends; it must be set before startSearch is called.
	 */
	public ModelRecord mapWrapper;

	/**
	 * Runs the posted search task (pendingTask) on the main thread
	 */
	public final Handler searchHandler = new Handler();

	/**
	 * The filter applied when the filter drawer last changed the map
	 */
	public LocationFilter closedDrawerFilter = LocationFilter.ALL;

	/**
	 * True between onStop and onStart; results arriving meanwhile touch no views
	 */
	public boolean stopped = false;

	/**
	 * Returns the selected location, if available
	 * 
	 * @return
	 */
	public final LatLng getSelectedLocation() {
		// Returns null when there are no arguments or the SELECTED_LOCATION key is absent.
		if (getArguments() != null && getArguments().containsKey("SELECTED_LOCATION")) {
			return (LatLng) getArguments().getParcelable("SELECTED_LOCATION");
		}
		return null;
	}

	/**
	 * Triggered when an error is detected
	 */
	public final ErrorCallback mapCallback = new SearchErrorIgnoreCallback(this);

	/**
	 * Triggered when an error is detected
	 */
	public final ErrorCallback cameraListener = new SearchErrorCallback(this);

	/**
	 * Triggered when area data is loaded
	 */
	public final ResultCallback<LocationManager> dataCallback = new SearchSuccessCallback(this);

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
		final Bundle savedInstanceState) {
		// The parent's view holds the map; making it clickable means it consumes taps instead of
		// letting them reach views behind the fragment.
		View contentLayout = super.onCreateView(inflater, container, savedInstanceState);
		contentLayout.setClickable(true);

		// fix surfaceview bug
		this.clearSurfaceBackgrounds((ViewGroup) contentLayout);

		// create and add the map layout
		View mapLayout = inflater.inflate(R.layout.fragment_findus_map, container, false);

		// style and enable components
		final GoogleMapWrapper map = this.getMap();
		// Without a map, the map setup and listeners are skipped and so is the location-button
		// wiring. The drawer, banner and zoom label below are still set up.
		if (map != null) {
			try {
				map.delegate.setMyLocationEnabled(true);
			}
			catch (RemoteException e) {
				// Every RemoteException from a map delegate in this class is rethrown unchecked as
				// RemoteCallException.
				throw new RemoteCallException(e);
			}
			try {
				// The settings wrapper is created on first use and cached on the map wrapper, so
				// later calls reuse it.
				if (map.uiSettings == null) {
					map.uiSettings = new UiSettingsWrapper(map.delegate.getUiSettings());
				}
			}
			catch (RemoteException e) {
				throw new RemoteCallException(e);
			}

			map.uiSettings.setEnabled(false);
			try {
				// The built-in compass, location button, zoom controls and toolbar are turned off;
				// the layout's own myLocationButton is wired up further down.
				map.uiSettings.delegate.setCompassEnabled(false);
			}
			catch (RemoteException e) {
				throw new RemoteCallException(e);
			}
			try {
				map.uiSettings.delegate.setMyLocationButtonEnabled(false);
			}
			catch (RemoteException e) {
				throw new RemoteCallException(e);
			}
			try {
				map.uiSettings.delegate.setZoomControlsEnabled(false);
			}
			catch (RemoteException e) {
				throw new RemoteCallException(e);
			}
			try {
				map.uiSettings.delegate.setMapToolbarEnabled(false);
			}
			catch (RemoteException e) {
				throw new RemoteCallException(e);
			}

			// wrap the click listener
			try {
				// Plain taps on the map go to FindusMapCallback, which is given both this fragment
				// and the map.
				map.delegate.setOnMapClickListener(new ClickListenerStub(map, new FindusMapCallback(this, map)));
			}
			catch (RemoteException e) {
				throw new RemoteCallException(e);
			}

			// decide where to leave the map camera
			LatLng currentLocation = getSelectedLocation();
			// Camera target priority: the SELECTED_LOCATION argument, then the activity's location
			// at zoom 14, and otherwise the default coordinates at zoom 6.
			if (currentLocation == null) {
				currentLocation = FindusMapFragment.this.callback.getLocation();
			}
			if (currentLocation != null) {
				map.animateCamera(AppUtils.toCameraUpdate(new LatLng(currentLocation.latitude, currentLocation.longitude), 14.0f));
			}
			else {
				// The default coordinates are read from string resources; parseDouble throws
				// NumberFormatException if a resource is not a number.
				final double latitude = Double.parseDouble(this.getString(R.string.default_latitude));
				final double longitude = Double.parseDouble(this.getString(R.string.default_longitude));
				final float zoom = 6.0f;
				map.animateCamera(AppUtils.toCameraUpdate(new LatLng(latitude, longitude), zoom));
			}

			// wrap the long click listener
			try {
				map.delegate.setOnMapLongClickListener(new LongClickListenerStub(map, new FindusMapListener(this)));
			}
			catch (RemoteException e) {
				throw new RemoteCallException(e);
			}

			// wrap the camera idle listener
			try {
				// Camera-idle events go to FindusMapReadyListener.
				map.delegate.setOnCameraIdleListener(new CameraListenerStub(map, new FindusMapReadyListener(this)));
			}
			catch (RemoteException e) {
				throw new RemoteCallException(e);
			}

			// wrap location button
			myLocationButton = (ImageView) mapLayout.findViewById(R.id.findus_my_location);
			// The button's click listener also receives the map.
			myLocationButton.setOnClickListener(new LocateClickListener(this, map));
		}

		// The filters are added to the drawer in this order; selection changes are reported to
		// FindusDrawerListener.
		this.filterDrawer = (FindusDrawerLayout) mapLayout.findViewById(R.id.findus_filter_drawer);
		this.filterDrawer.addFilter(LocationFilter.PRIVATE_ADVISORY);
		this.filterDrawer.addFilter(LocationFilter.CORPORATE_ADVISORY);
		this.filterDrawer.addFilter(LocationFilter.CASHIER);
		this.filterDrawer.addFilter(LocationFilter.WITHDRAW);
		this.filterDrawer.addFilter(LocationFilter.CURRENCY);
		this.filterDrawer.setFindusDrawerSelectionListener(new FindusDrawerListener(this));

		this.searchResultWrapper = (RelativeLayout) mapLayout.findViewById(R.id.findus_search_result_wrapper);
		// The banner starts HIDDEN_RESULT_OFFSET (-55 dp) above its resting place;
		// setSearchResultState animates it between that value and 0.
		this.searchResultWrapper.setTranslationY(FindusMapFragment.HIDDEN_RESULT_OFFSET);
		this.searchResultProgress = (LinearLayout) mapLayout.findViewById(R.id.findus_search_result_progress_wrapper);
		this.searchResultText = (TextView) mapLayout.findViewById(R.id.findus_search_result_text);
		this.searchResultShowList = (TextView) mapLayout.findViewById(R.id.findus_search_result_show_list);
		String showMapText = this.getString(R.string.findus_show_list);
		SpannableString span = new SpannableString(showMapText);
		// The underline spans the whole text, from index 0 to its length.
		span.setSpan(new UnderlineSpan(), 0, span.length(), 0);
		this.searchResultShowList.setText(span);
		// Tapping anywhere on the banner goes to ShowResultsClickListener.
		this.searchResultWrapper.setOnClickListener(new ShowResultsClickListener(this));

		this.zoomLimitInfo = (TextView) mapLayout.findViewById(R.id.findus_zoom_limit_info);
		// The zoom label starts 45 dp + SMALL_MARGIN, that is 65 dp, below its resting place;
		// animateFilterDrawer brings it in and out.
		this.zoomLimitInfo.setTranslationY(app.util3.AppUtils.dpToPx(45.0f) + FindusMapFragment.SMALL_MARGIN);

		((ViewGroup) contentLayout).addView(mapLayout);

		// done
		return contentLayout;
	}

	/**
	 * Load the locations for the current area
	 */
	public final void loadLocations() {
		// Empty tiles are dropped from LocationManager before each load.
		LocationManager.instance.removeEmptyTiles();
		// The bounds are passed in this order: north latitude, south longitude, south latitude,
		// north longitude. Successful results go to dataCallback and errors go to mapCallback.
		if (latitude != null && longitude != null) {
			LocationManager.instance.loadArea(dataCallback, mapCallback, (double) this.latitude, (double) this.longitude, this.northLatitude, this.southLongitude, this.southLatitude, this.northLongitude, DisplayMode.SHOW_BOTH);
		}
	}

	/**
	 * Animate transition to drawer or zoom label
	 * 
	 * @param drawer
	 *            whether to show drawer or zoom label
	 */
	public final void animateFilterDrawer(final boolean drawer) {
		// animate filter drawer itself
		AnimatorSet animatorSet = new AnimatorSet();
		// A true argument closes the drawer, slides it down by its height plus SMALL_MARGIN and
		// fades it out, while the zoom label slides to 0 and fades in. A false argument does the
		// reverse.
		if (drawer) {
			this.filterDrawer.closeDrawer();
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(this.zoomLimitInfo, "translationY", new float[] { this.zoomLimitInfo.getTranslationY(), 0 }),
					ObjectAnimator.ofFloat(this.filterDrawer, "translationY", new float[] { this.filterDrawer.getTranslationY(), this.filterDrawer.getHeight() + FindusMapFragment.SMALL_MARGIN }),
					ObjectAnimator.ofFloat(this.zoomLimitInfo, "alpha", new float[] { this.zoomLimitInfo.getAlpha(), 1 }),
					ObjectAnimator.ofFloat(this.filterDrawer, "alpha", new float[] { this.filterDrawer.getAlpha(), 0 }));
		}
		else {
			// Each animator starts from the view's current translation and alpha, so a transition
			// that starts mid-animation continues from where the view is now.
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(
						this.zoomLimitInfo,
						"translationY",
						new float[] { this.zoomLimitInfo.getTranslationY(), this.zoomLimitInfo.getHeight() + FindusMapFragment.SMALL_MARGIN }),
					ObjectAnimator.ofFloat(this.filterDrawer, "translationY", new float[] { this.filterDrawer.getTranslationY(), 0 }),
					ObjectAnimator.ofFloat(this.zoomLimitInfo, "alpha", new float[] { this.zoomLimitInfo.getAlpha(), 0 }),
					ObjectAnimator.ofFloat(this.filterDrawer, "alpha", new float[] { this.filterDrawer.getAlpha(), 1 }));
		}
		animatorSet.setDuration(300);
		animatorSet.start();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Cleared here and set in onStop, before the parent stops, so results that arrive after
		// stopping can check it.
		this.stopped = false;
	}

	@Override
	public void onStop() {
		this.stopped = true;
		super.onStop();
	}

	/**
	 * Set the visibility to all {@link SurfaceView} items
	 * found in the given {@link ViewGroup} and any of its children
	 * 
	 * @param viewGroup
	 *            the root {@link ViewGroup}
	 * @param visibility
	 *            the desired visibility
	 */
	public final void setSurfaceVisibility(final ViewGroup viewGroup, final int visibility) {
		// Depth-first walk: child groups are searched recursively and only SurfaceView leaves are
		// changed.
		for (int i = 0, size = viewGroup.getChildCount(); i < size; i++) {
			final View view = viewGroup.getChildAt(i);
			if (view instanceof ViewGroup) {
				this.setSurfaceVisibility((ViewGroup) view, visibility);
			}
			else if (view instanceof SurfaceView) {
				view.setVisibility(visibility);
			}
		}
	}

	/**
	 * Clear the background colors of {@link SurfaceView} items
	 * found in the given {@link ViewGroup} and any of its children
	 * 
	 * @param viewGroup
	 *            the root {@link ViewGroup}
	 */
	public final void clearSurfaceBackgrounds(final ViewGroup viewGroup) {
		for (int i = 0, size = viewGroup.getChildCount(); i < size; i++) {
			final View view = viewGroup.getChildAt(i);
			if (view instanceof ViewGroup) {
				this.clearSurfaceBackgrounds((ViewGroup) view);
			}
			else if (view instanceof SurfaceView) {
				// Each SurfaceView found at any depth gets a transparent background.
				view.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * Track selected filter type
	 * 
	 * @param filter
	 */
	public final void trackFilter(final LocationFilter filter) {
		// cases are the filter's positions in LocationFilter
		switch (filter.ordinal()) {
		// Each case is an ordinal of LocationFilter, so reordering its constants changes which
		// action gets tracked. Ordinal 0 and any unlisted ordinal track nothing.
		case 1:
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.MAP, ActionName.CASHIER);
			break;
		case 2:
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.MAP, ActionName.CORPORATE);
			break;
		case 3:
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.MAP, ActionName.CURRENCY);
			break;
		case 4:
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.MAP, ActionName.DROPBOX);
			break;
		case 5:
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.MAP, ActionName.PRIVATE);
			break;
		case 6:
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.MAP, ActionName.WITHDRAW);
			break;
		default:
			break;
		}
	}

	/**
	 * Update the list of markers
	 */
	public final void updateMarkers(final ArrayList<Location2> locations) {
		// Brings the map's markers in line with the given locations, the current filter and the
		// visible region, reusing markers already on the map.
		final GoogleMapWrapper map = this.getMap();
		if (map != null) {
			CameraPosition position;
			try {
				position = map.delegate.getCameraPosition();
			}
			catch (RemoteException e) {
				throw new RemoteCallException(e);
			}
			// With zoom at or below 10.5 and list mode off, every marker is cleared, the zoom
			// label replaces the drawer, and the method returns leaving refreshPending untouched.
			// For example, zoom 10.5 clears the map, while zoom 10.6 goes on to show the drawer
			// and place markers.
			if (!(position.zoom > 10.5f) && this.showingList == false) {
				this.clearMarkers();

				animateFilterDrawer(true);

				return;

			}
			else {
				animateFilterDrawer(false);
			}

			// Only locations inside this visible box get markers; locations outside it lose
			// theirs.
			LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

			// The cached pin bitmaps are recycled and dropped at the start of every call. A pin
			// style that has a cache field is therefore rendered once per call and reused for
			// later locations of the same style in that call.
			if (AppUtils.tabletBitmap != null) {
				AppUtils.tabletBitmap.recycle();
				AppUtils.tabletBitmap = null;
			}

			if (AppUtils.phoneBitmap != null) {
				AppUtils.phoneBitmap.recycle();
				AppUtils.phoneBitmap = null;
			}

			if (AppUtils.iconBitmap != null) {
				AppUtils.iconBitmap.recycle();
				AppUtils.iconBitmap = null;
			}

			if (AppUtils.logoBitmap != null) {
				AppUtils.logoBitmap.recycle();
				AppUtils.logoBitmap = null;
			}

			if (AppUtils.placeholderBitmap != null) {
				AppUtils.placeholderBitmap.recycle();
				AppUtils.placeholderBitmap = null;
			}

			if (AppUtils.overlayBitmap != null) {
				AppUtils.overlayBitmap.recycle();
				AppUtils.overlayBitmap = null;
			}

			// After a pending refresh, every marker is rebuilt rather than kept.
			if (FindusMapFragment.this.refreshPending) {
				this.clearMarkers();
			}
			// The filter is read once for the visibility checks.
			LocationFilter filterBy = this.filterType;
			for (Location2 location : locations) {

				// update visibility based on filtering settings; cases are
				// the filter's positions in LocationFilter
				boolean isVisible;
				// Ordinal 0 shows every branch, and other locations only when hasSameLocation is
				// false. Ordinal 6 shows ATMs without a shared location and branches with one. An
				// ordinal without a case, such as 4, is never visible, so any existing marker for
				// it is removed. For example, with ordinal 2 a corporate BranchLocation is visible
				// and an AtmLocation never is.
				switch (filterBy.ordinal()) {
				case 0:
					isVisible = location instanceof BranchLocation || !location.hasSameLocation();
					break;
				case 1:
					isVisible = location instanceof BranchLocation && !((BranchLocation) location).noCash;
					break;
				case 2:
					isVisible = location instanceof BranchLocation && ((BranchLocation) location).corporate;
					break;
				case 3:
					isVisible = location instanceof BranchLocation && !((BranchLocation) location).noCash;
					break;
				case 5:
					isVisible = location instanceof BranchLocation && ((BranchLocation) location).privateAdvisory;
					break;
				case 6:
					isVisible = (location instanceof AtmLocation && !location.hasSameLocation())
						|| (location instanceof BranchLocation && location.hasSameLocation());
					break;
				default:
					isVisible = false;
				}

				// update marker visibility based on current map view
				if (isVisible && bounds.contains(location.latLng)) {
					// don't update markers that are already on map
					if (this.markersByKey.containsKey(location.id) == false) {
						// Same value as filterBy, read again for the pin style and background.
						FragmentActivity context = FindusMapFragment.this.getActivity();
						LocationFilter type = FindusMapFragment.this.filterType;

						LayoutInflater inflater = LayoutInflater.from(context);
						// Inflated without a parent, because it is only rendered to a bitmap and
						// never attached.
						LinearLayout viewMarker = (LinearLayout) inflater.inflate(Layouts.findus_pin, null);

						Bitmap pinBitmap = null;
						// Style choice: the WITHDRAW filter uses the ATM pin for every location. A
						// branch sharing its location is styled by its privateAdvisory and
						// corporate flags, another branch by corporate alone, and an ATM gets the
						// ATM pin. Parts of the pin view are hidden only when that style's cache
						// is empty, because a cached bitmap skips rendering.
						if (type == LocationFilter.WITHDRAW) {
							pinBitmap = AppUtils.tabletBitmap;

							if (pinBitmap == null) {

								viewMarker.findViewById(ViewIds.pin_corporate).setVisibility(View.GONE);
								viewMarker.findViewById(ViewIds.pin_branch).setVisibility(View.GONE);
							}
						}
						else if (location.hasSameLocation() && location instanceof BranchLocation) {
							BranchLocation branch = (BranchLocation) location;
							if (branch.privateAdvisory && branch.corporate) {
								pinBitmap = AppUtils.overlayBitmap;
							}
							else if (branch.privateAdvisory) {
								pinBitmap = AppUtils.logoBitmap;
								if (pinBitmap == null) {
									viewMarker.findViewById(ViewIds.pin_corporate).setVisibility(View.GONE);
								}
							}
							else if (branch.corporate) {
								pinBitmap = AppUtils.placeholderBitmap;

								if (pinBitmap == null) {
									viewMarker.findViewById(ViewIds.pin_branch).setVisibility(View.GONE);
								}
							}
						}
						else if (location instanceof BranchLocation) {
							if (((BranchLocation) location).corporate) {
								pinBitmap = AppUtils.iconBitmap;

								if (pinBitmap == null) {
									viewMarker.findViewById(ViewIds.pin_branch).setVisibility(View.GONE);
									viewMarker.findViewById(ViewIds.pin_atm).setVisibility(View.GONE);
								}
							}
							else {
								pinBitmap = AppUtils.phoneBitmap;

								if (pinBitmap == null) {
									viewMarker.findViewById(ViewIds.pin_corporate).setVisibility(View.GONE);
									viewMarker.findViewById(ViewIds.pin_atm).setVisibility(View.GONE);
								}
							}
						}

						else if (location instanceof AtmLocation) {
							pinBitmap = AppUtils.tabletBitmap;

							if (pinBitmap == null) {

								viewMarker.findViewById(ViewIds.pin_corporate).setVisibility(View.GONE);
								viewMarker.findViewById(ViewIds.pin_branch).setVisibility(View.GONE);
							}
						}

						// The background comes from the current filter; the padding is 15 dp on
						// the sides and top and 25 dp at the bottom.
						viewMarker.setBackgroundResource(type.backgroundRes);
						viewMarker.setPadding(app.util3.AppUtils.dpToPx(15.0f), app.util3.AppUtils.dpToPx(15.0f), app.util3.AppUtils.dpToPx(15.0f), app.util3.AppUtils.dpToPx(25.0f));

						// On a cache miss the pin view is rendered at its natural size, since
						// UNSPECIFIED sets no limits, then copied and scaled to 66 %. For example,
						// a 200×100 px view gives a 132×66 px pin, because the int casts truncate.
						if (pinBitmap == null) {
							viewMarker.setDrawingCacheEnabled(true);

							viewMarker.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
							try {
								viewMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
								viewMarker.layout(0, 0, viewMarker.getMeasuredWidth(), viewMarker.getMeasuredHeight());

								viewMarker.buildDrawingCache(true);
								// The drawing cache is copied so the bitmap stays usable after the
								// cache is turned off in the finally block.
								Bitmap source = Bitmap.createBitmap(viewMarker.getDrawingCache());
								pinBitmap = Bitmap.createScaledBitmap(source, (int) (source.getWidth() * 0.66), (int) (source.getHeight() * 0.66), true);
							}
							finally {
								// The cache is turned off even if measuring or scaling throws.
								viewMarker.setDrawingCacheEnabled(false);
							}

							// The new bitmap is stored in the same cache field the lookup above
							// read. A branch that shares its location but has neither flag has no
							// field, so it is rendered each time.
							if (type == LocationFilter.WITHDRAW) {
								AppUtils.tabletBitmap = pinBitmap;
							}
							else

							if (location.hasSameLocation() && location instanceof BranchLocation) {
								BranchLocation branch = (BranchLocation) location;
								if (branch.privateAdvisory && branch.corporate) {
									AppUtils.overlayBitmap = pinBitmap;
								}
								else if (branch.privateAdvisory) {
									AppUtils.logoBitmap = pinBitmap;
								}
								else if (branch.corporate) {
									AppUtils.placeholderBitmap = pinBitmap;
								}
							}
							else if (location instanceof BranchLocation) {
								// Non-corporate branches, with or without private advisory, share
								// phoneBitmap.
								if (((BranchLocation) location).privateAdvisory && !((BranchLocation) location).corporate) {
									AppUtils.phoneBitmap = pinBitmap;
								}
								else if (((BranchLocation) location).corporate) {
									AppUtils.iconBitmap = pinBitmap;
								}
								else {
									AppUtils.phoneBitmap = pinBitmap;
								}
							}

							else if (location instanceof AtmLocation) {
								AppUtils.tabletBitmap = pinBitmap;
							}

						}

						DelegateHolder markerBitmap;
						try {
							// The factory delegate must be initialized before any marker is built;
							// requireNonNull is called with the given message.
							IBitmapDescriptorFactory factory = AppUtils.factoryDelegate;
							AppUtils.requireNonNull(factory, "IBitmapDescriptorFactory is not initialized");
							markerBitmap = new DelegateHolder(factory.fromBitmap(pinBitmap));
						}
						catch (RemoteException e) {
							throw new RemoteCallException(e);
						}

						// Stays null when the map delegate returns no marker.
						RemoteProxy marker = null;
						MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.position(new LatLng(location.latLng.latitude, location.latLng.longitude));
						markerOptions.title(location.name);
						markerOptions.icon(markerBitmap);

						try {
							IMarkerDelegate markerDelegate = map.delegate.addMarker(markerOptions);
							if (markerDelegate != null) {
								marker = new RemoteProxy(markerDelegate);
							}
						}
						catch (RemoteException e) {
							throw new RemoteCallException(e);
						}
						// Both maps are written together, so a marker can be looked up by location
						// id and a location by its marker.
						this.itemsByMarker.put(marker, location);
						this.markersByKey.put(location.id, marker);
					}
				}
				else {
					// remove the marker from map, if available
					if (this.markersByKey.containsKey(location.id)) {
						// dispatch is called on the stored marker. Removing the id returns that
						// marker, which is then used as the key to drop its entry from
						// itemsByMarker.
						markersByKey.get(location.id).dispatch();
						this.itemsByMarker.remove(this.markersByKey.remove(location.id));
					}
				}
			}

			// In list mode the banner shows how many markers are now on the map; for example, 3
			// selects the plural text with 3 formatted in.
			if (this.showingList) {
				setSearchResultState(this.markersByKey.size(), true);
			}

			// Reached only when the zoom check passed, so a zoomed-out call leaves a pending
			// refresh for later.
			this.refreshPending = false;
		}
		else {
			// With no map, only the stored markers are cleared and the zoom label is shown.
			this.clearMarkers();

			animateFilterDrawer(true);
		}
	}

	/**
	 * Callback used for searching
	 */
	public final ResultCallback<LocationManager> itemCallback = new MapBoundsSuccessCallback(this);

	/**
	 * Count codes: -1 shows progress, -2 shows the generic error, 0 shows "no results", 1 shows
	 * the singular text, and any other value is formatted into the plural text. Hiding ignores the
	 * count.
	 */
	public final void setSearchResultState(final int count, final boolean visible) {
		if (visible) {
			// The banner slides in over 300 ms only when it was hidden; repeated calls just update
			// its contents.
			if (!this.resultsVisible) {
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(
						ObjectAnimator.ofFloat(this.searchResultWrapper, "alpha", new float[] { this.searchResultWrapper.getAlpha(), 1 }),
						ObjectAnimator.ofFloat(this.searchResultWrapper, "translationY", new float[] { this.searchResultWrapper.getTranslationY(), 0 }));
				animatorSet.setDuration(300);
				animatorSet.start();
			}

			this.resultsVisible = true;
			switch (count) {
			case -1:
				this.searchResultProgress.setVisibility(View.VISIBLE);
				this.searchResultShowList.setVisibility(View.GONE);
				this.searchResultText.setVisibility(View.GONE);
				break;

			case -2:
				this.searchResultProgress.setVisibility(View.GONE);
				this.searchResultShowList.setVisibility(View.GONE);
				this.searchResultText.setVisibility(View.VISIBLE);
				this.searchResultText.setText(this.getString(R.string.error_generic_error));
				break;

			case 0:
				this.searchResultProgress.setVisibility(View.GONE);
				this.searchResultShowList.setVisibility(View.GONE);
				this.searchResultText.setVisibility(View.VISIBLE);
				this.searchResultText.setText(this.getString(R.string.search_no_results));
				break;
			case 1:
				this.searchResultProgress.setVisibility(View.GONE);
				this.searchResultShowList.setVisibility(View.VISIBLE);
				this.searchResultText.setVisibility(View.VISIBLE);
				this.searchResultText.setText(this.getString(R.string.findus_search_result_single));
				break;
			default:
				this.searchResultProgress.setVisibility(View.GONE);
				this.searchResultShowList.setVisibility(View.VISIBLE);
				this.searchResultText.setVisibility(View.VISIBLE);
				this.searchResultText.setText(String.format(this.getString(R.string.findus_search_result_multiple), count));
				break;
			}
		}
		else {
			// The banner slides back to HIDDEN_RESULT_OFFSET and fades out only when it was
			// showing.
			if (this.resultsVisible) {
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(
						ObjectAnimator.ofFloat(this.searchResultWrapper, "alpha", new float[] { this.searchResultWrapper.getAlpha(), 0 }),
						ObjectAnimator.ofFloat(this.searchResultWrapper, "translationY", new float[] { this.searchResultWrapper.getTranslationY(), HIDDEN_RESULT_OFFSET }));
				animatorSet.setDuration(300);
				animatorSet.start();
			}

			this.resultsVisible = false;
		}
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement LocationListener; otherwise attaching fails with a
			// RuntimeException.
			this.callback = (LocationListener) activity;
		}
		catch (ClassCastException cce) {
			throw new RuntimeException("Activity must implement MapFragmentCallback");
		}
	}

	/**
	 * Clear all stored markers
	 */
	public final void clearMarkers() {

		// The bookkeeping maps are emptied even when no map exists, so a later updateMarkers
		// starts from nothing.
		this.markersByKey.clear();
		this.itemsByMarker.clear();

		// there is no map yet
		GoogleMapWrapper map = this.getMap();
		if (map == null) {
			return;
		}
		try {
			// The map delegate is asked to clear what it shows.
			map.delegate.clear();
		}
		catch (RemoteException e) {
			throw new RemoteCallException(e);
		}

	}

	/**
	 * Search around the current location with the search listener's fragment
	 */
	public static void startSearch(final FindusMapFragment fragment) {
		// All work goes through the search listener's fragment field, so searchListener must be a
		// FindusMapSearchListener.
		MapSearchListener listener = fragment.searchListener;
		ModelRecord query = fragment.mapWrapper;
		// searchListener must be a FindusMapSearchListener, and mapWrapper must be set before a search
		// starts.
		FindusMapSearchListener handler = (FindusMapSearchListener) listener;
		// Old markers are cleared before the query runs, but only when a map exists.
		if (handler.fragment.getMap() != null) {
			handler.fragment.clearMarkers();
		}
		// Without a device location, the search is centred on the default coordinates from string
		// resources.
		LatLng location = handler.fragment.callback.getLocation();
		if (location == null) {
			location = new LatLng(Double.valueOf(handler.fragment.getString(R.string.default_latitude)).doubleValue(),
				Double.valueOf(handler.fragment.getString(R.string.default_longitude)).doubleValue());
		}
		FindusMapFragment target = handler.fragment;
		// The query label and centre are sent to LocationManager; results go to itemCallback and
		// errors go to cameraListener.
		LocationManager.instance.updateQuery(target.itemCallback, target.cameraListener, query.label, location.latitude, location.longitude);
	}

	/**
	 * Show the loaded list, or store the visible map area and load its locations
	 */
	public static void refreshVisibleArea(final FindusMapFragment fragment) {
		// In list mode, the locations already held by LocationManager are shown again with no new
		// load.
		if (fragment.showingList) {
			fragment.updateMarkers(LocationManager.instance.getLocations());
		}
		else {
			GoogleMapWrapper map = fragment.getMap();
			if (map != null) {
				// The stored centre is the device location, or the defaults when there is none,
				// not the camera centre; only the corners come from the visible region.
				LatLng location = fragment.callback.getLocation();
				if (location == null) {
					location = new LatLng(Double.valueOf(fragment.getString(R.string.default_latitude)).doubleValue(),
						Double.valueOf(fragment.getString(R.string.default_longitude)).doubleValue());
				}
				fragment.latitude = location.latitude;
				fragment.longitude = location.longitude;
				LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
				LatLng northeast = bounds.northeast;
				fragment.northLatitude = northeast.latitude;
				fragment.northLongitude = northeast.longitude;
				LatLng southwest = bounds.southwest;
				fragment.southLatitude = southwest.latitude;
				fragment.southLongitude = southwest.longitude;
				// loadLocations runs only after all six values are stored, because it reads them.
				fragment.loadLocations();
			}
		}
	}
}
