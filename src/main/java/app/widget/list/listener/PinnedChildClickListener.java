/*
 * Child-click listener that looks up the list's pinned child-click listener on each click and
 * hands the click to its handleChildClick.
 */
package app.widget.list.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorbelio.business.widget.listview.expandable.PinnedHeaderExpandableListView;

public class PinnedChildClickListener implements ExpandableListView.OnChildClickListener {
	
	public final PinnedHeaderExpandableListView listView;

	public PinnedChildClickListener(PinnedHeaderExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// That listener must be a PinnedChildClickHandler, or the cast throws.
		final PinnedChildClickHandler l = (PinnedChildClickHandler)PinnedHeaderExpandableListView.getPinnedChildClickListener(listView);
		
		return l.handleChildClick(parent, v, groupPosition, childPosition, id);
	}

}
