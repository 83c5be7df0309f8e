/*
 * Applies a choice from the FicType selector list to the owning PaymentDkFicFragment.
 */
package app.payment.create;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import app.widget.dialog.ItemClickCallback;

public class ItemSelectListener implements ItemClickCallback {
   public final PaymentDkFicFragment owner;

   public ItemSelectListener(PaymentDkFicFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onItemClick(DialogInterface dialog, AdapterView<?> parent, View view, int position, long id) {
      // Index and type are stored before refreshViews so the refreshed views show the new
      // selection; the item at position is cast to FicType.
      PaymentDkFicFragment.setTypeIndex(this.owner, position);
      PaymentDkFicFragment.setType(this.owner, (PaymentDkFicFragment.FicType)PaymentDkFicFragment.getTypeAdapter(this.owner).items.get(position));
      PaymentDkFicFragment.refreshViews(this.owner);
   }
}
