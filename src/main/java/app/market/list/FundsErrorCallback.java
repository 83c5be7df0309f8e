/*
 * Reports a failed request for MarketListFragment2. After the base error handling it shows the
 * message in the list area and stops the pull-to-refresh spinner.
 */
package app.market.list;

import android.app.Activity;

import app.api.request.ActivityErrorCallback;

import static app.market.list.MarketListFragment2.getListView;
import static app.market.list.MarketListFragment2.getRefreshLayout;

public class FundsErrorCallback extends ActivityErrorCallback
{
	public final MarketListFragment2 owner;

	public FundsErrorCallback(MarketListFragment2 pOwner, Activity pActivity)
	{
		super(pActivity);
		this.owner = pOwner;
	}

	@Override
	public void onError(int pErrorCode, String pMessage)
	{
		// If the screen is gone or closing, nothing happens, and the base class handling is
		// skipped too.
		if (owner.getActivity() == null ||
				owner.getActivity().isFinishing())
		{
			return;
		}

		super.onError(pErrorCode, pMessage);
		owner.showError(
				getListView(owner),
				pMessage);

		getRefreshLayout(owner).setRefreshing(false);
	}
}
