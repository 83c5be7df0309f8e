package app.market.list;

import app.api.request.ApiSession;
import app.market.GovernmentList;

import static app.market.list.IndexListFragment.getIndexData;
import static app.market.list.IndexListFragment.getListView;
import static app.market.list.IndexListFragment.getRefreshLayout;
import static app.market.list.IndexListFragment.pushIndexData;
import static app.market.list.IndexListFragment.setIndexData;

public class IndexDataCallback implements ApiSession.ResultCallback
{
	public final IndexListFragment owner;

	public IndexDataCallback(IndexListFragment pOwner)
	{
		this.owner = pOwner;
	}

	@Override
	public void onResult(Object pResult)
	{
		GovernmentList indexData = (GovernmentList) pResult;
		// Stored before the activity check, so the data is kept even when it cannot be shown now.
		// hasData then reports true and onCreateView applies it later.
		setIndexData(owner, indexData);

		if (owner.getActivity() == null ||
				owner.getActivity().isFinishing())
		{
			// No need to continue, since we cannot get back to the user anyways.
			return;
		}

		// Hide loading-view and notify new data to the adapter
		owner.setStatusVisible(getListView(owner), false);

		// Stops the indicator that a swipe refresh started.
		getRefreshLayout(owner).setRefreshing(false);

		pushIndexData(owner, getIndexData(owner));
	}
}
