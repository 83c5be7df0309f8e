package app.payment.overview;

import android.view.View;
import android.widget.AdapterView;

import app.payment.model.Payment;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class PaymentItemClickListener implements AdapterView.OnItemClickListener {
    public final PaymentOverviewFragment fragment;
    public final PaymentFolderFragment owner;

    public PaymentItemClickListener(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
        this.owner = null;
    }

    public PaymentItemClickListener(PaymentFolderFragment owner) {
        this.fragment = null;
        this.owner = owner;
    }

    /**
     * The position indexes the adapter's items directly, and the item is cast to Payment. The
     * screen is tracked after the payment is opened.
     * For a folder owner, position indexes the owner's adapter items directly, so it must match
     * that adapter's indices. The host is told before the tracking call.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (owner != null) {
            Payment payment = (Payment) owner.getAdapter().items.get(position);

            owner.getHostCallback().onPaymentSelected(payment, owner.getFolder());
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOLDER_CONTENT, ActionName.PAYMENT_INFO);
            return;
        }
        PaymentOverviewFragment.getOverviewHost(this.fragment).onPaymentSelected((Payment) PaymentOverviewFragment.getAdapter(this.fragment).items.get(position), null);
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOR_APPROVAL, ActionName.PAYMENT_INFO);
    }
}
