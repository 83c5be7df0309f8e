/*
 * Turns a tap on the from-account list into a selection: it takes the account at the tapped
 * position from the adapter's items and posts an ItemSelectRunnable on the list view to deliver it
 * 50 ms later.
 */
package app.payment.currency;

import android.view.View;
import android.widget.AdapterView;

import app.payment.FromAccount;

public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final PaymentSelectFromAccountFragment owner;

    public ItemClickListener(PaymentSelectFromAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FromAccount account = (FromAccount) PaymentSelectFromAccountFragment.getAdapter(this.owner).items.get(position);
        PaymentSelectFromAccountFragment.getListView(this.owner).postDelayed(new ItemSelectRunnable(this, account), 50L);
    }
}
