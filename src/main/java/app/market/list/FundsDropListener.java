/*
 * Moves a row of the adapter from MarketListFragment2 to the position where a drag-sort list
 * reports it was dropped.
 */
package app.market.list;

import com.mobeta.android.dslv.DragSortListView;

import app.market.Market;

import static app.market.list.MarketListFragment2.getAdapter;

public class FundsDropListener implements DragSortListView.DropListener
{
	public final MarketListFragment2 owner;

	public FundsDropListener(MarketListFragment2 pOwner)
	{
		this.owner = pOwner;
	}

	@Override
	public void drop(int pFrom, int pTo)
	{
		if (getAdapter(owner).getCount() >= pTo - 1 && getAdapter(owner).getCount() >= pFrom - 1)
		{
			Market item = getAdapter(owner).getItem(pFrom);
			// Moving from 1 to 3 in A,B,C,D: the remove gives A,C,D, and inserting at 3 gives
			// A,C,D,B.
			getAdapter(owner).remove(item);
			getAdapter(owner).insert(item, pTo);
		}
	}
}
