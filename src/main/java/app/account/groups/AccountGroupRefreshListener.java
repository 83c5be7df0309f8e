/*
 * Handles a swipe-to-refresh: it empties the list, removes the totals header, records the refresh
 * screen for analytics and reloads the group from its first page, with the spinner left on until
 * AccountGroupRefreshCallback's cleanup turns it off.
 */
package app.account.groups;

import android.support.v4.widget.SwipeRefreshLayout;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class AccountGroupRefreshListener
implements SwipeRefreshLayout.OnRefreshListener
{
	private final AccountGroupFragment fragment;

	public AccountGroupRefreshListener(AccountGroupFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh()
	{
		AccountGroupFragment.AccountGroupAdapter adapter = this.fragment.adapter;
		adapter.items.clear();
		adapter.sections.clear();
		adapter.setLoading(false);
		adapter.footerText = null;
		adapter.notifyDataSetChanged();
		// Passing null takes the removal branch, so the header is gone until the new totals
		// arrive.
		AccountGroupFragment.populateHeader(this.fragment, null);

		AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.REFRESH, ActionName.NONE);
		this.fragment.swipeRefresh.setRefreshing(true);

		this.fragment.loadAccounts();
	}
}
