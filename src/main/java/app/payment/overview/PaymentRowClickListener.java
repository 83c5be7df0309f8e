/*
 * Forwards a tapped row of a PaymentFutureList to that fragment's callback, passing the adapter
 * item at the clicked position; nothing happens while no callback is set.
 */
package app.payment.overview;

import android.view.View;
import android.widget.AdapterView;

public class PaymentRowClickListener implements AdapterView.OnItemClickListener {
    public final PaymentFutureList fragment;

    public PaymentRowClickListener(PaymentFutureList fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragment.callback != null) {
            fragment.callback.onResult(fragment.searchAdapter.items.get(i));
        }
    }
}
