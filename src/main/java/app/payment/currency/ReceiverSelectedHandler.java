/*
 * Ends receiver selection from a search dialog. The chosen object is cast to PaymentReceiver and
 * placed in an Intent under PAYMENT_SELECT_TO. That Intent is set as the activity result with code
 * 1 before the activity is sent back, because a result must be set before the activity finishes.
 */
package app.payment.currency;

import android.content.Intent;

import app.payment.PaymentReceiver;
import app.search.dialog.SearchDialog;

/*
 * Search dialog callback for handling selecting a receiver
 */
public class ReceiverSelectedHandler implements SearchDialog.ResultCallback {

    private final PaymentSelectToReceiverFragment fragment;

    public ReceiverSelectedHandler(PaymentSelectToReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object selectedReceiverObj) {
        PaymentReceiver selectedReceiver = (PaymentReceiver) selectedReceiverObj;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("PAYMENT_SELECT_TO", selectedReceiver);
        fragment.getActivity().setResult(1, returnIntent);
        fragment.getActivity().onBackPressed();
    }
}
