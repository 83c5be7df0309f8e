/*
 * Clears the payment fragment's chosen receiver after any edit of the watched text that no longer
 * agrees with that receiver, and resets the to-account spinner label to the payment type's
 * speed-option message.
 */
package app.payment.create;

import android.text.Editable;
import android.text.TextWatcher;

public class AccountTextWatcher implements TextWatcher {

    public final UkFasterPaymentFragment fragment;

    public AccountTextWatcher(UkFasterPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // forget the chosen receiver once the typed text no longer matches it
        if (this.fragment.receiver != null) {
            String currency = this.fragment.receiver.currency;
            // The match ignores case, so the text "sek" keeps a receiver whose currency is "SEK";
            // a receiver with no currency is dropped on any edit.
            if (currency == null || currency != null && !currency.equalsIgnoreCase(editable.toString())) {
                this.fragment.receiver = null;
                if (this.fragment.toAccountSpinner != null) {
                    this.fragment.toAccountSpinner.setText(this.fragment.getPaymentType().getSpeedOptions().messageRes);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
