/*
 * Routes group expands to the list's expand callback. It compares each expand against a static
 * clicked position to tell an expand from a click apart from any other kind.
 */
package app.widget.list.listener;

import android.widget.ExpandableListView;

import com.lorbelio.business.widget.listview.expandable.PinnedHeaderExpandableListView;

public class PinnedGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	
	public final PinnedHeaderExpandableListView listView;

	public PinnedGroupExpandListener(PinnedHeaderExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGroupExpand(int groupNumber) {
		if (PinnedHeaderExpandableListView.getGroupExpandCallback(listView) != null) {
			// clickedGroupPosition is static, so every list shares it. A match goes to
			// onGroupExpand, and any other expand goes to onPinnedGroupExpand.
			if (PinnedHeaderExpandableListView.clickedGroupPosition == groupNumber) {
				PinnedHeaderExpandableListView.getGroupExpandCallback(listView).onGroupExpand(groupNumber);
			} else {
				PinnedHeaderExpandableListView.getGroupExpandCallback(listView).onPinnedGroupExpand(groupNumber);
			}
		}
		// Reset even when no callback is set, so a recorded click applies to one expand only.
		PinnedHeaderExpandableListView.clickedGroupPosition = -1;
	}

}
