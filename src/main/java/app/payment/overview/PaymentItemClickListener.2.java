package app.payment.overview;

import android.view.View;
import android.widget.AdapterView;

import app.payment.model.Payment;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class PaymentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final PaymentFolderFragment owner;

    public PaymentItemClickListener(PaymentFolderFragment owner) {
        this.owner = owner;
    }

    /**
     * Position indexes the owner's adapter items directly, so it must match that adapter's
     * indices. The host is told before the tracking call.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Payment payment = (Payment) owner.getAdapter().items.get(position);

        owner.getHostCallback().onPaymentSelected(payment, owner.getFolder());
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOLDER_CONTENT, ActionName.PAYMENT_INFO);

    }
}
