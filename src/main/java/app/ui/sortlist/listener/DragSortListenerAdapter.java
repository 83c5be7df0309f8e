package app.ui.sortlist.listener;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Implementation of {@link DragSortListView.DragSortListener} bound to a list view.
 */
public class DragSortListenerAdapter implements DragSortListView.DragSortListener {

    /** The list view */
    public final DragSortListView listView;

    /**
     * Only stores the list view it is bound to.
     */
    public DragSortListenerAdapter(final DragSortListView listView) {
        super();
        this.listView = listView;
    }
}
