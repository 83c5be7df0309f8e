/*
 * Runs search dialog queries against the server. startSearch requests receivers of the fragment's
 * payment type with the dialog's search model and no continuation cursor, reporting through a
 * ReceiverListCallback to the dialog's listener. onSearchCancelled cancels the request held in
 * PaymentManager's accountReceiversTask.
 */
package app.payment.currency;

import app.ui.dialog.model.ModelRecord;
import app.payment.PaymentManager;
import app.search.dialog.SearchDialog.ResultListener;
import app.search.dialog.SearchDialog.ServerSearchHandler;

public class ReceiverListLoader implements ServerSearchHandler {

    private final PaymentSelectToReceiverFragment fragment;

    public ReceiverListLoader(PaymentSelectToReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startSearch(ModelRecord searchModel, ResultListener callback) {
        PaymentManager.getInstance().loadAccountList(
                new ReceiverListCallback(this, fragment.getActivity(), null, null, true, callback),
                PaymentSelectToReceiverFragment.getPaymentTypeOf(fragment),
                null,
                searchModel
        );
    }

    @Override
    public void onSearchCancelled() {
        // Cancel any on-going search
        PaymentManager paymentManager = PaymentManager.getInstance();
        paymentManager.cancelRequest(paymentManager.accountReceiversTask);
    }
}
