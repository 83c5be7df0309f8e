package app.communication.findus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.branches.AtmLocation;
import app.branches.BranchLocation;
import app.branches.Location2;
import app.common.base.DialogErrorType;
import app.resources.DrawableResources;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.user.settings.Market;
import app.util.AppUtils;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;
import com.google.android.gms.maps.model.LatLng;

/**
 * Find us details fragment.
 *
 */
public class FindusDetailsFragment extends BaseDialogFragment {

	/**
	 * The fragment tag.
	 */
	public static final String TAG = FindusDetailsFragment.class.getName();

	/**
	 * The extra key for the current location.
	 */
	private static final String KEY_CURRENT_LOCATION = "CURRENT_LOCATION";

	/**
	 * The selected location extra key.
	 */
	private static final String KEY_SELECTED_LOCATION = "SELECTED_LOCATION";

	/**
	 * The opening hours layout.
	 */
	public View openingHoursLayout;

	/**
	 * The monday row.
	 */
	public View mondayRow;

	/**
	 * The tuesday row.
	 */
	public View tuesdayRow;

	/**
	 * The wednesday row.
	 */
	public View wednesdayRow;

	/**
	 * The thursday row.
	 */
	public View thursdayRow;

	/**
	 * The friday row.
	 */
	public View fridayRow;

	/**
	 * The saturday row.
	 */
	public View saturdayRow;

	/**
	 * The sunday row.
	 */
	public View sundayRow;

	/**
	 * The label for the address.
	 */
	public TextView address;

	/**
	 * The zip code and town label.
	 */
	public TextView zipCodeAndTown;

	/**
	 * The distance label.
	 */
	public TextView distance;

	/**
	 * The phone tag.
	 */
	public View phoneLayout;
	/**
	 * This label is clickable only when the branch phone is non-empty.
	 */
	public TextView phone;
	public View phoneWrapper;

	/**
	 * The corporate phone tag.
	 */
	public TextView corporatePhone;
	/**
	 * This is shown only for branches whose corporate phone is non-empty.
	 */
	public View corporatePhoneWrapper;

	/**
	 * The banks registration number.
	 */
	public TextView registrationNumber;
	/**
	 * This is shown only when the number is non-empty and the active user's market is set and is
	 * not Market.FI.
	 */
	public View registrationNumberWrapper;

	/**
	 * Opening hours label for monday.
	 */
	public TextView mondayData;

	/**
	 * Opening hours label for tuesday.
	 */
	public TextView tuesdayData;

	/**
	 * Opening hours label for wednesday.
	 */
	public TextView wednesdayData;

	/**
	 * Opening hours label for thursday.
	 */
	public TextView thursdayData;

	/**
	 * Opening hours label for friday.
	 */
	public TextView fridayData;

	/**
	 * Opening hours label for saturday.
	 */
	public TextView saturdayData;

	/**
	 * Opening hours label for sunday.
	 */
	public TextView sundayData;

	/**
	 * When the route button on the locations info dialog is clicked.
	 */
	public View.OnClickListener routeClickListener = new ShowRouteClickListener(this);

	/**
	 * The selected location.
	 */
	public Location2 location;

	/**
	 * The no cash label.
	 */
	public TextView noCashText;

	/**
	 * The no cash icon.
	 */
	public View noCashImage;

	/**
	 * Whether distance should be shown or not.
	 */
	public boolean showDistance = true;

	/**
	 * The no cash wrapper.
	 */
	public View noCashWrapper;

	/**
	 * Initialize and return a new instance of findus details fragment.
	 *
	 * @param location
	 *            the location.
	 * @param currentLocation
	 *            the current location.
	 * @return the findus details fragment.
	 */
	public static FindusDetailsFragment newInstance(Location2 location, LatLng currentLocation) {
		// currentLocation may be null. Bundle still stores the key with a null value, so
		// getCurrentLocation returns null and the route falls back to the default coordinates.
		FindusDetailsFragment fragment = new FindusDetailsFragment();

		Bundle args = new Bundle();
		args.putSerializable(KEY_SELECTED_LOCATION, location);
		args.putParcelable(KEY_CURRENT_LOCATION, currentLocation);

		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Gets the location from the fragment.
	 * 
	 * @param findusDetailsFragment
	 *            the findus details fragment instance.
	 * @return the location.
	 */
	public static Location2 getLocation(FindusDetailsFragment findusDetailsFragment) {
		// This returns the field as it is, which stays null until createContentView loads it from
		// the arguments unless it was set directly.
		return findusDetailsFragment.location;
	}

	/**
	 * Calls the phone number.
	 * 
	 * @param fragment
	 *            the fragment.
	 */
	public static void callPhone(FindusDetailsFragment fragment) {
		fragment.dialPhone();
	}

	/**
	 * Calls the corporate phone number.
	 * 
	 * @param fragment
	 *            the fragment.
	 */
	public static void callCorporatePhone(FindusDetailsFragment fragment) {
		fragment.dialCorporatePhone();
	}

	/**
	 * Dial corporate phone.
	 */
	public final void dialCorporatePhone() {
		// Precondition: location is a BranchLocation. The cast holds because
		// CorporatePhoneClickListener is attached only inside the BranchLocation block of
		// createContentView. ACTION_DIAL only fills in the dialer, and the user places the call.
		AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.INFO, ActionName.CALL);

		BranchLocation branch = (BranchLocation) location;
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + branch.corpPhone));

		// A false result shows DIALER_NOT_FOUND rather than failing silently.
		if (!AppUtils.startIntentIfResolvable(this.getActivity(), intent)) {
			getRepository().showErrorEnum(DialogErrorType.DIALER_NOT_FOUND);
		}
	}

	/**
	 * Dial phone.
	 */
	public final void dialPhone() {
		// The same precondition as dialCorporatePhone applies: PhoneClickListener exists only for
		// branches with a non-empty phone.
		AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.INFO, ActionName.CALL);

		BranchLocation branch = (BranchLocation) location;
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + branch.phone));

		if (!AppUtils.startIntentIfResolvable(this.getActivity(), intent)) {
			getRepository().showErrorEnum(DialogErrorType.DIALER_NOT_FOUND);
		}
	}

	/**
	 * Gets the current location from the fragment.
	 * 
	 * @param fragment
	 *            the findus details fragment instance.
	 * @return the current location.
	 */
	public static LatLng getCurrentLocation(FindusDetailsFragment fragment) {
		LatLng currentLocation = null;

		// If h() is null or lacks the key, the result is null, and callers must handle that.
		if (fragment.getArguments() != null && fragment.getArguments().containsKey(KEY_CURRENT_LOCATION)) {
			currentLocation = fragment.getArguments().getParcelable(KEY_CURRENT_LOCATION);
		}

		return currentLocation;
	}

	@Override
	public View createContentView(ViewGroup container, LayoutInflater inflater) {
		// This is tracked each time the content view is built, so a recreated dialog records the
		// page again.
		AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.FINDUS, PageName.INFO, ActionName.NONE);

		// The view is inflated without a parent and attached to dialog_container only after all
		// data is applied.
		View view = inflater.inflate(R.layout.fragment_findus_details, null);
		openingHoursLayout = view.findViewById(R.id.OpeningHoursLayout);
		mondayRow = view.findViewById(R.id.MondayRow);
		tuesdayRow = view.findViewById(R.id.TuesdayRow);
		wednesdayRow = view.findViewById(R.id.WednesdayRow);
		thursdayRow = view.findViewById(R.id.ThursdayRow);
		fridayRow = view.findViewById(R.id.FridayRow);
		saturdayRow = view.findViewById(R.id.SaturdayRow);
		sundayRow = view.findViewById(R.id.SundayRow);
		address = (TextView) view.findViewById(R.id.Address);
		zipCodeAndTown = (TextView) view.findViewById(R.id.ZipCodeAndTown);
		distance = (TextView) view.findViewById(R.id.Distance);
		phoneLayout = view.findViewById(R.id.phone_layout);
		phoneWrapper = view.findViewById(R.id.PhoneWrapper);
		phone = (TextView) view.findViewById(R.id.Phone);
		corporatePhoneWrapper = view.findViewById(R.id.CorporatePhoneWrapper);
		corporatePhone = (TextView) view.findViewById(R.id.CorporatePhone);
		registrationNumberWrapper = view.findViewById(R.id.RegistrationNumberWrapper);
		registrationNumber = (TextView) view.findViewById(R.id.RegistrationNumber);
		mondayData = (TextView) view.findViewById(R.id.MondayData);
		tuesdayData = (TextView) view.findViewById(R.id.TuesdayData);
		wednesdayData = (TextView) view.findViewById(R.id.WednesdayData);
		thursdayData = (TextView) view.findViewById(R.id.ThursdayData);
		fridayData = (TextView) view.findViewById(R.id.FridayData);
		saturdayData = (TextView) view.findViewById(R.id.SaturdayData);
		sundayData = (TextView) view.findViewById(R.id.SundayData);
		noCashWrapper = view.findViewById(R.id.no_cash_wrapper);
		noCashImage = view.findViewById(R.id.no_cash_image);
		noCashText = (TextView) view.findViewById(R.id.no_cash);

		// A location already set on the field wins over the arguments. Everything below
		// dereferences location, so one of the two must supply it.
		if (location == null) {
			Bundle arguments = getArguments();
			if (arguments != null) {
				location = (Location2) arguments.getSerializable(KEY_SELECTED_LOCATION);
			}
		}

		// Initialize content view.
		address.setText("");
		// Every optional element starts empty, hidden and without a click listener. Only the
		// BranchLocation block turns elements back on, so other locations show just address, town,
		// distance and title.
		zipCodeAndTown.setText("");
		distance.setText("");
		registrationNumber.setText("");
		mondayData.setText("");
		tuesdayData.setText("");
		wednesdayData.setText("");
		thursdayData.setText("");
		fridayData.setText("");
		saturdayData.setText("");
		sundayData.setText("");

		phoneLayout.setVisibility(View.GONE);
		phoneWrapper.setVisibility(View.GONE);
		phone.setVisibility(View.GONE);
		phone.setOnClickListener(null);
		corporatePhoneWrapper.setVisibility(View.GONE);
		corporatePhone.setVisibility(View.GONE);
		corporatePhone.setOnClickListener(null);
		registrationNumberWrapper.setVisibility(View.GONE);
		registrationNumber.setVisibility(View.GONE);
		openingHoursLayout.setVisibility(View.GONE);
		saturdayRow.setVisibility(View.GONE);
		sundayRow.setVisibility(View.GONE);
		noCashWrapper.setVisibility(View.GONE);

		// Apply data to content view.
		address.setText(location.address);
		// Without a zip code only the city is shown. Otherwise zip and city are joined by one
		// space, so "2100" and "Town" give "2100 Town".
		if (location.zipCode == null) {
			zipCodeAndTown.setText(location.city);
		} else {
			zipCodeAndTown.setText(location.zipCode + " " + location.city);
		}
		// showDistance defaults to true. The value is passed to Formats.formatRounded with 1 and
		// wrapped as "(… km)".
		if (showDistance) {
			distance.setText("(" + Formats.formatRounded(location.distance, 1) + " km)");
		}

		if (location instanceof BranchLocation) {
			BranchLocation branch = (BranchLocation) location;

			// The cash row appears for every branch. The no-cash icon appears only when noCash is
			// set, and the text switches between the two strings.
			noCashWrapper.setVisibility(View.VISIBLE);
			if (branch.noCash) {
				noCashImage.setVisibility(View.VISIBLE);
				noCashText.setText(getString(R.string.findus_location_branch_no_cash));
			} else {
				noCashText.setText(getString(R.string.findus_location_branch_cash));
			}

			// phoneLayout is shared by both numbers, so either non-empty number makes it visible.
			if (!branch.getPhone().equals("")) {
				phoneLayout.setVisibility(View.VISIBLE);
				phoneWrapper.setVisibility(View.VISIBLE);
				phone.setVisibility(View.VISIBLE);
				phone.setOnClickListener(new PhoneClickListener(this));
			}

			if (!branch.getCorpPhone().equals("")) {
				phoneLayout.setVisibility(View.VISIBLE);
				corporatePhoneWrapper.setVisibility(View.VISIBLE);
				corporatePhone.setVisibility(View.VISIBLE);
				corporatePhone.setOnClickListener(new CorporatePhoneClickListener(this));
			}

			// All four conditions must hold. For Market.FI or an unset market the number stays
			// hidden even when present.
			if (branch.registrationNumber != null && (branch.registrationNumber.length() > 0)
					&& UserManager.getInstance().getActiveUser().market != null
					&& UserManager.getInstance().getActiveUser().market != Market.FI) {
				registrationNumberWrapper.setVisibility(View.VISIBLE);
				registrationNumber.setVisibility(View.VISIBLE);
				registrationNumber.setText(branch.registrationNumber);
			}

			// A day with null hours keeps its row hidden. The whole opening-hours block appears as
			// soon as any one day has hours.
			showOpeningHoursRow(mondayRow, mondayData, branch.openMonday);
			showOpeningHoursRow(tuesdayRow, tuesdayData, branch.openTuesday);
			showOpeningHoursRow(wednesdayRow, wednesdayData, branch.openWednesday);
			showOpeningHoursRow(thursdayRow, thursdayData, branch.openThursday);
			showOpeningHoursRow(fridayRow, fridayData, branch.openFriday);
			showOpeningHoursRow(saturdayRow, saturdayData, branch.openSaturday);
			showOpeningHoursRow(sundayRow, sundayData, branch.openSunday);
		}

		// Set container, title and icon.
		ViewGroup container2 = (ViewGroup) container.findViewById(R.id.dialog_container);
		// container must hold dialog_container, dialog_title and dialog_title_icon. The title is
		// the location name.
		TextView dialogTitleLabel = (TextView) container.findViewById(R.id.dialog_title);
		dialogTitleLabel.setText(location.name);
		ImageView dialogTitleIcon = (ImageView) container.findViewById(R.id.dialog_title_icon);
		dialogTitleIcon.setVisibility(View.VISIBLE);
		final int dialogTileIconResource;

		// The checks run from most to least specific. A corporate branch that hasSameLocation must
		// hit the first case before the plain corporate case. Any other Location2 type gets
		// resource 0.
		if (((location instanceof BranchLocation) && ((BranchLocation) location).corporate) && location.hasSameLocation()) {
			dialogTileIconResource = DrawableResources.locations_corporate_both;
		} else if ((location instanceof BranchLocation) && ((BranchLocation) location).corporate) {
			dialogTileIconResource = DrawableResources.locations_corporate;
		} else if (location.hasSameLocation()) {
			dialogTileIconResource = DrawableResources.locations_both;
		} else if (location instanceof BranchLocation) {
			dialogTileIconResource = DrawableResources.locations_branch;
		} else if (location instanceof AtmLocation) {
			dialogTileIconResource = DrawableResources.locations_atm;
		} else {
			dialogTileIconResource = 0;
		}

		dialogTitleIcon.setImageResource(dialogTileIconResource);

		container2.addView(view);

		// The route button is offered for every location type and uses the listener created
		// together with the fragment.
		setPositiveButton(getString(R.string.findus_show_route), routeClickListener);

		// This returns the container that was passed in, now holding the inflated view, rather
		// than the view itself.
		return container;
	}

	/**
	 * Displays and applies data for an opening hours row.
	 *
	 * @param row
	 *            the row to use.
	 * @param dayOfWeekLabel
	 *            the label for the day of week.
	 * @param openingHours
	 *            the opening hours for the day.
	 */
	public final void showOpeningHoursRow(View row, TextView dayOfWeekLabel, String openingHours) {
		// Null hours leave the row and label untouched, so they keep the visibility set earlier. A
		// non-null value makes both the row and the block visible.
		if (openingHours != null) {
			openingHoursLayout.setVisibility(View.VISIBLE);
			row.setVisibility(View.VISIBLE);
			dayOfWeekLabel.setText(openingHours);
			dayOfWeekLabel.setVisibility(View.VISIBLE);
		}
	}
}
