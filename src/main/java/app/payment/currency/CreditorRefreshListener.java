/*
 * Forwards a swipe-to-refresh gesture to the fragment's loadCreditors, so pulling the list down
 * reloads the creditors.
 */
package app.payment.currency;

import android.support.v4.widget.SwipeRefreshLayout;

public class CreditorRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PaymentReceiverFragment fragment;

    public CreditorRefreshListener(PaymentReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadCreditors();
    }
}
