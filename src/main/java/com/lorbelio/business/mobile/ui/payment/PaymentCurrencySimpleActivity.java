/*
 * Picks a payment currency from a single list fragment placed directly in the window content. The
 * selected id from the PAYMENT_SELECT_CURRENCY extra seeds the list, and a choice comes back
 * through onCurrencySelected with result code 1 and the currency id. The picker opened from
 * PaymentCreateActivity when currencies are filtered.
 */
package com.lorbelio.business.mobile.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import app.payment.Currency;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.payment.currency.CurrencyPickerFragment;
import app.payment.currency.CurrencySelectionCallback;

import com.lorbelio.business.mobile.R;

public class PaymentCurrencySimpleActivity
        extends BaseActivity
        implements CurrencySelectionCallback {

    public String selectedCurrency = "";

    @Override
    public String getScreenTitle() {
        return getString(R.string.currency_list_selector);
    }

    @Override
    public void refreshContent() {

        // Track Screen View
        AnalyticsTracker.getInstance().trackScreen(
            AppArea.MAIN,
            SectionName.PAYMENT,
            PageName.SELECT_CURRENCY,
            ActionName.OVERVIEW
        );
    }

    @Override
    public void onCurrencySelected(Currency currency) {
        Intent data = new Intent();
        data.putExtra("PAYMENT_SELECT_CURRENCY", currency.id);

        // Result code 1 is what the caller must match; only the currency id is returned.
        setResult(1, data);
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the information passed in the create intent
        selectedCurrency = getIntent().getExtras().getString("PAYMENT_SELECT_CURRENCY");

        // Get the full list fragment
        CurrencyPickerFragment currencySelectFragment = CurrencyPickerFragment.newInstance(selectedCurrency);

        // Setup the fragment stack for display
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.add(android.R.id.content, currencySelectFragment, CurrencyPickerFragment.TAG);
            transaction.commit();
        }

        getActionBarHelper().setHomeUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, the same way a selection closes the screen.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
