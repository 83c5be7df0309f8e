/*
 * Shows a list of Paper items that the user can reorder by dragging. loadData asks ApiSession for
 * account info. The loaded PaperList is kept in marketData, and applyMarketData hands its papers
 * to dataStore, which wraps the FundsAdapter feeding the DragSortListView. The dragging flag is
 * set by enterEditMode and cleared by exitEditMode, and it switches every row between a price view
 * and a drag-handle view. onCreateView must run before any data can show, because applyMarketData
 * does nothing while adapter is null.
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

import app.api.request.ApiSession;
import app.base.BaseFragment;
import app.market.Paper;
import app.market.PaperAdapter;
import app.market.PaperList;
import com.mobeta.android.dslv.DragSortController;
import app.util2.Formats;

import java.util.ArrayList;
import java.util.List;

public class FundsListFragment extends BaseFragment implements EditableList
{
	private static final String TAG = FundsListFragment.class.getName();

	public DragSortListView listView;
	public FundsAdapter adapter;

	/**
	 * Last loaded data. It stays on the fragment, so onCreateView can draw it again without a new
	 * request.
	 */
	public PaperList marketData;
	/**
	 * Item replacement and key saving go through this wrapper, which is built around adapter.
	 */
	public PaperAdapter<Paper> dataStore;

	/**
	 * True while in edit mode. getView reads it to show the drag handle instead of the price
	 * texts.
	 */
	public boolean dragging = false;

	/**
	 * These static accessors let the callback and listener classes in this package reach the
	 * fragment's fields.
	 */
	public static FundsAdapter getAdapter(FundsListFragment fragment)
	{
		return fragment.adapter;
	}

	public static DragSortListView getListView(FundsListFragment fragment)
	{
		return fragment.listView;
	}

	public static PaperList getMarketData(FundsListFragment fragment)
	{
		return fragment.marketData;
	}

	public static SwipeRefreshLayout getRefreshLayout(FundsListFragment fragment)
	{
		return fragment.swipeRefresh;
	}

	/**
	 * Returns the same swipeRefresh as getRefreshLayout.
	 */
	public static SwipeRefreshLayout getRefreshView(FundsListFragment fragment)
	{
		return fragment.swipeRefresh;
	}

	public static boolean isDragging(FundsListFragment fragment)
	{
		return fragment.dragging;
	}

	/**
	 * Stores the data without drawing it and returns the same object it was given.
	 */
	public static PaperList setMarketData(FundsListFragment fragment, PaperList marketData)
	{
		fragment.marketData = marketData;
		return marketData;
	}

	/**
	 * Draws the data through applyMarketData without storing it in marketData.
	 */
	public static void pushMarketData(FundsListFragment fragment, PaperList marketData)
	{
		fragment.applyMarketData(marketData);
	}

	@Override
	public void loadData()
	{
		// Results and errors arrive in the two callback objects, both of which are built on this
		// fragment.
		ApiSession.instance.getAccountInfo(
				new FundLoadCallback(this),
				new FundLoadError(this, getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View mainView = inflater.inflate(R.layout.common_touch_listview, null);

		// Bind the status-view to the rootView of the layout.
		bindStatusLayout(mainView);

		setRefreshListener(mainView, new FundRefreshListener(this));

		listView = (DragSortListView) mainView.findViewById(R.id.listview);
		// The adapter starts empty; rows arrive later through dataStore.
		adapter = new FundsAdapter(getActivity(), R.layout.row_market_list, new ArrayList<Paper>());
		dataStore = new PaperAdapter<Paper>(getActivity(), adapter);

		listView.setAdapter(adapter);
		// Dragging stays off until enterEditMode turns it on.
		listView.setDragEnabled(false);

		// The controller starts drags only from the SortGrabber view, which getView shows in edit
		// mode. It allows reordering but not removal.
		DragSortController dragController = new DragSortController(listView);
		dragController.setRemoveEnabled(false);
		dragController.setSortEnabled(true);
		dragController.setDragInitMode(0);
		dragController.setDragHandleId(R.id.SortGrabber);
		dragController.setBackgroundColor(getResources().getColor(R.color.listview_float_background_color));

		listView.setFloatViewManager(dragController);
		listView.setOnTouchListener(dragController);
		listView.setDragEnabled(false);
		// The floating row is drawn at 70 percent opacity.
		listView.setFloatAlpha(.7f);

		// dropListener is assigned when the fragment is constructed, so it already exists when the
		// view is created.
		listView.setDropListener(dropListener);

		// Data loaded before this view existed is drawn now; otherwise the loading view is shown
		// over the list.
		if (marketData != null)
		{
			applyMarketData(marketData);
		} else
		{
			statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));
		}

		return mainView;
	}

	@Override
	public boolean hasData()
	{
		return marketData != null;
	}

	public final void applyMarketData(PaperList pMarketData)
	{
		if (adapter == null)
		{
			// We do not have an adapter yet so let's not bother trying to update
			// ourselves.
			return;
		}

		// A null or empty papers array shows the no-data message instead of rows and leaves the
		// adapter as it was.
		if (pMarketData.papers == null || pMarketData.papers.length == 0)
		{
			showError(listView, getString(R.string.markets_funds_no_data));
			return;
		}

		// The new papers go to dataStore, which was built around adapter in onCreateView.
		dataStore.replaceItems(pMarketData.papers);
	}


	/**
	 * Draws each Paper as a row showing its name, rounded price and change percent. While
	 * dragging, it swaps the price texts for a drag handle.
	 */
	class FundsAdapter extends ArrayAdapter<Paper>
	{

		public LayoutInflater inflater;

		public FundsAdapter(Context context, int resource, ArrayList<Paper> objects)
		{

			super(context, resource, objects);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Paper market = getItem(position);

			FundsViewHolder holder = null;

			// A recycled row already carries its holder in its tag, so child views are looked up
			// only when a new row is inflated.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.row_market_list_single_left, null);

				holder = new FundsViewHolder();
				holder.indexImage = (ImageView) convertView.findViewById(R.id.InvestmentMarketIndexImage);
				// This adapter never shows the index image.
				holder.indexImage.setVisibility(View.GONE);
				holder.leftText = (TextView) convertView.findViewById(R.id.LeftView);
				holder.bottomRightText = (TextView) convertView.findViewById(R.id.BottomRightView);
				holder.topRightText = (TextView) convertView.findViewById(R.id.TopRightView);
				holder.grabberImage = (ImageView) convertView.findViewById(R.id.SortGrabber);

				convertView.findViewById(R.id.ShowMore).setVisibility(View.GONE);
				convertView.setTag(holder);
			}

			holder = (FundsViewHolder) convertView.getTag();

			// Odd positions get the light background and even positions the dark one; for example,
			// 3 & 1 is 1, which gives light.
			convertView.setBackgroundResource(((position & 1) == 1) ? R.drawable.table_bar_light_background : R.drawable.table_bar_dark_background);

			holder.leftText.setText(market.name);

			// The price is rounded to the number of decimals given in the paper's priceDecimals.
			holder.topRightText.setText(Formats.formatRounded(market.price, market.priceDecimals));

			holder.bottomRightText.setText(Formats.spannableAmount(market.changePercent, false, true));


			// Every row is redrawn when dragging changes, so this branch runs for each row.
			if (isDragging(FundsListFragment.this))
			{
				holder.grabberImage.setVisibility(View.VISIBLE);
				holder.bottomRightText.setVisibility(View.GONE);
				holder.topRightText.setVisibility(View.GONE);
			}
			else
			{
				holder.grabberImage.setVisibility(View.GONE);
				holder.bottomRightText.setVisibility(View.VISIBLE);
				holder.topRightText.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * Caches a row's child views; it is stored in the row's tag.
		 */
		private class FundsViewHolder
		{
			public TextView leftText;
			public TextView bottomRightText;
			public TextView topRightText;
			public ImageView indexImage;
			public ImageView grabberImage;
		}
	}

	public DragSortListView.DropListener dropListener = new FundDropListener(this);

	/** Row order taken when edit mode starts, restored when editing ends without saving. */
	private Paper[] editBackup;

	@Override
	public void enterEditMode()
	{
		// Copies the current row order, so a cancelled edit can put it back.
		editBackup = new Paper[adapter.getCount()];
		for (int i = 0; i < editBackup.length; i++)
		{
			editBackup[i] = adapter.getItem(i);
		}
		// Pull-to-refresh is off during editing, so a pull cannot start a reload while rows are
		// being moved.
		swipeRefresh.setEnabled(false);
		dragging = true;
		listView.setDragEnabled(dragging);
		// Redraws every row so that getView shows the drag handles.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void exitEditMode(Boolean pSave)
	{
		// Refresh and dragging are reset before either branch runs, so both saving and cancelling
		// leave the list out of edit mode.
		swipeRefresh.setEnabled(true);
		dragging = false;
		listView.setDragEnabled(dragging);

		if (pSave)
		{
			List<String> marketNames = new ArrayList<String>(adapter.getCount());

			for (int i = 0; i < adapter.getCount(); i++)
			{
				marketNames.add(adapter.getItem(i).paperId);
			}

			// Saving passes dataStore's own keys back to its saveKeys.
			dataStore.saveKeys(dataStore.getKeys());
		} else
		{
			// Example: rows A,B,C are reordered to B,A,C and the edit is cancelled; replaceItems
			// gets the backup A,B,C. Without a backup, the current rows are copied instead.
			Paper[] items = editBackup != null ? editBackup : new Paper[adapter.getCount()];

			// Because of the editBackup == null test in the condition, the copy is skipped
			// entirely when a backup exists.
			for (int i = 0; editBackup == null && i < items.length; i++)
			{
				items[i] = adapter.getItem(i);
			}

			this.dataStore.replaceItems(items);
			// Redraws the rows in the restored order.
			adapter.notifyDataSetChanged();
		}
	}
}
