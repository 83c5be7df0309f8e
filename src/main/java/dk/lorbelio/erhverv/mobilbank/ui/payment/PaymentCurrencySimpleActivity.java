/*
 * A single-screen alternative to the paged currency picker. It shows one CurrencySelectFragment
 * preset with the currency from PAYMENT_SELECT_CURRENCY and uses the same title and tracking as
 * PaymentCurrencyActivity.
 */
package dk.lorbelio.erhverv.mobilbank.ui.payment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSubAction;
import dk.lorbelio.erhverv.mobilbank.ui.sign.SignFragment;

public class PaymentCurrencySimpleActivity extends BaseActivity {

    private String currency = "";

    @Override
    public String getScreenTitle() {
        return getString(StringIds.currency_list_selector);
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT, TrackingAction.SELECT_CURRENCY, TrackingSubAction.NONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the intent to carry extras; the currency is null if the key is missing.
        currency = getIntent().getExtras().getString("PAYMENT_SELECT_CURRENCY");

        CurrencySelectFragment fragment = CurrencySelectFragment.newInstance(currency);
        FragmentTransaction transaction = f().a();
        transaction.a(FragmentTransaction.TRANSIT_NONE);
        // The fragment gets SignFragment.TAG as its tag, so any lookup by tag has to use that
        // name.
        transaction.b(android.R.id.content, fragment, SignFragment.TAG);
        transaction.a();

        g().a(true);
    }

}
