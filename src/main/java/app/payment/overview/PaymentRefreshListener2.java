/*
 * Runs the search dialog's server searches for PaymentOverviewFragment2. Each search starts a
 * future-payments load with the dialog's query data, and a PendingPaymentsCallback hands the
 * result back to the dialog's listener. Cancelling the search cancels the service's
 * approvalRequest.
 */
package app.payment.overview;

import app.base.BaseActivity;
import app.ui.dialog.model.ModelRecord;
import app.payment.model.PaymentService;
import app.search.dialog.SearchDialog;

public class PaymentRefreshListener2 implements SearchDialog.ServerSearchHandler {

  public final PaymentOverviewFragment2 owner;

  public PaymentRefreshListener2(PaymentOverviewFragment2 owner) {
    this.owner = owner;
  }

  @Override public void startSearch(ModelRecord data, SearchDialog.ResultListener callback) {
    PaymentService service = PaymentService.getInstance();
    service.loadFuturePayments(
        new PendingPaymentsCallback(this, (BaseActivity) owner.getActivity(), null, null, true, callback),
        null, data);
  }

  @Override public void onSearchCancelled() {
    PaymentService service = PaymentService.getInstance();
    service.cancelRequest(service.approvalRequest);
  }
}
