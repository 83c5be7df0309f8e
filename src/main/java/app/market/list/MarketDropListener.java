/*
 * Moves a commodity row when a drag ends in the market list, removing it from the adapter and
 * inserting it at the drop index.
 */
package app.market.list;

import com.mobeta.android.dslv.DragSortListView;

import app.market.Commodity;

public class MarketDropListener implements DragSortListView.DropListener {
  public final MarketListFragment owner;

  public MarketDropListener(MarketListFragment owner) {
    this.owner = owner;
  }

	@Override
	public void drop(int from, int to) {
		if(MarketListFragment.getAdapter(owner).getCount() >= (to - 1) && MarketListFragment.getAdapter(owner).getCount() >= (from - 1)) {
			// Example: [A, B, C, D] with drop(3, 1) removes D to give [A, B, C], then inserts it
			// at 1 to give [A, D, B, C].
			Commodity commodity = MarketListFragment.getAdapter(owner).getItem(from);
			MarketListFragment.getAdapter(owner).remove(commodity);
			MarketListFragment.getAdapter(owner).insert(commodity, to);
		}
	}
}
