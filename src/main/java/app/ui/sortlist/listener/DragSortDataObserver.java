/*
 * On either a change or an invalidation of the data set, cancels the list view's drag, but only
 * while its drag state reads 4. In any other state the notice is ignored.
 */
package app.ui.sortlist.listener;

import android.database.DataSetObserver;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Observes for data changed / invalidated
 */
public class DragSortDataObserver extends DataSetObserver {

    /** The list view */
    public final DragSortListView listView;

    public DragSortDataObserver(final DragSortListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        if (DragSortListView.getDragState(this.listView) == 4) {
            this.listView.cancelDrag();
        }
    }

    @Override
    public void onInvalidated() {
        if (DragSortListView.getDragState(this.listView) == 4) {
            this.listView.cancelDrag();
        }
    }
}
