/*
 * Forwards a tap in the transactions list to the host's TransactionSelectedListener, together with
 * the tapped row's top offset.
 */
package app.account.detail;

import android.view.View;
import android.widget.AdapterView;

import app.payment.transaction.Transaction;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final TransactionsFragment2 page;

    public ItemClickListener(TransactionsFragment2 page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes adapter.items directly and the item is cast to Transaction.
        page.listener.onTransactionSelected((Transaction) page.adapter.items.get(position), view.getTop());
    }
}
