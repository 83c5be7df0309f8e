/*
 * Can be passed wherever a collapse listener is required and collapses need no handling.
 */
package app.widget.list.listener;

import android.widget.ExpandableListView;

/**
 * Default no-op group collapse listener.
 */
public class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	@Override
	public void onGroupCollapse(int arg0) {

	}

}
