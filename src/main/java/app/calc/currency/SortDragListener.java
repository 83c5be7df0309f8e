/*
 * Handles a drop by removing the rate at index from and reinserting it at index to in the
 * fragment's adapter, then refreshing the list, when the count check passes.
 */
package app.calc.currency;

import com.mobeta.android.dslv.DragSortListView;

import app.model.currency.CurrencyRate;

public class SortDragListener implements DragSortListView.DropListener
{
	private final CurrencyListFragment sortFragment;

	public SortDragListener(CurrencyListFragment sortFragment)
	{
		this.sortFragment = sortFragment;
	}

	@Override
	public void drop(int from, int to)
	{
		if(sortFragment.getAdapter().getCount() >= to - 1 && sortFragment.getAdapter().getCount() >= from - 1)
		{
			CurrencyRate item = sortFragment.getAdapter().getItem(from);
			sortFragment.getAdapter().remove(item);
			// The insert uses the list already shortened by the remove.
			sortFragment.getAdapter().insert(item, to);
			sortFragment.getAdapter().notifyDataSetChanged();
		}
	}
}
