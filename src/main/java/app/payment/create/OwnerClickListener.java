/*
 * Opens the PaymentDkFicFragment type selector when the view is clicked.
 */
package app.payment.create;

import android.view.View;

public class OwnerClickListener implements View.OnClickListener {
   public final PaymentDkFicFragment owner;

   public OwnerClickListener(PaymentDkFicFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      PaymentDkFicFragment.showTypeSelector(this.owner);
   }
}
