/*
 * Centers the map on the device's current location when the locate view is clicked, after logging
 * a center action for analytics.
 */
package app.communication.findus;

import android.location.Location;
import android.view.View;

import app.map.GoogleMapWrapper;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;

/**
 * onClick() is invoked when the user clicks locate.
 */
public class LocateClickListener implements View.OnClickListener {
	public final GoogleMapWrapper locationSource;

	/**
	 * The fragment argument is not stored; only the map wrapper is kept.
	 */
	public LocateClickListener(FindusMapFragment fragment, GoogleMapWrapper map) {
		this.locationSource = map;
	}

	@Override
	public void onClick(View view) {
		// A listener built with a null map does nothing on click.
		if (locationSource == null) {
			return;
		}

		Location location = locationSource.getMyLocation();

		// Before the map knows a location, the click neither tracks nor moves the camera.
		if (location != null) {
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.MAP, ActionName.CENTER);
			LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
			// Animates the camera to the current position at zoom level 14.
			locationSource.animateCamera(AppUtils.toCameraUpdate(target, 14.0F));
		}
	}
}
