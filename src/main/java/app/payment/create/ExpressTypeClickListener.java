/*
 * Forwards clicks on the normal and express type buttons to FiPaymentCreateFragment.setExpress on
 * its owner, passing false for normal and true for express.
 */
package app.payment.create;

import android.view.View;

import com.lorbelio.business.mobile.R;

public class ExpressTypeClickListener implements View.OnClickListener {

    public final FiPaymentCreateFragment owner;

    public ExpressTypeClickListener(FiPaymentCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through both checks and change nothing.
        if (view.getId() == R.id.SelectorTypeNormalButton) {
            FiPaymentCreateFragment.setExpress(this.owner, false);
        } else if (view.getId() == R.id.SelectorTypeExpressButton) {
            FiPaymentCreateFragment.setExpress(this.owner, true);
        }
    }
}
