/*
 * Hosts a Google map that shows places as red dots, follows the user's position and loads places
 * inside the visible map area. onCreate builds the map, both overlays and the status bar, and
 * starts at a default position. onMapCenterChanged stores the new center, recomputes the span
 * fields through updateBounds and calls search, which hands the bounds to LocationCache together
 * with mapMoveListener and searchListener. showResults and showResultsAndZoom put a result list
 * into routeOverlay and fade out the status bar. The isSearch flag, read from the IS_SEARCH extra,
 * turns off map-move searches and the saving of the position across onPause and onResume.
 */
package dk.lorbelio.erhverv.mobilbank.ui.findus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.base.ScreenActivity;
import dk.lorbelio.erhverv.mobilbank.listener.MapMoveListener;
import dk.lorbelio.erhverv.mobilbank.listener.SearchListener;
import dk.lorbelio.erhverv.mobilbank.maps.MapViewFactory;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.ui.findus.model.LocationCache;
import dk.lorbelio.erhverv.mobilbank.ui.findus.model.LocationType;
import dk.lorbelio.erhverv.mobilbank.ui.findus.model.RedDotOverlay;
import dk.lorbelio.erhverv.mobilbank.ui.findus.model.SearchResult;
import dk.lorbelio.erhverv.mobilbank.widget.map.ZoomMapView;

import java.util.ArrayList;

public class FindusMapContainerActivity extends MapActivity implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener, LocationChangeListener {

    protected static final String TAG = FindusMapContainerActivity.class.getSimpleName();
    /**
     * The map view
     */
    protected ZoomMapView mapView;
    /**
     * The status text
     */
    protected TextView statusText;
    protected ProgressBar statusProgress;
    /**
     * The wrapping view
     */
    protected View statusWrapper;
    
    /*
     * Location saved in onPause and restored in onResume
     */
    protected Double savedLatitude;
    protected Double savedLongitude;
    /**
     * The floating "my location" button
     */
    protected View myLocationButton;

    /**
     * The state to be used when doing searches
     */
    public boolean isSearch = false;

    /**
     * The current latitude and longitude.
     */
    protected Double latitude;
    /**
     * Both coordinates stay null until something sets them, and search does not load anything
     * while either one is null.
     */
    protected Double longitude;

    /**
     * The currently visible bounds (degrees to edges of current view).
     */
    protected double spanNorth;
    /**
     * These are degrees, computed by updateBounds as the map center plus or minus half the visible
     * span; they are only meaningful while hasSpan is true.
     */
    protected double spanWest;
    protected double spanSouth;
    protected double spanEast;
    
    /**
     * The overlay displaying the current list of search results
     */    
    protected RedDotOverlay routeOverlay;
    /**
     * The controller responsible for moving the map
     */
    protected MapController mapController;
    /**
     * The overlay responsible for rendering the "me" on the map
     */
    protected UserLocationOverlay myLocationOverlay;

    /**
     * Flag indicating that the first fix has not been acquired yet
     */
    public boolean firstFix = true;

    /**
     * Is a bounds actually received
     */
    protected boolean hasSpan = false;

    
    /**
     * Listener for notifications from the api
     */
    final SearchListener searchListener = new MapSearchListener(this);
    /**
     * Each search passes this listener and searchListener to LocationCache.load; both are built
     * with this activity.
     */
    final MapMoveListener mapMoveListener = new MapMoveHandler(this);

    /**
     * Update the bounds for the given map
     * @param map the map
     */
	private void updateBounds(MapView map) {
        // MapView reports its center and spans in millionths of a degree (E6), so every value is
        // divided by 1E6.
        GeoPoint center = map.getMapCenter();
        double latitude = (double) center.getLatitudeE6() / 1E6;
        double longitude = (double) center.getLongitudeE6() / 1E6;
        double latSpan = (double) map.getLatitudeSpan() / 1E6;
        double longSpan = (double) map.getLongitudeSpan() / 1E6;
        // A zero span in either direction keeps the old edge values but marks them unusable
        // through hasSpan, and search then skips loading.
        if (latSpan != 0 && longSpan != 0) {
            // For example, a center latitude of 55.676 with a 0.02 degree span gives spanNorth
            // 55.686 and spanSouth 55.666.
            spanNorth = latitude + latSpan / 2;
            spanWest = longitude - longSpan / 2;
            spanSouth = latitude - latSpan / 2;
            spanEast = longitude + longSpan / 2;
            hasSpan = true;
        } else {
            hasSpan = false;
        }
    }
    
	/**
     * Update the zoom status and search the visible bounds, unless zoomed out too far.
     */
    private void search(boolean displayStatus) {
        int zoom = mapView.getZoomLevel();
        // The status bar is updated first, so the zoom-in hint appears even when the method
        // returns early.
        updateStatusForZoom(zoom);
        // Below zoom 12, a call with displayStatus false clears the dots instead of loading; a
        // call with true still loads at any zoom.
        if (!displayStatus && zoom < 12) {
            clearOverlay();
            return;
        }
        if (hasSpan) {
            // Any load that is still pending is cancelled first, then a new one is started for the
            // current bounds, always with LocationType.SHOW_BOTH.
            LocationCache.getInstance().cancel();
            if (latitude != null && longitude != null) {
                LocationCache.getInstance().load(mapMoveListener, searchListener, latitude, longitude, spanNorth, spanWest, spanSouth, spanEast, LocationType.SHOW_BOTH);
            }
        }
    }

    /**
     * Zoom to the given setting
     * @param zoom the zoom level
     */
    private void zoomTo(int zoom) {
        mapController.setZoom(zoom);
        // The status bar is refreshed so the zoom-in hint matches the new level.
        updateStatusForZoom(zoom);
    }

    /**
     * Set the follow me/center position of the maps content.
     * @param location The location. Set to null to fall back to default position
     */
    private void centerOnLocation(Location location) {
        // A null location falls back to the coordinates in the default_latitude and
        // default_longitude string resources at zoom 6 and pans there; a real location only sets
        // the fields and does not move the map.
        if (location == null) {
            latitude = Double.parseDouble(this.getString(StringIds.default_latitude));
            GeoPoint geo = GeoUtils.toGeoPoint(latitude,
                    Double.parseDouble(this.getString(StringIds.default_longitude)));
            zoomTo(6);
            mapController.animateTo(geo);
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        // updateBounds reads whatever center and spans the map reports at this moment.
        updateBounds(mapView);
    }

    /**
     * Fade out the status text
     * @param delay the initial delay if any
     */
    private void fadeOutStatus(int delay) {
        statusWrapper.invalidate();
        // The fade runs from full to zero opacity over 350 ms after the given delay, so
        // fadeOutStatus(300) finishes 650 ms after the call; FadeOutListener receives the
        // activity.
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(350);
        fade.setStartOffset(delay);
        fade.setAnimationListener(new FadeOutListener(this));
        statusWrapper.startAnimation(fade);
    }

    private void zoomToResults(ArrayList<SearchResult> results) {
        if (results != null && !results.isEmpty()) {
            // The start values lie outside the valid coordinate ranges (latitude ±90, longitude
            // ±180), so the first result always replaces them.
            double north = -200, south = 200, west = 200, east = -200;
            for (SearchResult result : results) {
                south = Math.min(south, result.getLatitude());
                north = Math.max(north, result.getLatitude());
                west = Math.min(west, result.getLongitude());
                east = Math.max(east, result.getLongitude());
            }
            // The center is the midpoint of the box: results at latitudes 55.6 and 55.8 and
            // longitudes 12.4 and 12.6 give a center of 55.7, 12.5 and spans of 200000 by 200000
            // E6.
            double latitude = (north - south) / 2 + south;
            double longitude = (east - west) / 2 + west;
            GeoPoint geo = GeoUtils.toGeoPoint(latitude, longitude);
            // zoomToSpan takes spans in E6 units; a single result gives spans of 0.
            mapController.zoomToSpan(
                    (int) ((north - south) * 1E6), (int) ((east - west) * 1E6));
            mapController.animateTo(geo);
        }
    }

    final void postResults(ArrayList<SearchResult> results) {
        // View.post runs PostResultsRunnable later on the UI thread, so this method can be called
        // from other threads.
        mapView.post(new PostResultsRunnable(this, results));
    }

    /**
     * Centers the user location.
     */
    final void centerOnUser() {
        // Pans to the last position stored in LocationManager2 without changing the zoom.
        mapController.animateTo(GeoUtils.toGeoPoint(LocationManager2
                .getInstance().getLatitude(), LocationManager2.getInstance()
                .getLongitude()));
    }

    public void showSearching() {
        statusWrapper.setVisibility(View.VISIBLE);
        statusProgress.setVisibility(View.VISIBLE);
        statusText.setText(this.getString(StringIds.waitdialog_message_searching));
    }

    /**
     * Uses the same threshold of 12 as search: below it the status bar shows the zoom-in hint
     * without a spinner, and otherwise the status bar is hidden.
     */
    public void updateStatusForZoom(int zoom) {
        if (zoom < 12) {
            statusWrapper.setVisibility(View.VISIBLE);
            statusText.setText(this.getString(StringIds.find_zoom_in));
            statusProgress.setVisibility(View.GONE);
        } else {
            statusWrapper.setVisibility(View.GONE);
        }
    }

    public void zoomInAt(int x, int y) {
        // Zooms in one level and keeps the map point under pixel (x, y) in place.
        mapController.zoomInFixing(x, y);
    }

    @Override
    public void onLocationChanged(Location location) {
        if(location != null) {
            // A non-null fix shows the my-location button, and a null fix hides it with INVISIBLE,
            // which keeps its layout space.
            myLocationButton.setVisibility(View.VISIBLE);
            // Only the first fix seeds LocationManager2 and pans the map to the user; later fixes
            // update LocationManager2 and leave the map where it is.
            if (firstFix) {
                LocationManager2.getInstance().setInitialLocation(location.getLatitude(),
                        location.getLongitude());
                centerOnUser();
                firstFix = false;
            } else {
                LocationManager2.getInstance().updateLocation(location.getLatitude(), location.getLongitude());    
            }
        } else {
            myLocationButton.setVisibility(View.INVISIBLE);
        }
        
        // postInvalidate requests a redraw from any thread so the user marker moves.
        mapView.postInvalidate();
    }

    public void onMapCenterChanged(MapView mapView, GeoPoint center) {
        // In search mode, map moves change neither the stored position nor the results; otherwise
        // a center of 55676000 E6 becomes 55.676 and a viewport search follows.
        if (!isSearch) {
            latitude = (double) center.getLatitudeE6() / 1E6;
            longitude = (double) center.getLongitudeE6() / 1E6;
            updateBounds(mapView);
            search(false);
        }
    }

    public void openResult(SearchResult result) {
        // The dialog is shown only when the activity has a parent, which is cast to BaseActivity
        // and supplies the fragment manager.
        if (this.getParent() != null) {
            BaseActivity parent = (BaseActivity) getParent();
            ResultDetailDialog fragment = ResultDetailDialog.newInstance(result);
            fragment.setCancelable(true);
            fragment.show(parent.getFragments(),
                    ResultDetailDialog.DIALOG_TAG);
        }
    }

    public void onShowModeChanged(LocationType mode) {
        // The new mode is not read here; the dots are cleared and search(false) reloads the
        // viewport, which requests LocationType.SHOW_BOTH.
        clearOverlay();
        search(false);
    }

    public void showResults(ArrayList<SearchResult> results) {
        // A non-empty list replaces the dots, pans to the user's stored position and sets zoom 14;
        // a null or empty list shows the no-results message and leaves the existing dots in place.
        if (results != null && results.size() > 0) {
            fadeOutStatus(300);
            clearOverlay();
            routeOverlay.setItems(results);
            mapController.animateTo(GeoUtils.toGeoPoint(LocationManager2
                    .getInstance().getLatitude(), LocationManager2.getInstance()
                    .getLongitude()));
            zoomTo(14);
        } else {
            statusWrapper.setVisibility(View.VISIBLE);
            statusProgress.setVisibility(View.GONE);
            statusText.setText(this.getString(StringIds.search_no_results));
        }
    }
    
    public void hideStatus() {
        // The status bar fades out after a 10 ms delay.
        fadeOutStatus(10);
    }

    public void showResultsAndZoom(ArrayList<SearchResult> results) {
        // Unlike showResults, this fits the map around the results, and an empty list also clears
        // the old dots.
        if (results != null && results.size() > 0) {
            fadeOutStatus(300);
            clearOverlay();
            routeOverlay.setItems(results);
            zoomToResults(results);
        } else {
            clearOverlay();
            statusWrapper.setVisibility(View.VISIBLE);
            statusProgress.setVisibility(View.GONE);
            statusText.setText(this.getString(StringIds.search_no_results));
        }
    }

    /**
     * Shows the general waiting message with a spinner; onCreate calls it when location services
     * are on.
     */
    public void showWaiting() {
        statusWrapper.setVisibility(View.VISIBLE);
        statusProgress.setVisibility(View.VISIBLE);
        statusText.setText(this.getString(StringIds.waitdialog_message));
    }

    /**
     * Clear all search results.
     */
    protected void clearOverlay() {
        routeOverlay.clear();
        // The map is redrawn so the removed dots disappear.
        mapView.postInvalidate();
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * MapActivity requires this answer; false reports that no route is shown.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is forwarded to the hosting parent activity.
        getParent().onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_findus_map_container);
        if (getIntent().getExtras() != null) {
            // IS_SEARCH defaults to false when the extra is absent.
            isSearch = getIntent().getExtras().getBoolean("IS_SEARCH", false);
        }
        statusWrapper = findViewById(IdRes.map_view_status_wrapper);
        statusText = (TextView) findViewById(IdRes.map_view_status_text);
        statusProgress = (ProgressBar) findViewById(IdRes.map_view_status_progress);
        // The map view is built in code and added into the map_view layout container.
        mapView = MapViewFactory.createMapView(this);
        mapView.setOnZoomLevelChangedListner(new ZoomChangeListener(this));
        mapView.setClickable(true);
        ((RelativeLayout) findViewById(IdRes.map_view)).addView(mapView);
        mapView.setBuiltInZoomControls(true);
        mapController = mapView.getController();
        // This zoom of 15 is replaced by zoom 6 when centerOnLocation(null) runs below.
        mapController.setZoom(15);
        Drawable redDot = getResources().getDrawable(
                DrawableIds.red_dot);
        // The bounds are centered on the origin, so the middle of the dot sits on its coordinate.
        redDot.setBounds(-redDot.getIntrinsicWidth() / 2, -redDot
                .getIntrinsicHeight() / 2, redDot.getIntrinsicWidth() / 2,
                redDot.getIntrinsicHeight() / 2);
        routeOverlay = new RedDotOverlay(this, redDot);
        // Overlays draw in list order, so the user marker added next is drawn above the red dots.
        mapView.getOverlays().add(routeOverlay);
        myLocationOverlay = new UserLocationOverlay(this, mapView, this);
        mapView.getOverlays().add(myLocationOverlay);
        myLocationOverlay.enableMyLocation();
        myLocationButton = findViewById(IdRes.map_view_my_location);
        // The button stays hidden until onLocationChanged receives a non-null fix.
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(new MyLocationClickListener(this));
        centerOnLocation(null);
        routeOverlay.clear();
        mapView.postInvalidate();

        LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Search mode shows the searching status; otherwise an enabled location service shows the
        // waiting status, and a disabled one makes the parent ScreenActivity ask the user to open
        // the settings.
        if (isSearch) {
            showSearching();
        } else if (GeoUtils.isLocationEnabled(locationManager)){
            showWaiting();
        } else{
            // prompt about gps
            ScreenActivity parent = (ScreenActivity)getParent();
            // Each listener is built with this activity; the final false is passed through to
            // showConfirm.
            parent.getDialogs().showConfirm(parent,
                    parent.getFragments(),
                    getString(StringIds.findus_activate_my_location_title),
                    getString(StringIds.findus_activate_my_location_message),
                    getString(StringIds.findus_activate_my_location_open_settings),
                    getString(StringIds.cancel),
                    new OpenSettingsListener(this),
                    new CancelListener(this), null,
                    new DismissListener(this), false);
        }
    }

    @Override
    protected void onDestroy() {
        if (myLocationOverlay != null) {
            // Location updates are stopped before teardown.
            myLocationOverlay.disableMyLocation();
        }
        super.onDestroy();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap zooms in at the tap point and returns true to consume the event.
        zoomInAt((int) e.getX(), (int) e.getY());
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // The gesture callbacks that return false leave the event unconsumed for other handlers.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Not implemented
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Besides the superclass handling, the session and cache held by SessionManager are
        // cleared.
        SessionManager.getInstance().clearSession();
        SessionManager.getInstance().clearCache();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while the activity is paused and restart in onResume.
        if (myLocationOverlay != null) {
            myLocationOverlay.disableMyLocation();
        }
        // Outside search mode the current position is saved so onResume can move the map back to
        // it.
        if (!isSearch) {
            savedLatitude = latitude;
            savedLongitude = longitude;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myLocationOverlay != null) {
            myLocationOverlay.enableMyLocation();
        }
        // The position is restored only outside search mode, with a map view and both saved values
        // present; it pans there and recomputes the bounds without starting a search.
        if (!isSearch && mapView != null && savedLatitude != null && savedLongitude != null) {
            latitude = savedLatitude;
            longitude = savedLongitude;
            mapController.animateTo(GeoUtils.toGeoPoint(latitude, longitude));
            updateBounds(mapView);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Not implemented
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
