/*
 * Switches FiPaymentCreateFragment between free text and a reference: it sets the reference flag
 * through setUseReference, swaps which label and input are visible, moves focus to the shown
 * input, and repositions the bottom divider to fit.
 */
package app.payment.create;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorbelio.business.mobile.R;

import app.util3.AppUtils;

public class TextTypeClickListener implements View.OnClickListener {

    public final FiPaymentCreateFragment owner;

    public TextTypeClickListener(FiPaymentCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.SelectorTextTypeToTextButton) {
            // Free-text mode: the transfer-type label and recipient text input show while the
            // reference label and input hide.
            FiPaymentCreateFragment.setUseReference(this.owner, false);

            this.owner.transferTypeLabel.setVisibility(View.VISIBLE);
            this.owner.referenceLabel.setVisibility(View.GONE);

            this.owner.toAccountTextEditText.setVisibility(View.VISIBLE);
            this.owner.toAccountTextEditText.requestFocus();
            this.owner.referenceInput.setVisibility(View.GONE);

            // The divider's top margin depends on which input is visible: 380 dp in text mode and
            // 340 dp in reference mode. The cast requires the divider to sit in a RelativeLayout.
            RelativeLayout.LayoutParams divider = (RelativeLayout.LayoutParams) this.owner.bottomDivider.getLayoutParams();
            divider.setMargins(0, AppUtils.dpToPx(380.0F), 0, 0);
            // The params are assigned back so the view lays itself out again with the new margin.
            this.owner.bottomDivider.setLayoutParams(divider);
        } else if (view.getId() == R.id.SelectorTextTypeRefButton) {
            FiPaymentCreateFragment.setUseReference(this.owner, true);

            this.owner.transferTypeLabel.setVisibility(View.GONE);
            this.owner.referenceLabel.setVisibility(View.VISIBLE);

            this.owner.toAccountTextEditText.setVisibility(View.GONE);
            this.owner.referenceInput.setVisibility(View.VISIBLE);
            this.owner.referenceInput.requestFocus();

            RelativeLayout.LayoutParams divider = (RelativeLayout.LayoutParams) this.owner.bottomDivider.getLayoutParams();
            divider.setMargins(0, AppUtils.dpToPx(340.0F), 0, 0);
            this.owner.bottomDivider.setLayoutParams(divider);
        }
    }
}
