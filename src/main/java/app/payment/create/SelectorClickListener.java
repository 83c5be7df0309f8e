/*
 * Maps clicks on the normal and express selector buttons to PlTransferFragment.setExpressMode for
 * the owning fragment.
 */
package app.payment.create;

import android.view.View;

import com.lorbelio.business.mobile.R;

public class SelectorClickListener implements View.OnClickListener {

    public final PlTransferFragment owner;

    public SelectorClickListener(PlTransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored, leaving the mode as it was.
        if (view.getId() == R.id.SelectorTypeNormalButton) {
            PlTransferFragment.setExpressMode(this.owner, false);
        } else if (view.getId() == R.id.SelectorTypeExpressButton) {
            PlTransferFragment.setExpressMode(this.owner, true);
        }
    }
}
