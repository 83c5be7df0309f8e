/*
 * Shows a reorderable list of Government entries, each drawn with the bond whose period matches
 * the selected tab. loadData asks ApiSession for status. IndexDataCallback stores the
 * GovernmentList with setIndexData and passes it to applyIndexData, which saves its periods as
 * tabNames and hands the governments to indexStore, the wrapper around IndexAdapter. Tapping a row
 * advances selectedTab through IndexItemClickListener, and every row is redrawn for the new
 * period. The dragging flag, set by enterEditMode and cleared by exitEditMode, swaps the price
 * texts for drag handles.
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
import app.currency.dialog.CurrencyFlagResolver;
import app.market.Government;
import app.market.GovernmentAdapter;
import app.market.GovernmentList;
import app.market.Performance;
import com.mobeta.android.dslv.DragSortController;
import app.util2.Formats;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexListFragment extends BaseFragment implements EditableList
{
	private static final String TAG = IndexListFragment.class.getName();

	public DragSortListView listView;
	public IndexAdapter adapter;

	/**
	 * Last loaded data. It stays on the fragment, so onCreateView can draw it again without a new
	 * request.
	 */
	public GovernmentList indexData;
	/**
	 * Item replacement and key saving go through this wrapper, which is built around adapter.
	 */
	public GovernmentAdapter<Government> indexStore;

	/**
	 * Period names from the last applied data; selectedTab indexes into this array.
	 */
	public String[] tabNames;
	/**
	 * applyIndexData resets this to 0 when the new period list is shorter.
	 */
	public int selectedTab = 0;

	/**
	 * True while in edit mode. getView reads it, and IndexItemClickListener ignores taps while it
	 * is set.
	 */
	public boolean dragging = false;

	/**
	 * These static accessors let the callback and listener classes in this package reach the
	 * fragment's fields.
	 */
	public static IndexAdapter getAdapter(IndexListFragment fragment)
	{
		return fragment.adapter;
	}

	public static DragSortListView getListView(IndexListFragment fragment)
	{
		return fragment.listView;
	}

	public static GovernmentList getIndexData(IndexListFragment fragment)
	{
		return fragment.indexData;
	}

	public static SwipeRefreshLayout getRefreshLayout(IndexListFragment fragment)
	{
		return fragment.swipeRefresh;
	}

	/**
	 * Returns the same swipeRefresh as getRefreshLayout.
	 */
	public static SwipeRefreshLayout getRefreshView(IndexListFragment fragment)
	{
		return fragment.swipeRefresh;
	}

	public static String[] getTabNames(IndexListFragment fragment)
	{
		return fragment.tabNames;
	}

	public static int getSelectedTab(IndexListFragment fragment)
	{
		return fragment.selectedTab;
	}

	public static boolean isDragging(IndexListFragment fragment)
	{
		return fragment.dragging;
	}

	/**
	 * Stores the data without drawing it and returns the same object it was given.
	 */
	public static GovernmentList setIndexData(IndexListFragment fragment, GovernmentList indexData)
	{
		fragment.indexData = indexData;
		return indexData;
	}

	/**
	 * Draws the data through applyIndexData without storing it in indexData.
	 */
	public static void pushIndexData(IndexListFragment fragment, GovernmentList indexData)
	{
		fragment.applyIndexData(indexData);
	}

	@Override
	public void loadData()
	{
		// Results and errors arrive in the two callback objects, both of which are built on this
		// fragment.
		ApiSession.instance.getStatus(
				new IndexDataCallback(this),
				new IndexErrorCallback(this, getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View mainView = inflater.inflate(R.layout.common_touch_listview, null);

		// Bind the status-view to the rootView of the layout.
		bindStatusLayout(mainView);

		setRefreshListener(mainView, new IndexRefreshListener(this));

		listView = (DragSortListView) mainView.findViewById(R.id.listview);
		// A tap on any row advances the period for the whole list.
		listView.setOnItemClickListener(new IndexItemClickListener(this));

		// The adapter starts empty; rows arrive later through indexStore.
		adapter = new IndexAdapter(getActivity(), R.layout.row_market_list, new ArrayList<Government>());
		indexStore = new GovernmentAdapter<Government>(getActivity(), adapter);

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
		if (indexData != null)
		{
			applyIndexData(indexData);
		}
		else
		{
			statusLayout.showLoading(
					listView,
					getString(R.string.common_waitdialog_message));
		}

		return mainView;
	}

	@Override
	public boolean hasData()
	{
		return indexData != null;
	}

	public final void applyIndexData(GovernmentList pIndexData)
	{
		if (adapter == null)
		{
			// We do not have an adapter yet so let's not bother trying to update
			// ourselves.
			return;
		}

		// Example: selectedTab 4 with three periods goes back to 0. With null periods, the index
		// is kept as it is.
		tabNames = pIndexData.periods;
		if (tabNames != null && selectedTab >= tabNames.length)
		{
			selectedTab = 0;
		}

		// Notification is off during the clear, so the emptied list is not drawn on its own.
		// Turning it back on lets later changes trigger redraws again.
		adapter.setNotifyOnChange(false);
		adapter.clear();
		adapter.setNotifyOnChange(true);

		// A null or empty governments array leaves the cleared list with the no-data message.
		if (pIndexData.governments == null || pIndexData.governments.length == 0)
		{
			showError(listView, getString(R.string.error_no_data));
		}
		else
		{
			indexStore.replaceItems(pIndexData.governments);
		}
	}

	/**
	 * Draws each Government as a row with a flag icon and the name, interest and change of the
	 * bond matching the selected period. While dragging, it swaps the price texts for a drag
	 * handle.
	 */
	class IndexAdapter extends ArrayAdapter<Government>
	{

		/**
		 * Holds the holder of the row drawn last. It is shared by all calls and overwritten by
		 * each getView.
		 */
		public IndexViewHolder holder;
		public LayoutInflater inflater;

		public IndexAdapter(Context context, int resource, List<Government> objects)
		{
			super(context, resource, objects);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Government index = getItem(position);

			// New rows get their child views looked up once and stored in the tag; recycled rows
			// read them back from the tag.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.row_market_list_single_left, null);

				holder = new IndexViewHolder();
				holder.indexImage = (ImageView) convertView.findViewById(R.id.InvestmentMarketIndexImage);
				holder.leftText = (TextView) convertView.findViewById(R.id.LeftView);
				holder.bottomRightText = (TextView) convertView.findViewById(R.id.BottomRightView);
				holder.topRightText = (TextView) convertView.findViewById(R.id.TopRightView);
				holder.grabberImage = (ImageView) convertView.findViewById(R.id.SortGrabber);

				convertView.findViewById(R.id.ShowMore).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else
			{
				holder = (IndexViewHolder) convertView.getTag();
			}

			// Odd positions take the light selector and even positions the dark one.
			convertView.setBackgroundResource(((position & 1) == 1) ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

			// The flag image comes from CurrencyFlagResolver for the entry's icon. Without an
			// icon, INVISIBLE keeps the image's space in the layout.
			if (index.icon != null)
			{
				holder.indexImage.setVisibility(View.VISIBLE);
				holder.indexImage.setImageResource(CurrencyFlagResolver.getFlag(index.icon));
			} else
			{
				holder.indexImage.setVisibility(View.INVISIBLE);
			}

			// Depends on applyIndexData having set tabNames and kept selectedTab within its
			// length.
			String period = getTabNames(IndexListFragment.this)[getSelectedTab(IndexListFragment.this)];

			// When several bonds match the period, the last one wins. When none matches, the three
			// texts stay blank.
			holder.leftText.setText("");
			holder.topRightText.setText("");
			holder.bottomRightText.setText("");
			for (Performance performance : index.bonds)
			{
				if (performance.period.equals(period))
				{
					holder.leftText.setText(performance.name);

					// Interest is shown with two decimals and a percent sign, unless formatting
					// yields an empty string; a value formatted as 3.25 becomes 3.25%.
					String interest = Formats.formatDecimalDigits(performance.interests, 2);
					if (!interest.equals(""))
					{
						interest = StringUtils.concat(interest, "%");
					}
					holder.topRightText.setText(interest);

					holder.bottomRightText.setText(Formats.spannableAmount(performance.change, false, false));
				}
			}

			// Every row is redrawn when dragging changes, so this branch runs for each row.
			if (isDragging(IndexListFragment.this))
			{
				holder.grabberImage.setVisibility(View.VISIBLE);
				holder.bottomRightText.setVisibility(View.GONE);
				holder.topRightText.setVisibility(View.GONE);
			} else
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
		private class IndexViewHolder
		{
			public TextView leftText;
			public TextView bottomRightText;
			public TextView topRightText;
			public ImageView indexImage;
			public ImageView grabberImage;
		}
	}

	public DragSortListView.DropListener dropListener = new IndexDropListener(this);

	/** Row order taken when edit mode starts, restored when editing ends without saving. */
	private Government[] editBackup;

	@Override
	public void enterEditMode()
	{
		// Copies the current row order, so a cancelled edit can put it back.
		editBackup = new Government[adapter.getCount()];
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
			List<String> indexNames = new ArrayList<String>(adapter.getCount());

			for (int i = 0; i < adapter.getCount(); i++)
			{
				Government item = adapter.getItem(i);

				if (item.bonds != null && item.bonds.length > 0)
				{
					indexNames.add(item.bonds[0].name);
				}
				else
				{
					indexNames.add(item.icon);
				}
			}

			// Saving passes indexStore's own keys back to its saveKeys.
			indexStore.saveKeys(indexStore.getKeys());
		} else
		{
			// Example: rows A,B,C are reordered to C,A,B and the edit is cancelled; replaceItems
			// gets the backup A,B,C. Without a backup, the current rows are copied instead.
			Government[] items = editBackup != null ? editBackup : new Government[adapter.getCount()];

			// Because of the editBackup == null test in the condition, the copy is skipped
			// entirely when a backup exists.
			for (int i = 0; editBackup == null && i < items.length; i++)
			{
				items[i] = adapter.getItem(i);
			}

			this.indexStore.replaceItems(items);
			// Redraws the rows in the restored order.
			adapter.notifyDataSetChanged();
		}
	}

}
