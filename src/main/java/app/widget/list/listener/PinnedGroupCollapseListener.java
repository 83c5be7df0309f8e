/*
 * Forwards each group collapse to the collapse listener registered on the pinned-header list, if
 * there is one. With none registered, the event is dropped.
 */
package app.widget.list.listener;

import android.widget.ExpandableListView;

import com.lorbelio.business.widget.listview.expandable.PinnedHeaderExpandableListView;

public class PinnedGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	
	public final PinnedHeaderExpandableListView listView;

	public PinnedGroupCollapseListener(PinnedHeaderExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGroupCollapse(int groupNumber) {
		if (PinnedHeaderExpandableListView.getGroupCollapseListener(listView) != null) {
			PinnedHeaderExpandableListView.getGroupCollapseListener(listView).onGroupCollapse(groupNumber);
		}
	}

}
