package app.payment.create;

import android.view.View;

public class PlusGiroClickListener implements View.OnClickListener {

    public final SeGiroFragment fragment;

    public PlusGiroClickListener(SeGiroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // billType is stored first because the refresh reads it to choose the selected button.
        SeGiroFragment.setBillType(this.fragment, SeGiroFragment.BillType.PLUS);
        SeGiroFragment.refreshBillButtons(this.fragment);
    }
}
