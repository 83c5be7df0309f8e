/*
 * When more rows are requested, sets the loading flag and then asks PaymentOverviewFragment2 to
 * load payments.
 */
package app.payment.overview;

import app.widget.list.LoadMoreCallback;

public class LoadMoreListener extends LoadMoreCallback {

  public final PaymentOverviewFragment2 owner;

  public LoadMoreListener(PaymentOverviewFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void onLoadMore() {
    isLoading = true;
    owner.loadPayments();
  }
}
