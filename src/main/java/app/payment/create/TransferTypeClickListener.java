/*
 * Opens the speed selector of its PaymentDkTransferFragment on any click; the choice returns
 * through onActivityResult with request code 444.
 */
package app.payment.create;

import android.view.View;

public class TransferTypeClickListener implements View.OnClickListener {

    public final PaymentDkTransferFragment owner;

    public TransferTypeClickListener(PaymentDkTransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.showTransferTypeSelector();
    }
}
