/*
 * Applies server search results to the owner's result list. When selection arrives, the adapter is
 * refilled, rows are checked in single-selection mode and the loading and more-available flags are
 * updated. When deselection arrives, only those flags change. Both callbacks do nothing once the
 * owner is stopped.
 */
package app.search.dialog;

import app.ui.dialog.model.Transaction;
import app.payment.PaymentListEvent;

/**
 * Listen to 'results back from server' events.
 */
public class SearchResultsListener implements SearchDialog.ResultListener {

    public final SearchDialog owner;

    public SearchResultsListener(SearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(PaymentListEvent event) {
        // Results that arrive after the owner has stopped are dropped, so views are never touched
        // then.
        if (this.owner.stopped) {
            return;
        }
        // The adapter is cleared first, so each event replaces the earlier results instead of
        // adding to them.
        this.owner.searchAdapter.clear();
        for (Transaction obj : event.transactions) {
            this.owner.searchAdapter.items.add(obj);
        }
        int count = this.owner.searchAdapter.getCount();
        // Each row is checked only if its recipient matches the owner's selection id, ignoring
        // case; every other row is unchecked, so a stale check cannot remain.
        if (this.owner.isSingleSelection()) {
            for (int i = 0; i < count; i++) {
                Transaction reg = (Transaction) this.owner.searchAdapter.getItem(i);
                if (reg.getRecipient().equalsIgnoreCase(this.owner.getSelectionId())) {
                    this.owner.resultList.setItemChecked(i, true);
                } else {
                    this.owner.resultList.setItemChecked(i, false);
                }
            }
        }
        // An empty result leaves the adapter in the loading state; any rows clear it.
        if (this.owner.searchAdapter.getCount() == 0) {
            this.owner.searchAdapter.setLoading(true);
        } else {
            this.owner.searchAdapter.setLoading(false);
        }
        this.owner.searchAdapter.notifyDataSetChanged();
        // The flag is set after notifyDataSetChanged, so the change shows on the adapter's next
        // refresh.
        this.owner.searchAdapter.setMoreAvailable(false);
    }

    /**
     * Only the flags change here; the list contents stay as they were.
     */
    @Override
    public void onItemDeselected(PaymentListEvent event) {
        if (this.owner.stopped) {
            return;
        }
        this.owner.searchAdapter.setMoreAvailable(false);

        if (this.owner.searchAdapter.getCount() == 0) {
            this.owner.searchAdapter.setLoading(true);
        } else {
            this.owner.searchAdapter.setLoading(false);
        }
    }
}
