/*
 * Passes a search-dialog result to the host's TransactionSelectedListener as the chosen
 * transaction, with a click offset of 0 because no list row was tapped.
 */
package app.account.detail;

import app.payment.transaction.Transaction;
import app.search.dialog.SearchDialog;

public class TransactionSelectListener implements SearchDialog.ResultCallback {
    public final TransactionsFragment2 page;

    public TransactionSelectListener(TransactionsFragment2 page) {
        this.page = page;
    }

    @Override
    public void onResult(Object result) {
        page.listener.onTransactionSelected((Transaction) result, 0);
    }
}
