/*
 * Receives the funds result from the API and stores it on the fragment. Only while the activity is
 * alive does it hide the status message, stop the refresh spinner and push the data into the list.
 */
package app.market.list;

import app.api.request.ApiSession;
import app.market.PaperList;

public class FundLoadCallback implements ApiSession.ResultCallback {
  public final FundsListFragment owner;

  public FundLoadCallback(FundsListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Object result) {
    PaperList pl = (PaperList) result;
    // Stored before the liveness check, so a result that arrives after the activity is gone is
    // still kept on the fragment.
    FundsListFragment.setMarketData(owner, pl);

    if (owner.getActivity() != null && !owner.getActivity().isFinishing()) { // Activity still alive
      // Stop listview status display animation
      owner.setStatusVisible(FundsListFragment.getListView(owner), false);

      // End refreshing (stop animation)
      FundsListFragment.getRefreshLayout(owner).setRefreshing(false);

      FundsListFragment.pushMarketData(owner, FundsListFragment.getMarketData(owner));
    }
  }
}
