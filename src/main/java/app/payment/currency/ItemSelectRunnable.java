/*
 * Hands an account chosen in the from-account list to the fragment's callback when the list view
 * runs it after the post delay.
 */
package app.payment.currency;

import app.payment.FromAccount;

public class ItemSelectRunnable implements Runnable {
    public final ItemClickListener listener;
    public final FromAccount item;

    public ItemSelectRunnable(ItemClickListener listener, FromAccount item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        PaymentSelectFromAccountFragment.getCallback(this.listener.owner).onAccountSelected(this.item);
    }
}
