/*
 * Relays change and invalidation notices from an observed data set to the wrapped adapter, so the
 * wrapper raises the matching notice of its own.
 */
package app.ui.sortlist.listener;

import android.database.DataSetObserver;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Adapter data observer
 */
public class AdapterDataObserver extends DataSetObserver {

    /** The adapter */
    public final DragSortListView.AdapterWrapper adapter;

    public AdapterDataObserver(final DragSortListView.AdapterWrapper adapter, final DragSortListView listView) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Invalidation is passed on as invalidation, not as a change, so the two kinds of notice stay
     * distinct.
     */
    @Override
    public void onInvalidated() {
        this.adapter.notifyDataSetInvalidated();
    }
}
