package app.market.list;

import app.api.request.ApiSession;
import app.market.MarketList;

import static app.market.list.MarketListFragment2.getListView;
import static app.market.list.MarketListFragment2.getMarketData;
import static app.market.list.MarketListFragment2.getRefreshLayout;
import static app.market.list.MarketListFragment2.setMarketData;

public class FundsDataCallback implements ApiSession.ResultCallback
{
	public final MarketListFragment2 owner;

	public FundsDataCallback(MarketListFragment2 pOwner)
	{
		this.owner = pOwner;
	}

	@Override
	public void onResult(Object pResult)
	{
		MarketList marketData = (MarketList) pResult;
		// Stored before the activity check, so the data survives even when it cannot be shown now
		// and can be applied once a view exists.
		setMarketData(owner, marketData);

		if (owner.getActivity() == null ||
				owner.getActivity().isFinishing())
		{
			// No need to continue, since we cannot get back to the user anyways.
			return;
		}

		// Hide loading-view and notify new data to the adapter
		owner.setStatusVisible(getListView(owner), false);

		// Stops the indicator that a swipe refresh started, then hands the data over to update the
		// rows.
		getRefreshLayout(owner).setRefreshing(false);

		owner.bindMarketData(
				getMarketData(owner));
	}
}
