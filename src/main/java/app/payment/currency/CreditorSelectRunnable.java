/*
 * Delivers a chosen creditor to the fragment's selection callback when the list view runs it. The
 * fragment is reached through the click listener that created this runnable, and the callback is
 * looked up only at run time.
 */
package app.payment.currency;

import app.payment.PaymentReceiver;

public class CreditorSelectRunnable implements Runnable {
    private final PaymentReceiver receiver;
    private final CreditorItemClickListener list;

    public CreditorSelectRunnable(CreditorItemClickListener list, PaymentReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        PaymentReceiverFragment.getCallback(list.fragment).onReceiverSelected(receiver);
    }
}
