/*
 * Cycles the period shown by every row of IndexListFragment whenever any row is tapped.
 */
package app.market.list;

import android.view.View;
import android.widget.AdapterView;

import static app.market.list.IndexListFragment.getSelectedTab;
import static app.market.list.IndexListFragment.getTabNames;

public class IndexItemClickListener implements AdapterView.OnItemClickListener
{
	public final IndexListFragment owner;

	public IndexItemClickListener(IndexListFragment pOwner)
	{
		this.owner = pOwner;
	}


	@Override
	public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId)
	{
		if (owner.dragging)
		{
			// abort clicking while dragging
			return;
		}

		// go to next period
		if (getTabNames(owner) != null)
		{
			// This runs only after applyIndexData has stored the period names.
			int tabCount = getTabNames(owner).length;
			// With three periods and tab 2 selected, (2 + 1) % 3 gives 0, wrapping back to the
			// first period.
			owner.selectedTab = (getSelectedTab(owner) + 1) % tabCount;
		}

		// redraw list to show new data
		owner.adapter.notifyDataSetInvalidated();
	}
}
