/*
 * Shows commodities in a drag-sortable list with pull-to-refresh. loadData starts an API request,
 * and its callback stores the result in marketData and calls bindMarkets, which passes the
 * commodities to dataSource, built around the row adapter. Edit mode sets the dragging flag, which
 * getView reads to swap the quote columns for a drag handle, and it turns refresh off.
 * enterEditMode snapshots the row order, so that exitEditMode(false) can restore it.
 */
package app.market.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import app.api.request.ApiSession;
import app.base.BaseFragment;
import app.currency.dialog.CurrencyFlagLookup;
import app.market.Commodity;
import app.market.CommodityAdapter;
import app.market.CommodityList;
import com.mobeta.android.dslv.DragSortController;
import app.util2.Formats;

public class MarketListFragment extends BaseFragment implements EditableList {

  /**
   * Row adapter that reuses recycled row views through the ViewHolder stored as each view's tag.
   */
  class MarketAdapter extends ArrayAdapter<Commodity> {

		public LayoutInflater inflater;
		/**
		 * Holds the holder of the row bound last, not one per row; each getView reassigns it from
		 * the view tag.
		 */
		public ViewHolder holder;

		public MarketAdapter(Context context, int resource, List<Commodity> objects) {
			super(context, resource, objects);
			inflater = LayoutInflater.from(context);
		}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
			// Each call binds one row and also resets the list view's drop listener to the
			// fragment's MarketDropListener.
			final Commodity commodity = getItem(position);

			// A row is inflated only when no recycled view is given; its child views are looked up
			// once and cached in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_market_list, null);
				holder = new ViewHolder();
				holder.indexImage = (ImageView) convertView.findViewById(R.id.InvestmentMarketIndexImage);
				holder.topLeftView = (TextView) convertView.findViewById(R.id.TopLeftView);
				holder.bottomLeftView = (TextView) convertView.findViewById(R.id.BottomLeftView);
				holder.bottomRightView = (TextView) convertView.findViewById(R.id.BottomRightView);
				holder.topRightView = (TextView) convertView.findViewById(R.id.TopRightView);
				holder.sortGrabber = (ImageView) convertView.findViewById(R.id.SortGrabber);
				convertView.findViewById(R.id.ShowMore).setVisibility(View.GONE);
				convertView.setTag(holder);
			}
			// Read back from the tag so recycled views work too. Odd positions get the light
			// background and even ones the dark, so position 3 is light and position 4 is dark.
			holder = (ViewHolder) convertView.getTag();


			// Set background color
			convertView.setBackgroundResource((position & 1) == 1 ?
					R.drawable.table_bar_light_background :
					R.drawable.table_bar_dark_background);

			holder.topLeftView.setText(commodity.name);
			holder.topRightView.setText(Formats.formatTwoDecimals(commodity.value));
			holder.bottomLeftView.setText(commodity.unit);
			holder.bottomRightView.setText(Formats.spannableAmount(commodity.change, false, true));

			// When editing the sort order, hide top right quote and change and show the sort grabber.
			if(isDragging(MarketListFragment.this)) {
				// Visibility is set in both branches because a recycled view keeps whatever state
				// the previous row left on it.
				holder.sortGrabber.setVisibility(View.VISIBLE);
				holder.bottomRightView.setVisibility(View.GONE);
				holder.topRightView.setVisibility(View.GONE);
			} else {
				holder.sortGrabber.setVisibility(View.GONE);
				holder.bottomRightView.setVisibility(View.VISIBLE);
				holder.topRightView.setVisibility(View.VISIBLE);
			}

			if(commodity.icon != null) {
				holder.indexImage.setVisibility(View.VISIBLE);
				holder.indexImage.setImageResource(CurrencyFlagLookup.getFlag(commodity.icon));
			} else {
				holder.indexImage.setVisibility(View.INVISIBLE);
			}

			// Update the drop listener with the data adapter.
			getListView(MarketListFragment.this).setDropListener(getDropListener(MarketListFragment.this));

			return convertView;
		}
	}

  static class ViewHolder {
		public ImageView indexImage;
		public TextView topLeftView;
		public TextView bottomLeftView;
		public TextView bottomRightView;
		public TextView topRightView;
		public ImageView sortGrabber;
	}

	private static final String TAG = MarketListFragment.class.getName();
	/**
	 * Last result from the load callback; hasData turns true once it is set, and onCreateView
	 * binds it at once if present.
	 */
	public CommodityList marketData;
	public MarketAdapter adapter;

	/**
	 * bindMarkets and exitEditMode replace its items; exitEditMode(true) saves its keys.
	 */
	public CommodityAdapter<Commodity> dataSource;
	public DragSortListView listView;
	/**
	 * True while in edit mode; getView reads it to choose between the drag handle and the quote
	 * columns.
	 */
	public boolean dragging = false;

	public DragSortListView.DropListener dropListener = new MarketDropListener(this);

  /**
   * Static accessors let the listener, callback and error classes in this package reach the
   * fragment's fields.
   */
  public static MarketAdapter getAdapter(MarketListFragment fragment) {
    return fragment.adapter;
  }

  public static DragSortListView getListView(MarketListFragment fragment) {
    return fragment.listView;
  }

  public static SwipeRefreshLayout getSwipeRefresh(MarketListFragment fragment) {
    return fragment.swipeRefresh;
  }

  public static SwipeRefreshLayout getSwipeRefreshView(MarketListFragment fragment) {
    return fragment.swipeRefresh;
  }

  public static boolean isDragging(MarketListFragment fragment) {
    return fragment.dragging;
  }

  public static DragSortListView.DropListener getDropListener(MarketListFragment fragment) {
    return fragment.dropListener;
  }

  public static CommodityList setMarketData(MarketListFragment fragment, CommodityList marketData) {
    fragment.marketData = marketData;
    return marketData;
  }

  public static void renderData(MarketListFragment fragment, CommodityList marketData) {
    fragment.bindMarkets(marketData);
  }

  @Override
  public void loadData() {
    // Results arrive at MarketLoadCallback and failures at MarketLoadError, both holding this
    // fragment.
    ApiSession.instance.getBills(new MarketLoadCallback(this), new MarketLoadError(this, getActivity()));
  }

  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.common_touch_listview, null);
		bindStatusLayout(layout);
		setRefreshListener(layout, new MarketRefreshListener(this));

		listView = (DragSortListView) layout.findViewById(R.id.listview);
		adapter = new MarketAdapter(getActivity(), R.layout.row_market_list, new ArrayList<Commodity>());
		dataSource = new CommodityAdapter<Commodity>(getActivity(), adapter);

		listView.setAdapter(adapter);
		// Dragging starts off and is turned on only by enterEditMode.
		listView.setDragEnabled(false);

    DragSortController controller = new DragSortController(listView);
    controller.setRemoveEnabled(false);
    controller.setSortEnabled(true);
    controller.setDragInitMode(0);
    // The drag handle is the SortGrabber view, which getView shows only in edit mode.
    controller.setDragHandleId(R.id.SortGrabber);

    // Set drag background color
    controller.setBackgroundColor(getResources().getColor(R.color.listview_float_background_color));
    listView.setFloatViewManager(controller);
    listView.setOnTouchListener(controller);
    listView.setDragEnabled(false);
    listView.setFloatAlpha(.7f);

    // When the view is recreated with data already loaded, rows are rebound without a new request;
    // otherwise the wait message shows.
    if (marketData != null) {
      // Bind market data
      bindMarkets(marketData);
    } else {
      statusLayout.showMessage(listView, getString(R.string.common_waitdialog_message));
	  }

		return layout;
	}

	@Override
	public boolean hasData() {
		return this.marketData != null;
	}

	public final void bindMarkets(CommodityList marketData) {
	  // Returns early if called before onCreateView has created the adapter.
	  if (null == adapter) {
	    return;
	  }
	  
		// Disable notify on change during clear.
		adapter.setNotifyOnChange(false);
		// With notifications off, clearing does not redraw the list by itself; they are back on
		// before new items arrive.
		adapter.clear();
		adapter.setNotifyOnChange(true);

		// A null or empty commodity array shows the no-data error and leaves the list empty.
		if(marketData.commodities == null || marketData.commodities.length == 0) {
		  showError(listView, getString(R.string.error_no_data));
		  return;
		}

		dataSource.replaceItems(marketData.commodities);
	}

  /** Row order taken when edit mode starts, restored when editing ends without saving. */
  private Commodity[] editBackup;

  @Override
  public void enterEditMode() {
    // Copies the current order so a cancelled edit can restore it, even after dragging has
    // reordered the adapter.
    editBackup = new Commodity[adapter.getCount()];
    for (int i = 0; i < editBackup.length; i++) {
      editBackup[i] = adapter.getItem(i);
    }
    // Disable refresh while in edit mode.
    swipeRefresh.setEnabled(false);
    dragging = true;
    listView.setDragEnabled(dragging);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void exitEditMode(Boolean save) {
    // Enable refresh again when leaving edit mode.
    swipeRefresh.setEnabled(true);
    dragging = false;
    listView.setDragEnabled(dragging);

    // save is unboxed here, so a null Boolean throws NullPointerException.
    if(save) {
      List<String> keys = new ArrayList<String>(adapter.getCount());
      for (int i = 0; i < adapter.getCount(); i++) {
        keys.add(adapter.getItem(i).name);
      }

      // Save list
      dataSource.saveKeys(dataSource.getKeys());
    } else {
      // Rebind the items in the order they had when editing started
      Commodity[] items = editBackup != null ? editBackup : new Commodity[adapter.getCount()];
      // Runs only when there is no snapshot, copying the current adapter order so the rebind keeps
      // it.
      for (int i = 0; editBackup == null && i < items.length; i++) {
        items[i] = adapter.getItem(i);
      }
      // Rebinding the snapshot undoes any dragging done during the edit.
      dataSource.replaceItems(items);
      adapter.notifyDataSetChanged();
    }
  }
}
