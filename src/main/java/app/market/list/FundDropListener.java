/*
 * Moves a fund row when a drag ends in the funds list, taking it out of the adapter and
 * reinserting it at the drop index.
 */
package app.market.list;

import com.mobeta.android.dslv.DragSortListView;

import app.market.Paper;

public class FundDropListener implements DragSortListView.DropListener {
  public final FundsListFragment owner;

  public FundDropListener(FundsListFragment owner) {
    this.owner = owner;
  }

	@Override
	public void drop(int from, int to) {
		if(FundsListFragment.getAdapter(owner).getCount() >= (to - 1) && FundsListFragment.getAdapter(owner).getCount() >= (from - 1)) {
			// For [A, B, C], drop(0, 2) removes A to give [B, C], then inserts it at 2 to give [B,
			// C, A].
			Paper paper = FundsListFragment.getAdapter(owner).getItem(from);
			FundsListFragment.getAdapter(owner).remove(paper);
			FundsListFragment.getAdapter(owner).insert(paper, to);
		}
	}
}
