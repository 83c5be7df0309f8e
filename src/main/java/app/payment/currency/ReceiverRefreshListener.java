/*
 * Forwards a swipe-to-refresh gesture to the fragment's refresh, which clears the list and
 * requests the first receiver page again.
 */
package app.payment.currency;

import android.support.v4.widget.SwipeRefreshLayout;

public class ReceiverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PaymentSelectToReceiverFragment fragment;

    public ReceiverRefreshListener(PaymentSelectToReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
