/*
 * Switches PaymentDkTransferFragment between free text and a creditor reference: it sets
 * referenceMode, which buildRequestBody reads to pick the fields it sends, shows either the text
 * and message labels and inputs or the reference label and input, focuses the input shown, and
 * moves the bottom divider.
 */
package app.payment.create;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorbelio.business.mobile.R;

import app.util3.AppUtils;

public class TransferTextTypeClickListener implements View.OnClickListener {

    public final PaymentDkTransferFragment owner;

    public TransferTextTypeClickListener(PaymentDkTransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.SelectorTextTypeToTextButton) {
            // Text mode shows two inputs, recipient text and message, with their labels.
            PaymentDkTransferFragment.setReferenceMode(this.owner, false);

            this.owner.textTypeToTextLabel.setVisibility(View.VISIBLE);
            this.owner.textTypeToMessageLabel.setVisibility(View.VISIBLE);
            this.owner.textTypeRefLabel.setVisibility(View.GONE);

            this.owner.toAccountTextEditText.setVisibility(View.VISIBLE);
            this.owner.toAccountTextEditText.requestFocus();
            this.owner.messageEditText.setVisibility(View.VISIBLE);
            this.owner.referenceEditText.setVisibility(View.GONE);

            // Text mode pushes the divider down to 425 dp to fit both inputs; reference mode uses
            // 340 dp. The cast needs a RelativeLayout parent.
            RelativeLayout.LayoutParams divider = (RelativeLayout.LayoutParams) this.owner.bottomDivider.getLayoutParams();
            divider.setMargins(0, AppUtils.dpToPx(425.0F), 0, 0);
            this.owner.bottomDivider.setLayoutParams(divider);
        } else if (view.getId() == R.id.SelectorTextTypeRefButton) {
            PaymentDkTransferFragment.setReferenceMode(this.owner, true);

            this.owner.textTypeToTextLabel.setVisibility(View.GONE);
            this.owner.textTypeToMessageLabel.setVisibility(View.GONE);
            this.owner.textTypeRefLabel.setVisibility(View.VISIBLE);

            this.owner.toAccountTextEditText.setVisibility(View.GONE);
            this.owner.messageEditText.setVisibility(View.GONE);
            this.owner.referenceEditText.setVisibility(View.VISIBLE);
            // Focus goes to the reference input since it is now the only visible text field.
            this.owner.referenceEditText.requestFocus();

            RelativeLayout.LayoutParams divider = (RelativeLayout.LayoutParams) this.owner.bottomDivider.getLayoutParams();
            divider.setMargins(0, AppUtils.dpToPx(340.0F), 0, 0);
            this.owner.bottomDivider.setLayoutParams(divider);
        }
    }
}
