/*
 * Handles a pull-to-refresh on IndexListFragment. It logs the refresh for the government bonds
 * page, empties the list, shows the loading view and asks the fragment to load its data again.
 */
package app.market.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ArrayAdapter;

import com.lorbelio.business.mobile.R;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import static app.market.list.IndexListFragment.getAdapter;
import static app.market.list.IndexListFragment.getListView;

public class IndexRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	public final IndexListFragment owner;

	public IndexRefreshListener(IndexListFragment pOwner)
	{
		this.owner = pOwner;
	}

	@Override
	public void onRefresh()
	{
		AnalyticsTracker.getInstance().trackScreen(
				AppArea.MAIN,
				SectionName.MARKETS,
				PageName.GOVERNMENT_BONDS,
				ActionName.REFRESH);

		// refresh request for data
		ArrayAdapter<?> adapter = getAdapter(owner);
		// Clearing first removes the stale rows before the loading view appears and the new
		// request starts.
		adapter.clear();
		adapter.notifyDataSetChanged();

		owner.statusLayout.showLoading(
				getListView(owner),
				owner.getString(R.string.common_waitdialog_message));

		// The request runs last, after the loading view is up, so IndexDataCallback can hide that
		// view when results arrive.
		owner.loadData();
	}
}
