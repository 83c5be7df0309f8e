/*
 * Turns a payment load result into the event the search dialog listens for. On success, each
 * returned payment is copied into a list of Transaction items and sent through onItemSelected. On
 * failure, onItemDeselected receives an event with a null list. Cleanup does nothing.
 */
package app.payment.overview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

import app.ui.dialog.model.Transaction;
import app.payment.PaymentListEvent;
import app.payment.model.Payment;
import app.payment.model.PaymentFutureResult;
import app.common.base.ResultCallback;
import app.search.dialog.SearchDialog;
import net.rentarex.RequestResult;

public class PendingPaymentsCallback extends ResultCallback<PaymentFutureResult> {

  public final SearchDialog.ResultListener callback;

  public PendingPaymentsCallback(PaymentRefreshListener2 owner, Activity activity, Fragment fragment, View view, boolean showDialog,
      SearchDialog.ResultListener callback) {
    super(activity, fragment, view, showDialog);
    this.callback = callback;
  }

  @Override
  public void showFailure(RequestResult<PaymentFutureResult> result) {
    callback.onItemDeselected(new PaymentListEvent( null));
  }

  @Override
  public void showSuccess(RequestResult<PaymentFutureResult> result) {
    ArrayList<Transaction> items = new ArrayList<>();
    // Each Payment is added as a Transaction, so Payment must be a Transaction subtype for this to
    // compile.
    for(Payment payment : result.data.payments) {
      items.add(payment);
    }
    PaymentListEvent data = new PaymentListEvent(items);
    callback.onItemSelected(data);
  }

  @Override public void onCleanup() { }
}
