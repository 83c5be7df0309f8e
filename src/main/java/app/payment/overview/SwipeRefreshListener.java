/*
 * On a swipe-to-refresh gesture, asks PaymentOverviewFragment2's listener to reset payments;
 * nothing is reloaded directly here.
 */
package app.payment.overview;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final PaymentOverviewFragment2 owner;

  public SwipeRefreshListener(PaymentOverviewFragment2 owner) {
    this.owner = owner;
  }

  @Override public void onRefresh() {
    owner.listener.onPaymentsReset();
  }
}
