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

    public PaymentItemClickListener(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The position indexes the adapter's items directly, and the item is cast to Payment. The
     * screen is tracked after the payment is opened.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PaymentOverviewFragment.getOverviewHost(this.fragment).openPayment((Payment) PaymentOverviewFragment.getAdapter(this.fragment).items.get(position), null);
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOR_APPROVAL, ActionName.PAYMENT_INFO);
    }
}
