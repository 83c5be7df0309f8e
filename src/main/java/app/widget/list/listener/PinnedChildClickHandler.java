/*
 * Child-click logic for a pinned-header expandable list. Its onChildClick swallows clicks.
 * handleChildClick, called by PinnedChildClickListener, either collapses the group when the row
 * sits under the pinned header or forwards the click to the list's own child-click listener.
 */
package app.widget.list.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorbelio.business.widget.listview.expandable.PinnedHeaderExpandableListView;

public class PinnedChildClickHandler implements ChildClickListener {

	public final PinnedHeaderExpandableListView listView;

	public PinnedChildClickHandler(PinnedHeaderExpandableListView listView) {
		this.listView = listView;
	}

	/**
	 * Consumes the click without acting on it; the real handling is in handleChildClick.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		return true;
	}

	public boolean handleChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Maps the child to its flat index, then subtracts the first visible index to reach the
		// on-screen row. The row must be visible, or getChildAt returns null.
		final int flatPosition = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
		final View clickedView = parent.getChildAt(flatPosition - parent.getFirstVisiblePosition());
		final int top = clickedView.getTop();
		// E.g. a pinned offset of 0, a row top of 20 and a header height of 48 give 20 < 48, so
		// the group collapses.
		final int headerViewHeight = ((PinnedHeaderExpandableListView)parent).getHeaderViewHeight();

		// a click on a child hidden under the pinned header collapses its group
		if (PinnedHeaderExpandableListView.getPinnedHeaderOffset(listView) + top < headerViewHeight) {
			parent.collapseGroup(groupPosition);

			return true;
		}

		return PinnedHeaderExpandableListView.getChildClickListener(listView).onChildClick(parent, v, groupPosition, childPosition, id);
	}

}
