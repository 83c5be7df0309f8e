/*
 * Moves a row of IndexListFragment's adapter to the position where a drag-sort list reports it was
 * dropped.
 */
package app.market.list;

import com.mobeta.android.dslv.DragSortListView;

import app.market.Government;

import static app.market.list.IndexListFragment.getAdapter;

public class IndexDropListener implements DragSortListView.DropListener
{
	public final IndexListFragment owner;

	public IndexDropListener(IndexListFragment pOwner)
	{
		this.owner = pOwner;
	}

	@Override
	public void drop(int pFrom, int pTo)
	{
		if (getAdapter(owner).getCount() >= pTo - 1 && getAdapter(owner).getCount() >= pFrom - 1)
		{
			Government item = getAdapter(owner).getItem(pFrom);
			// Moving from 0 to 2 in A,B,C: the remove gives B,C, and inserting at 2 gives B,C,A.
			getAdapter(owner).remove(item);
			getAdapter(owner).insert(item, pTo);
		}
	}
}
