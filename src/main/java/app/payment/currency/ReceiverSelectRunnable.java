/*
 * Passes a tapped receiver to the host's ReceiverSelectListener when run. The listener is fetched
 * from the fragment at run time, so it is whatever onAttach last stored rather than what was there
 * at the tap.
 */
package app.payment.currency;

import app.payment.PaymentReceiver;

public class ReceiverSelectRunnable implements Runnable {
    private final ReceiverItemClickListener list;
    private final PaymentReceiver receiver;

    public ReceiverSelectRunnable(ReceiverItemClickListener list, PaymentReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        final PaymentSelectToReceiverFragment.ReceiverSelectListener cb = PaymentSelectToReceiverFragment.getCallback(list.fragment);
        cb.onReceiverSelected(receiver);
    }
}
