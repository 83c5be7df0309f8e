/*
 * Shows one payment, read from the INTENT_PAYMENT extra, by placing a DetailSheet built from it in
 * the content area; the payment's name is the subtitle.
 */
package dk.lorbelio.erhverv.mobilbank.ui.paymentoverview;

import android.os.Bundle;

import com.obnefen.common.core.annotation.tracking.TrackedScreen;
import com.obnefen.common.core.log.DebugLog;

import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.ui.paymentoverview.model.Payment;

@TrackedScreen
public class PaymentDetailsActivity extends BaseActivity {
    private Payment payment;

    @Override
    public String getSubtitle() {
        return payment.getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation, including recreation, because getSubtitle reads this field.
        payment = (Payment) getIntent().getExtras().getSerializable("INTENT_PAYMENT");
        // With saved state the fragment manager restores the earlier DetailSheet, so a new one is
        // built only on first creation.
        if (savedInstanceState == null) {
            DebugLog.log("PaymentDetailsActivity", "savedInstanceState == null: create fragment");
            DetailSheet fragment = DetailSheet.newInstance(payment);

            getSupportFragmentManager().beginTransaction().b(android.R.id.content, fragment, DetailSheet.DETAIL_SHEET_TAG).a();
        } else {
            DebugLog.log("PaymentDetailsActivity", "savedInstanceState != null: dont create fragment");
        }
    }

    @Override
    public void trackScreen() {
    }
}
