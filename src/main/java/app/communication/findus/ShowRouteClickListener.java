package app.communication.findus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.base.DialogErrorType;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.google.android.gms.maps.model.LatLng;

/**
 * Listener for when the "show route" link/button is clicked.
 *
 */
public class ShowRouteClickListener implements View.OnClickListener {

	/**
	 * The active findus details fragment.
	 */
	public final FindusDetailsFragment fragment;

	/**
	 * The constructor.
	 *
	 * @param findusDetailsFragment
	 *            the active findus details fragment.
	 */
	public ShowRouteClickListener(FindusDetailsFragment findusDetailsFragment) {
		this.fragment = findusDetailsFragment;
	}

	/**
	 * When the "show route" link/button is clicked.
	 * 
	 * @param view
	 *            the view, not used in this implementation.
	 */
	@Override
	public void onClick(View view) {
		AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.INFO, ActionName.SHOW_ROUTE);

		// This is null when no current location was stored in the fragment arguments. The route
		// then starts from the default_latitude and default_longitude strings, which must parse as
		// doubles, or NumberFormatException escapes onClick.
		LatLng currentLocation = FindusDetailsFragment.getCurrentLocation(fragment);
		if (currentLocation == null) {
			// Current location not available, use the default coordinates
			// instead.
			double latitude = Double.parseDouble(fragment.getString(R.string.default_latitude));
			double longitude = Double.parseDouble(fragment.getString(R.string.default_longitude));
			currentLocation = new LatLng(latitude, longitude);
		}

		StringBuilder uriBuilder = new StringBuilder();
		// saddr is the start and daddr the destination, each written as latitude,longitude.
		// Doubles append in Java's default form, so 1.5 and 2.25 give "1.5,2.25".
		uriBuilder.append("https://maps.google.com/maps?&saddr=");
		uriBuilder.append(currentLocation.latitude);
		uriBuilder.append(",");
		uriBuilder.append(currentLocation.longitude);
		uriBuilder.append("&daddr=");
		// The destination is the selected location, so location must already be loaded by
		// createContentView.
		uriBuilder.append(FindusDetailsFragment.getLocation(fragment).latLng.latitude);
		uriBuilder.append(",");
		uriBuilder.append(FindusDetailsFragment.getLocation(fragment).latLng.longitude);

		Uri uri = Uri.parse(uriBuilder.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		// A false result shows MAP_NOT_FOUND instead of opening a route.
		if (!AppUtils.startIntentIfResolvable(this.fragment.getActivity(), intent)) {
			this.fragment.getRepository().showErrorEnum(DialogErrorType.MAP_NOT_FOUND);
		}
	}
}
