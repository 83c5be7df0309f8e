/*
 * Switches the giro fragment to bank giro and then repaints its two bill-type buttons; the state
 * is set first so the refresh reads the new value.
 */
package app.payment.create;

import android.view.View;

public class BankGiroClickListener implements View.OnClickListener {

    public final SeGiroFragment fragment;

    public BankGiroClickListener(SeGiroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SeGiroFragment.setBillType(this.fragment, SeGiroFragment.BillType.BANK);
        SeGiroFragment.refreshBillButtons(this.fragment);
    }
}
