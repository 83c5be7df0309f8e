/*
 * Turns a swipe-to-refresh gesture on the overview into a call to the overview host's
 * onPaymentsReset; the listener does no loading itself.
 */
package app.payment.overview;

import android.support.v4.widget.SwipeRefreshLayout;

public class PaymentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PaymentOverviewFragment fragment;

    public PaymentRefreshListener(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        PaymentOverviewFragment.getOverviewHost(this.fragment).onPaymentsReset();
    }
}
