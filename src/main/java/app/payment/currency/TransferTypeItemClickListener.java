/*
 * Sends the tapped transfer speed back to the caller. The item at the clicked position in the
 * activity's adapter goes into a result intent under "PAYMENT_SELECT_TRANSFER_TYPE", and the
 * activity then closes itself with a back press.
 */
package app.payment.currency;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorbelio.business.mobile.ui.payment.PaymentSelectTransferTypeActivity;

import app.payment.TransferSpeed;

/**
 * Represents a click handler of a transfer type selection
 */
public class TransferTypeItemClickListener implements AdapterView.OnItemClickListener {
    final private PaymentSelectTransferTypeActivity activity;

    /**
     * Constructor
     * @param activity associated activity
     */
    public TransferTypeItemClickListener(PaymentSelectTransferTypeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent resultData = new Intent();

        TransferSpeed item = (TransferSpeed) PaymentSelectTransferTypeActivity.getAdapter(activity).items.get(position);

        resultData.putExtra("PAYMENT_SELECT_TRANSFER_TYPE",
                item);
        // The caller must match result code 1, and the result has to be set before onBackPressed
        // closes the activity for it to be delivered.
        activity.setResult(1, resultData);
        activity.onBackPressed();
    }
}
