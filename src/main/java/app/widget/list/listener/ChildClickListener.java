/*
 * Child-click listener type that adds no methods of its own.
 */
package app.widget.list.listener;

import android.widget.ExpandableListView;

public interface ChildClickListener extends ExpandableListView.OnChildClickListener {
	
	
	
}
