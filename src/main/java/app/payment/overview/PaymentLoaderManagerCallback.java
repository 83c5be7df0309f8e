/*
 * Runs the search dialog's server-side searches against the payments-for-approval service and
 * cancels that request when the dialog gives up.
 */
package app.payment.overview;

import app.payment.model.PaymentService;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.ModelRecord;

public class PaymentLoaderManagerCallback implements SearchDialog.ServerSearchHandler {
    public final PaymentOverviewFragment fragment;

    public PaymentLoaderManagerCallback(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startSearch(ModelRecord searchCriteria, SearchDialog.ResultListener selectionCallback) {
        PaymentService service = PaymentService.getInstance();
        // Built in silent mode with no fragment or progress view, and given the dialog's listener
        // so PaymentListLoaderCallback can report results or failure straight to it.
        PaymentListLoaderCallback callback = new PaymentListLoaderCallback(this, this.fragment.getActivity(), null, null, true, selectionCallback);
        service.loadPaymentsForApproval(callback, null, searchCriteria);
    }

    @Override
    public void onSearchCancelled() {
        PaymentService service = PaymentService.getInstance();
        service.cancelRequest(service.approvalRequest);
    }
}
