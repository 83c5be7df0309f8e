/*
 * Swipe-to-refresh handler for the funds list: it logs a refresh event, empties the rows, shows
 * the wait message and starts a new load through the fragment.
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

public class FundRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final FundsListFragment owner;

  public FundRefreshListener(FundsListFragment owner) {
    this.owner = owner;
  }
	@Override
	public void onRefresh() {
    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS,
      PageName.FUNDS, ActionName.REFRESH);

    ArrayAdapter arrayAdapter = FundsListFragment.getAdapter(owner);
    arrayAdapter.clear();
    // Clearing first removes the old rows while the wait message shows; the load callback refills
    // the list afterwards.
    arrayAdapter.notifyDataSetChanged();

    owner.statusLayout.showMessage(FundsListFragment.getListView(owner),
      owner.getString(R.string.common_waitdialog_message));
    owner.loadData();
  }
}
