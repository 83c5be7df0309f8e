/*
 * Handles taps on the receiver list. It records an analytics event and reads the tapped
 * PaymentReceiver from the fragment's adapter at click time. It then posts a
 * ReceiverSelectRunnable, which the list view runs about 50 ms later to pass the receiver to the
 * host callback.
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

public class ReceiverItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Package-private so ReceiverSelectRunnable can reach the fragment.
     */
    final PaymentSelectToReceiverFragment fragment;

    public ReceiverItemClickListener(PaymentSelectToReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_TO, ActionName.ACCOUNT_SELECTED);

        final PaymentReceiver receiver = (PaymentReceiver) PaymentSelectToReceiverFragment.getAdapter(fragment).items.get(position);

        PaymentSelectToReceiverFragment.getListView(fragment).postDelayed(
                new ReceiverSelectRunnable(this, receiver),
                50L
        );
    }
}
