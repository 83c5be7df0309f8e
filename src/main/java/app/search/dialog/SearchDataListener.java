/*
 * Receives payment list events for the search fragment and does nothing while the fragment is
 * stopped. onItemSelected clears the result adapter, refills it with the event's transactions and
 * turns paging off. onItemDeselected only turns paging off. Both methods put an adapter that ends
 * up empty into the loading state.
 */
package app.search.dialog;

import app.payment.PaymentListEvent;
import app.ui.dialog.model.Transaction;

public class SearchDataListener implements SearchDialog.ResultListener {
    public final SearchDialogFragment owner;

    public SearchDataListener(SearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(PaymentListEvent paymentListEvent) {
        if (owner.stopped == false) {
            SearchDialogFragment.SearchResultAdapter adapter = (SearchDialogFragment.SearchResultAdapter) owner.searchAdapter;
            adapter.clear();

            for (Transaction transaction : paymentListEvent.transactions) {
                owner.searchAdapter.items.add(transaction);

                // isSelected compares recipients, so a new transaction whose recipient matches an
                // already selected one is marked selected as well; selectedItems is not cleared
                // here, so it can gain repeated entries.
                if (((SearchDialogFragment.SearchResultAdapter) owner.searchAdapter).isSelected(transaction)) {
                    adapter.selectedItems.add(transaction);
                }
            }

            if (owner.searchAdapter.getCount() == 0) {
                owner.searchAdapter.setLoading(true);
            }

            owner.searchAdapter.notifyDataSetChanged();

            owner.searchAdapter.setMoreAvailable(false);
        }
    }

    @Override
    public void onItemDeselected(PaymentListEvent paymentListEvent) {
        if (owner.stopped == false) {
            owner.searchAdapter.setMoreAvailable(false);

            if (owner.searchAdapter.getCount() == 0) {
                owner.searchAdapter.setLoading(true);
            }
        }
    }
}
