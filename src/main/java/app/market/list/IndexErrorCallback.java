/*
 * Reports a failed request for IndexListFragment. After the base error handling it shows the
 * message in the list area and stops the pull-to-refresh spinner.
 */
package app.market.list;

import android.app.Activity;

import app.api.request.ActivityErrorCallback;

import static app.market.list.IndexListFragment.getListView;
import static app.market.list.IndexListFragment.getRefreshView;

public class IndexErrorCallback extends ActivityErrorCallback
{
	public final IndexListFragment owner;

	public IndexErrorCallback(IndexListFragment pOwner, Activity pActivity)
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

		getRefreshView(owner).setRefreshing(false);
	}
}
