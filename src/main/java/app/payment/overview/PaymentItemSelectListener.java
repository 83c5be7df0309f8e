/*
 * Opens a tapped row of PaymentOverviewFragment2's list. The payment at that position in the owner
 * adapter's items goes to the owner's listener. A payment-info screen view is then tracked under
 * the future page.
 */
package app.payment.overview;

import android.view.View;
import android.widget.AdapterView;

import app.payment.model.Payment;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class PaymentItemSelectListener implements AdapterView.OnItemClickListener {

  public final PaymentOverviewFragment2 owner;

  public PaymentItemSelectListener(PaymentOverviewFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    owner.listener.onPaymentSelected((Payment) owner.adapter.items.get(pos), null);
    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FUTURE,
        ActionName.PAYMENT_INFO);
  }
}
