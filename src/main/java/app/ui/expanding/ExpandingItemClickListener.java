/*
 * Toggles list rows on click: an expanded item is collapsed, and any other item is expanded, after
 * which reset is called on the list.
 */
package app.ui.expanding;

import android.view.View;
import android.widget.AdapterView;

import com.lorbelio.business.widget.listview.expanding.ExpandingListView;

public class ExpandingItemClickListener implements AdapterView.OnItemClickListener
{
    public final ExpandingListView listView;

    public ExpandingItemClickListener(ExpandingListView view)
    {
        listView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View clicked, int pos, long id)
    {
        // The position comes from the clicked view rather than the pos argument, and every adapter
        // item must implement ExpandableItem or the cast fails.
        final ExpandableItem itemByPosition = (ExpandableItem) listView.getItemAtPosition(
            listView.getPositionForView(clicked));

        if (itemByPosition.isExpanded())
        {
            ExpandingListView.collapseCell(listView, clicked);
        }
        else
        {
            ExpandingListView.expandCell(listView, clicked);
            ExpandingListView.reset(listView);
        }
    }
}
