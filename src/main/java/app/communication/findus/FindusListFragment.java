/*
 * Shows "find us" search results as a list in a dialog. createContentView reads the results from
 * the fragment arguments and sorts them by name. It then binds them to FindusAdapter, which builds
 * each row's title, address subtitle, icon and striped background. The host activity is taken as
 * the LocationListener in onAttach, and createContentView later asks it for a location, so the
 * fragment must be attached before its content view is created.
 */
package app.communication.findus;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.resources.DrawableResources;
import app.base.BaseDialogFragment;
import app.branches.AtmLocation;
import app.branches.BranchLocation;
import app.branches.DisplayMode;
import app.branches.Location2;
import app.branches.LocationTile;
import app.util2.Formats;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

/**
 * "Find us" dialog list fragment.
 */
public class FindusListFragment extends BaseDialogFragment {
	public static final String TAG = "b.d.a.f.c.d.b.j";

	/**
	 * Set from the host activity in onAttach. It is read in createContentView to decide whether
	 * distances are shown.
	 */
	public LocationListener callbacks;
	public ListView listView;
	public FindusAdapter adapter;

	/**
	 * Static accessor that gives other classes in the package access to the fragment's adapter.
	 */
	public static FindusAdapter getAdapter(FindusListFragment fragment) {
		return fragment.adapter;
	}

	public static LocationListener getCallbacks(FindusListFragment fragment) {
		return fragment.callbacks;
	}

	@Override
	public View createContentView(ViewGroup container, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_findus_list, null);

		ListView listView = (ListView) view.findViewById(R.id.listview);
		this.listView = listView;
		listView.setOnItemClickListener(new LocationItemClickListener(this));

		// If there are no arguments, or the key is absent, searchResults is null and the next line
		// throws a NullPointerException. Callers must always supply FINDUS_SEARCH_RESULTS.
		LocationTile searchResults = getArguments() != null && getArguments().containsKey("FINDUS_SEARCH_RESULTS") ? (LocationTile) getArguments().getSerializable("FINDUS_SEARCH_RESULTS") : null;
		ArrayList<Location2> locations = searchResults.getLocations();

		// Sorts the tile's own list in place, and the adapter then keeps that same list object, so
		// rows appear in the comparator's order.
		Collections.sort(locations, new LocationNameComparator(this));
		// Distances are shown only when the host currently reports a location; with a null
		// location every row omits the distance prefix.
		adapter = new FindusAdapter(getActivity(), locations, callbacks.getLocation() != null);
		listView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement LocationListener makes attachment fail with a
			// RuntimeException wrapping nothing from the cast.
			callbacks = (LocationListener) activity;
		}
		catch (ClassCastException e) {
			throw new RuntimeException("Activity must implement MapFragmentCallback");
		}
	}


	/**
	 * Row adapter over the location list, reusing row views through a tag-stored holder.
	 */
	static class FindusAdapter extends SectionAdapter {
		public boolean showDistance;

		private static class ViewHolder {
			public ImageView icon;
			public TextView text;
			public TextView subText;
		}

		public FindusAdapter(Context context, ArrayList<Location2> locations, boolean showDistance) {
			super(LayoutInflater.from(context));
			// Stores the caller's list itself rather than a copy, so later changes on either side
			// are visible to the other.
			items = locations;

			this.showDistance = showDistance;
		}

		@Override
		public void reset() {
			// Empties the shared list handed in through the constructor, which also empties it for
			// whoever else holds it.
			items.clear();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view. Its arrow is hidden and
			// its holder is cached in the tag for later reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_default_two_text_lines_with_icon, parent, false);
				convertView.findViewById(R.id.arrow).setVisibility(View.GONE);

				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.subText = (TextView) convertView.findViewById(R.id.text_sub);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			Location2 location = (Location2) items.get(position);

			holder.text.setText(location.name);

			StringBuilder sb = new StringBuilder("");
			BigDecimal distance = location.distance;

			// The distance prefix needs both a non-null distance and showDistance set.
			if (distance != null && showDistance) {
				sb.append(Formats.formatDecimalDigits(distance, 2)).append(" km").append(" - ");
			}

			if (location.address != null) {
				sb.append(location.address);
			}

			// The comma is added whenever a zip code or a city exists, even without an address.
			// For example, address "Main St 1", zip "12345" and city "Springfield" give "Main St
			// 1, 12345 Springfield", while no address gives ", 12345 Springfield".
			if ((location.zipCode != null) || (location.city != null)) {
				sb.append(", ");
			}

			if (location.zipCode != null) {
				sb.append(location.zipCode).append(" ");
			}

			if (location.city != null) {
				sb.append(location.city);
			}

			holder.subText.setText(sb.toString());

			int iconResId = 0;
			// The icon is checked in this order: a corporate branch, a location that shares its
			// position, a plain branch, and then an ATM. With SHOW_BOTH, a corporate branch always
			// gets the corporate icon and a shared position gets the branch icon.
			DisplayMode displayMode = DisplayMode.SHOW_BOTH;

			if (location instanceof BranchLocation && ((BranchLocation) location).corporate && location.hasSameLocation()) {
				if (displayMode == DisplayMode.SHOW_ATMS) {
					iconResId = DrawableResources.locations_atm_blue;
				} else {
					iconResId = DrawableResources.locations_corporate_blue;
				}
			} else if (location instanceof BranchLocation && ((BranchLocation) location).corporate) {
				iconResId = DrawableResources.locations_corporate_blue;
			} else if (location.hasSameLocation()) {
				if (displayMode == DisplayMode.SHOW_ATMS) {
					iconResId = DrawableResources.locations_atm_blue;
				} else {
					iconResId = DrawableResources.locations_branch_blue;
				}

			} else if (location instanceof BranchLocation) {
				iconResId = DrawableResources.locations_branch_blue;
			} else if (location instanceof AtmLocation) {
				iconResId = DrawableResources.locations_atm_blue;
			}

			// If no case matched, iconResId stays 0, and setImageResource(0) leaves the icon
			// empty.
			holder.icon.setImageResource(iconResId);

			// Rows alternate their background by index parity, so position 3 gets the dark
			// selector and position 4 gets the light one.
			if ((position & 1) == 1) {
				convertView.setBackgroundResource(R.drawable.selector_list_item_dark);
			}
			else {
				convertView.setBackgroundResource(R.drawable.selector_list_item_light);
			}

			return convertView;
		}
	}

}
