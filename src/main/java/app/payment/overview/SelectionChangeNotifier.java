/*
 * Reacts to each selection toggle from the overview's long-click listener, which passes the
 * toggled payment and the new selection size.
 */
package app.payment.overview;

import app.payment.model.Payment;

public class SelectionChangeNotifier implements PaymentOverviewFragment.SelectionChangeListener {
    public final PaymentOverviewFragment fragment;

    public SelectionChangeNotifier(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(Payment p, int paymentsToApprove) {
        // Zero means the last selected payment was just removed, so the selection is treated as
        // cancelled rather than tracked.
        if (paymentsToApprove == 0) {
            PaymentOverviewFragment.runPendingUpdate(this.fragment);
            this.fragment.trackCancelSelection();
            return;
        }
        this.fragment.trackSelection(p);
        PaymentOverviewFragment.reloadPayments(this.fragment);
    }
}
