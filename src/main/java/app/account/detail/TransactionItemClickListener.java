package app.account.detail;

import android.view.View;
import android.widget.AdapterView;

import app.payment.transaction.Transaction;
import app.search.dialog.SearchDialog;

/**
 * Inner class to handle the Account Items List selections.
 *
 */
public class TransactionItemClickListener implements AdapterView.OnItemClickListener {
    /** TransactionListFragment to use. */
    private final TransactionListFragment parent;

    /**
     * Constructor.
     *
     * @param parent TransactionListFragment
     */
    public TransactionItemClickListener(final TransactionListFragment parent) {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        TransactionListFragment fragment = this.parent;
        // Clicks are ignored while the fragment has no callback.
        if (fragment.callback != null) {

            final TransactionListFragment fragment1 = this.parent;
            final TransactionListFragment fragment2 = this.parent;
            final SearchDialog.SearchAdapter adapter1 = fragment2.searchAdapter;
            // The click position indexes adapter1.items directly, so the list must have no header
            // rows before the items.
            final Transaction transaction = (Transaction) adapter1.items.get(position);
            fragment1.callback.onResult(transaction);
        }
    }
}
