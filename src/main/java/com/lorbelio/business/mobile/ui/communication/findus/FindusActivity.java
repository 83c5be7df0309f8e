/*
 * Runs the find-us screen: it owns a Play Services location client, hosts the map and result-list
 * fragments in fragment_container, and coordinates action-bar search with them. onCreate builds
 * the client, onStart connects it when Play Services is available, and a(Bundle) adds the map
 * fragment if none exists; onStop removes location updates and disconnects. Searching, selecting a
 * location and pressing back move between states kept in searchOpen and showingResults, which
 * decide whether back collapses the search item, pops the list fragment's back-stack entry or
 * closes the map's filter drawer. getLocation gives the last known position, or null.
 */
package com.lorbelio.business.mobile.ui.communication.findus;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import app.resources.ViewIds;
import app.ui.dialog.model.ModelRecord;
import app.branches.LocationTile;
import app.currency.dialog.ActionBarHelper;
import app.screenshot2.BaseActivity;
import app.communication.findus.FindusActivityListener;
import app.communication.findus.FindusListFragment;
import app.communication.findus.FindusMapFragment;
import app.communication.findus.FindusMenuItemListener;
import app.communication.findus.LocationListener;
import app.search.dialog.SearchMode;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.AutoManageHelper;
import com.google.android.gms.common.api.internal.GoogleApiClientImpl;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

/**
 * An activity for displaying a map and letting the user select from a list of nearby locations
 */
public class FindusActivity extends BaseActivity implements LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Canonical class name, used as the fragment tag for every Play Services error dialog.
	 */
	public static final String className = FindusActivity.class.getCanonicalName();
	/**
	 * Starts false and gates the location-update request in a(Bundle); onStop removes updates only
	 * while the client is connected.
	 */
	public boolean requestingLocationUpdates = false;
	public LocationRequest locationRequest;
	public GoogleApiClient googleApiClient;
	/**
	 * Back-navigation state: searchOpen is set when the search item is opened and cleared by back
	 * or closeSearch, while showingResults is set when a location is selected and cleared when
	 * back pops the list.
	 */
	public boolean searchOpen = false;
	public boolean showingResults = false;
	/**
	 * Holds the expanded search MenuItem in searchItem, which location selection and back handling
	 * collapse or expand when it is not null.
	 */
	public ActionBarHelper actionBarCompat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findus);

		// Create the LocationRequest object
		locationRequest = new LocationRequest();
		// Set the update interval to 60 seconds
		locationRequest.b(60000L);
		// Use high accuracy
		locationRequest.a(100);
		// Set the fastest update interval to 10 seconds
		locationRequest.a(10000L);

		// Build the Play Services client with the location API and this activity as listener
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
		// LocationServices.API is registered without options, this activity is added to both
		// listener lists, and checkArgument stops the build when no API was added.
		Api<Api.ApiOptions.NoOptions> api = LocationServices.API;
		AppUtils.requireNonNull(api, "Api must not be null");
		builder.i.put(api, null);
		builder.b_4.addAll(api.a().a(null));
		AppUtils.requireNonNull(this, "Listener must not be null");
		builder.p.add(this);
		AppUtils.requireNonNull(this, "Listener must not be null");
		builder.q.add(this);
		AppUtils.checkArgument(!builder.i.isEmpty(), "must call addApi() to add at least one API");
		GoogleApiClientImpl client;
		// The branch on builder.k chooses how the client is made: a non-negative value uses the
		// application context and registers the client through AutoManageHelper, posting a
		// Registration to the main looper when no helper exists yet; otherwise the builder's
		// context is used and -1 is passed.
		if (builder.k >= 0) {
			client = new GoogleApiClientImpl(builder.h.getApplicationContext(), builder.m, builder.a(), builder.n, builder.o, builder.i, builder.p, builder.q, builder.k);
			AutoManageHelper lifecycle = AutoManageHelper.get(builder.j);
			if (lifecycle == null) {
				new Handler(builder.h.getMainLooper()).post(new AutoManageHelper.Registration(builder, client));
			} else {
				builder.a(lifecycle, client);
			}
		} else {
			client = new GoogleApiClientImpl(builder.h, builder.m, builder.a(), builder.n, builder.o, builder.i, builder.p, builder.q, -1);
		}
		// The stored client is connected in onStart, disconnected in onStop and used for the
		// location calls.
		googleApiClient = client;
		actionBarCompat = getActionBarHelper();
	}

	@Override
	public String getScreenTitle() {
		return getString(R.string.findus_title);
	}

	@Override
	public void refreshContent() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	// This method is called each time the location service detects a change in the user's location
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void a(Bundle dataBundle) {
		// Location updates are requested only when requestingLocationUpdates is true, using the
		// intervals and priority set in onCreate.
		if (requestingLocationUpdates) {
			FusedLocationProviderApi fusedLocationApi = LocationServices.FusedLocationApi;
			fusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
		}

		// The map fragment is added only when none with its tag exists, so a repeated call does
		// not add a second map.
		if (getSupportFragmentManager().findFragmentByTag(FindusMapFragment.TAG) == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setTransition(4099);
			// The launching intent's extras become the map's arguments, or an empty bundle when
			// there are none.
			Bundle args = getIntent().getExtras();
			if (null == args) {
				args = new Bundle();
			}
			FindusMapFragment mapFragment = new FindusMapFragment();
			mapFragment.setArguments(args);
			transaction.add(R.id.fragment_container, mapFragment, FindusMapFragment.TAG);
			transaction.commit();
		}
	}

	@Override
	public void a(int cause) {

	}

	/**
	 * Nothing is shown when getErrorDialog returns no dialog. The fragment is tagged with className.
	 */
	public final void showErrorDialog(int code, int requestCode) {
		Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(code, this, requestCode);
		if (errorDialog != null) {
			ErrorDialogFragment errorFragment = new ErrorDialogFragment();
			errorFragment.dialog = errorDialog;
			FragmentManager fragmentManager = getSupportFragmentManager();
			String tag = className;
			errorFragment.show(fragmentManager, tag);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A resolvable failure starts the resolution activity with request code 9000, and a
		// failure to send it is only printed; otherwise the error dialog is shown with the same
		// code.
		if(connectionResult.hasResolution()) {
			try {
				connectionResult.startResolutionForResult(this, 9000);
			}catch(IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		}else{
			showErrorDialog(connectionResult.errorCode, 9000);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Check Google Play services is available
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		boolean servicesAvailable;
		// A non-zero code never connects the client. A dialog appears only for codes that isUserRecoverableError
		// accepts, and other codes fail without any message.
		if (resultCode != 0) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				showErrorDialog(resultCode, 1000);
			}
			servicesAvailable = false;
		} else {
			servicesAvailable = true;
		}
		if (servicesAvailable) {
			// Connect to Google Play Services
			googleApiClient.connect();
		}
	}

	@Override
	public void onStop() {
		// Check the client's state before removing location updates
		if(((GoogleApiClientImpl) googleApiClient).state instanceof GoogleApiClientImpl.Connected) {
			FusedLocationProviderApi fusedLocationApi = LocationServices.FusedLocationApi;
			fusedLocationApi.removeLocationUpdates(googleApiClient, this);
		}
		// The client is disconnected on every stop, before super.onStop, and onStart connects it
		// again.
		googleApiClient.disconnect();
		super.onStop();
	}

	@Override
	public LatLng getLocation() {
		// Repeats the availability check of onStart, showing any error dialog with request code 0.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		boolean servicesAvailable = true;
		if (resultCode != 0) {
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0);
			if (errorDialog != null) {
				ErrorDialogFragment errorFragment = new ErrorDialogFragment();
				errorFragment.setDialog(errorDialog);
				FragmentManager fragmentManager = getSupportFragmentManager();
				String tag = className;
				errorFragment.show(fragmentManager, tag);
			}
			servicesAvailable = false;
		}
		// A position is returned only when services are available, the client is connected and a
		// last location exists; every other case gives null.
		if(servicesAvailable && ((GoogleApiClientImpl) googleApiClient).state instanceof GoogleApiClientImpl.Connected) {
			FusedLocationProviderApi fusedLocationApi = LocationServices.FusedLocationApi;
			Location location = fusedLocationApi.getLastLocation(googleApiClient);
			if(location != null) {
				return new LatLng(location.getLatitude(), location.getLongitude());
			}
		}
		return null;
	}

	/**
	 * onCreateDialog returns whichever dialog was assigned before show, through setDialog as in
	 * getLocation or the public field as in showErrorDialog.
	 */
	public static class ErrorDialogFragment extends android.support.v4.app.DialogFragment {
		public Dialog dialog = null;
		public void setDialog(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return dialog;
		}
	}

	@Override
	public void onLocationSelected(LocationTile application) {
		// Set before the list is added so the next back press leaves the results state instead of
		// the screen.
		showingResults = true;
		if(actionBarCompat.searchItem != null) {
			MenuItemCompat.collapseActionView(actionBarCompat.searchItem);
		}
		// The list fragment is added only once and put on the back stack under its tag, so
		// super.onBackPressed in the results state pops it back to the map; the selected tile
		// travels as the serialized FINDUS_SEARCH_RESULTS argument.
		if (getSupportFragmentManager().findFragmentByTag(FindusListFragment.TAG) == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setTransition(4099);
			FindusListFragment mapFragment = new FindusListFragment();
			Bundle args = new Bundle();
			args.putSerializable("FINDUS_SEARCH_RESULTS", application);
			mapFragment.setArguments(args);
			transaction.add(R.id.fragment_container, mapFragment, FindusListFragment.TAG);
			transaction.addToBackStack(FindusListFragment.TAG);
			transaction.commit();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handled in priority order: an open result list is popped and the search field
		// reopened; an open search is collapsed; an open filter drawer on the map is closed; a
		// fragment under the map tag that is not a FindusMapFragment swallows the press; otherwise
		// the activity goes back normally.
		Fragment mapFragment = getSupportFragmentManager().findFragmentByTag(FindusMapFragment.TAG);
		if(showingResults) {
			showingResults = false;
			if(actionBarCompat.searchItem != null) {
				MenuItemCompat.expandActionView(actionBarCompat.searchItem);
			}
			super.onBackPressed();
			return;
		}else if(searchOpen) {
			searchOpen = false;
			if(actionBarCompat.searchItem != null) {
				MenuItemCompat.collapseActionView(actionBarCompat.searchItem);
			}
			return;
		}else{
			if(mapFragment != null) {
				if(mapFragment instanceof FindusMapFragment) {
					boolean searchExpanded = ((FindusMapFragment) mapFragment).filterDrawer.isOpen();
					if(searchExpanded) {
						((FindusMapFragment) mapFragment).filterDrawer.closeDrawer();
						return;
					}
				}else{
					return;
				}
			}
		}
		super.onBackPressed();
	}

	/**
	 * Does nothing until a map fragment exists. The query is lowercased when not null, the map
	 * switches to list mode, and the pending search task is removed before being posted again, so
	 * one queued run uses the new ModelRecord.
	 */
	public static void search(FindusActivity activity, String content) {
		Fragment mapFragment = activity.getSupportFragmentManager().findFragmentByTag(FindusMapFragment.TAG);
		if(mapFragment != null) {
			FindusMapFragment findUsMapFragment = (FindusMapFragment) mapFragment;
			findUsMapFragment.showingList = true;
			if(content != null) {
				content = content.toLowerCase();
			}
			findUsMapFragment.setSearchResultState(-1, true);
			findUsMapFragment.mapWrapper = new ModelRecord(SearchMode.SEARCH_ALL, content, null);
			findUsMapFragment.searchHandler.removeCallbacks(findUsMapFragment.pendingTask);
			findUsMapFragment.searchHandler.post(findUsMapFragment.pendingTask);
		}
	}

	public static void closeSearch(FindusActivity activity) {
		// The map's list mode and markers are reset only when no result list is shown; searchOpen
		// is cleared in either case.
		if(!activity.showingResults) {
			Fragment mapFragment = activity.getSupportFragmentManager().findFragmentByTag(FindusMapFragment.TAG);
			if(mapFragment != null) {
				FindusMapFragment findUsMapFragment = (FindusMapFragment) mapFragment;
				findUsMapFragment.showingList = false;
				findUsMapFragment.setSearchResultState(-1, false);
				findUsMapFragment.clearMarkers();
			}
		}
		activity.searchOpen = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.findus_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opening search marks searchOpen, attaches the expand listener, stores the item for later
		// collapse and expansion, then sets the input's hint, editor-action listener and focus;
		// the event is consumed.
		if(item.getItemId() == R.id.actionbar_compat_item_search) {
			searchOpen = true;
			MenuItemCompat.setOnActionExpandListener(item, new FindusMenuItemListener(this));
			ActionBarHelper actionBar = actionBarCompat;
			FindusActivityListener searchListener = new FindusActivityListener(this);
			String hint = getString(R.string.common_search);
			actionBar.searchItem = item;
			MenuItemCompat.expandActionView(item);
			EditText searchInput = (EditText) MenuItemCompat.getActionView(item).findViewById(ViewIds.actionbar_compat_action_view_input);
			searchInput.setHint(hint);
			searchInput.setOnEditorActionListener(searchListener);
			searchInput.requestFocus();
			return true;
		}
		if(item.getItemId() == R.id.actionbar_compat_item_take_screenshot) {
			// Clears the window background before the base class handles the screenshot item, then
			// always reports the item as handled.
			getWindow().setBackgroundDrawable(null);
			super.onOptionsItemSelected(item);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
