/*
 * Opens PaperListActivity for a tapped market row of MarketListFragment2, passing the market's id
 * and name as extras.
 */
package app.market.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorbelio.business.mobile.ui.paperlist.PaperListActivity;

import app.market.Market;
import app.util.AppUtils;

import static app.market.list.MarketListFragment2.isEditing;

public class FundsItemClickListener implements AdapterView.OnItemClickListener
{
	public final MarketListFragment2 owner;

	public FundsItemClickListener(MarketListFragment2 pOwner)
	{
		this.owner = pOwner;
	}

	@Override
	public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId)
	{
		// Taps are ignored while the fragment is in edit mode.
		if (isEditing(owner))
		{
			return;
		}

		// The item is read from the clicked list's own adapter, not through the fragment.
		Market clickedMarket = (Market) pParent.getAdapter().getItem(pPosition);

		// Rows whose market has no details do not react to taps.
		if (!clickedMarket.hasDetails)
		{
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("MARKET_ID", clickedMarket.marketId);
		bundle.putString("MARKET_NAME", clickedMarket.marketName);

		AppUtils.startActivityWithExtras(owner.getActivity(), PaperListActivity.class, bundle);
	}
}
