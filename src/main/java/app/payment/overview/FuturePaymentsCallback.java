/*
 * Handles the result of the future-payments load for PaymentOverviewFragment2. On success it
 * stores the data and attaches the owner's adapter to its list as both data source and scroll
 * listener. It then shows the adapter with the no-future-payments message for an empty list. On
 * failure it reports the error against the list view.
 */
package app.payment.overview;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorbelio.business.mobile.R;

import app.payment.model.PaymentFutureResult;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class FuturePaymentsCallback extends ResultCallback<PaymentFutureResult> {

  public final PaymentOverviewFragment2 owner;

  public FuturePaymentsCallback(PaymentOverviewFragment2 owner, Fragment fragment, View view, boolean showDialog) {
    super(fragment.getActivity(), fragment, view, showDialog);
    this.owner = owner;
  }

  @Override
  public void onCleanup() {
    // Cleanup also sets the owner's canLoadMore to false, in addition to clearing the loading
    // flag.
    owner.canLoadMore = false;
    owner.loadMoreListener.isLoading = false;
  }

  @Override
  public void showFailure(RequestResult<PaymentFutureResult> result) {
    owner.handleError(result, owner.listView);
  }

  @Override
  public void showSuccess(RequestResult<PaymentFutureResult> result) {
    owner.onPaymentsLoaded(result.data);
    owner.listView.setAdapter(owner.adapter);
    owner.listView.setOnScrollListener(owner.adapter);
    owner.showAdapter(owner.adapter, R.string.payment_overview_no_future_payments, owner.listView);
  }
}
