/*
 * Handles taps on a PaymentReceiverFragment's creditor list. It records an analytics event and
 * takes the tapped PaymentReceiver from the fragment's receiver adapter. It then hands that
 * receiver to a CreditorSelectRunnable, which the list view runs about 50 ms later.
 */
package app.payment.currency;

import android.view.View;
import android.widget.AdapterView;

import app.payment.PaymentReceiver;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class CreditorItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Package-private so CreditorSelectRunnable can reach the fragment through this listener.
     */
    final PaymentReceiverFragment fragment;

    public CreditorItemClickListener(PaymentReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_TO, ActionName.CREDITOR_SELECTED);

        final PaymentReceiver receiver = (PaymentReceiver) PaymentReceiverFragment.getReceiverAdapter(fragment).items.get(position);

        PaymentReceiverFragment.getListView(fragment).postDelayed(
                new CreditorSelectRunnable(this, receiver),
                50L
        );
    }
}
