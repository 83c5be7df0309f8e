/*
 * Receives the result of a payment load for PaymentOverviewFragment2. Success hands the data to
 * the owner's onPaymentsLoaded, and failure goes to the owner's handleError with no view. Cleanup
 * clears the load-more listener's loading flag so that another page can be requested.
 */
package app.payment.overview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.payment.model.PaymentFutureResult;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class FolderPaymentsCallback extends ResultCallback<PaymentFutureResult> {

  public final PaymentOverviewFragment2 owner;

  public FolderPaymentsCallback(PaymentOverviewFragment2 owner, Activity activity, Fragment fragment, View view, boolean showDialog) {
    super(activity, fragment, view, showDialog);
    this.owner = owner;
  }

  @Override
  public void onCleanup() {
    owner.loadMoreListener.isLoading = false;
  }

  @Override
  public void showFailure(RequestResult<PaymentFutureResult> result) {
    owner.handleError(result, null);
  }

  @Override
  public void showSuccess(RequestResult<PaymentFutureResult> result) {
    owner.onPaymentsLoaded(result.data);
  }
}
