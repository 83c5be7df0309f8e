package app.widget.list.listener;

import android.widget.ExpandableListView;

/**
 * Group expand listener with an extra callback used by the pinned expandable list view.
 */
public interface PinnedGroupExpandCallback extends ExpandableListView.OnGroupExpandListener {

	/**
	 * Called instead of onGroupExpand when the expanded group is not the last clicked group.
	 */
	public void onPinnedGroupExpand(int groupNumber);

}
