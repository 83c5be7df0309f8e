/*
 * Starts a payment load on the fragment when the list asks for more items.
 */
package app.payment.overview;

import app.widget.list.LoadMoreCallback;

public class RefreshTask extends LoadMoreCallback {
    public final PaymentOverviewFragment fragment;

    public RefreshTask(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Set first so the flag is already true while loadPayments runs.
        this.isLoading = true;
        this.fragment.loadPayments();
    }
}
