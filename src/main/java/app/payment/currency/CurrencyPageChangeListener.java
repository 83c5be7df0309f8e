/*
 * Reacts to page changes in the currency pager. Page 1 must hold the AllCurrenciesFragment, which
 * is loaded the first time that page is selected. Each selection is tracked as ALL for page 1 and
 * as FAVORITE for any other page; scroll callbacks are ignored.
 */
package app.payment.currency;

import android.support.v4.view.ViewPager;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.ui.payment.PaymentCurrencyActivity;

public class CurrencyPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PaymentCurrencyActivity activity;

    public CurrencyPageChangeListener(PaymentCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            // instantiateItem on the activity's adapter and pager returns the item for position 1,
            // and the cast below requires it to be an AllCurrenciesFragment.
            Object fragment = PaymentCurrencyActivity.getAdapter(activity).instantiateItem(PaymentCurrencyActivity.getPager(activity), 1);

            // Make sure the currencies are loaded into the
            // pager view
            AllCurrenciesFragment allFragment = (AllCurrenciesFragment) fragment;
            // Loads only while dataLoaded is false, so returning to the page keeps the list
            // already shown.
            if (allFragment != null && !allFragment.dataLoaded) {
                allFragment.loadCurrencies();
            }

            // Track Screen View
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_CURRENCY, ActionName.ALL);
        } else {
            // Track Screen View
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_CURRENCY, ActionName.FAVORITE);
        }
    }
}
