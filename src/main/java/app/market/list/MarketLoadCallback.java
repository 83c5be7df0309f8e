/*
 * Receives the commodity list from the API and stores it on the fragment. Only while the activity
 * is alive does it hide the status message, stop the refresh spinner and bind the rows.
 */
package app.market.list;

import app.api.request.ApiSession;
import app.market.CommodityList;

public class MarketLoadCallback implements ApiSession.ResultCallback {
  public final MarketListFragment owner;

  public MarketLoadCallback(MarketListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Object result) {
    CommodityList mktList = (CommodityList) result;
    // Stored even if the activity is gone, so hasData still turns true.
    MarketListFragment.setMarketData(owner, mktList);

    if (owner.getActivity() != null && !owner.getActivity().isFinishing()) { // Activity still alive
      owner.setStatusVisible(MarketListFragment.getListView(owner), false);

      // End refreshing (stop animation)
      MarketListFragment.getSwipeRefresh(owner).setRefreshing(false);
      MarketListFragment.renderData(owner, mktList);
    }
  }
}
