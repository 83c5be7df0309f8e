/*
 * Lets the user pick a payment currency from two tabs, favorites and all. The currently selected
 * id arrives in the PAYMENT_SELECT_CURRENCY extra and is passed to both tab fragments through
 * CurrencyPagerAdapter. A tab fragment reports the choice through onCurrencySelected, which
 * returns the currency id with result code 1 and closes the screen.
 */
package com.lorbelio.business.mobile.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import app.payment.Currency;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.payment.currency.AllCurrenciesFragment;
import app.payment.currency.CurrencyPageChangeListener;
import app.payment.currency.CurrencySelectionCallback;
import app.payment.currency.FavoriteCurrenciesFragment;
import app.util3.AppUtils;

import com.astuetz.PagerSlidingTabStrip;
import com.lorbelio.business.mobile.R;

public class PaymentCurrencyActivity
    extends BaseActivity
    implements CurrencySelectionCallback {

  public ViewPager pager;
  public PagerSlidingTabStrip tabStrip;
  public CurrencyPagerAdapter adapter;

  public static ViewPager getPager(PaymentCurrencyActivity activity) {
    return activity.pager;
  }

  public static CurrencyPagerAdapter getAdapter(PaymentCurrencyActivity activity) {
    return activity.adapter;
  }

  @Override
  public String getScreenTitle() {
    return getString(R.string.currency_list_selector);
  }

  @Override
  public void onBackPressed() {
    if (useAltOnBack)
      finishWithAnimation(R.anim.back_in, R.anim.back_out);
    else
      super.onBackPressed();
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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_select_currency);
    // Requires the start intent to carry extras; the selected id may be absent, in which case null
    // goes to the adapter.
    String selectedCurrency = getIntent().getExtras().getString("PAYMENT_SELECT_CURRENCY");
    adapter = new CurrencyPagerAdapter(this, getSupportFragmentManager(), selectedCurrency);

    pager = (ViewPager) findViewById(R.id.payment_currency_viewpager);
    // With only two pages, a limit of 1 keeps both tab fragments alive while either is shown.
    pager.setOffscreenPageLimit(1);
    pager.setPageMargin(AppUtils.dpToPx(10.0F));

    pager.setPageMarginDrawable(getResources().getDrawable(R.drawable.viewpager_background));
    pager.setAdapter(adapter);

    tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab_strip);
    // The listener is set on the strip rather than the pager, because the strip registers itself
    // on the pager and forwards page events.
    tabStrip.setViewPager(pager);
    // Add page change listener
    tabStrip.setOnPageChangeListener(new CurrencyPageChangeListener(this));

    getActionBarHelper().setHomeUpEnabled(true);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Calls the base back handling directly, so Up skips the useAltOnBack animation path that
      // onBackPressed applies.
      super.onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCurrencySelected(Currency currency) {
    Intent data = new Intent();
    data.putExtra("PAYMENT_SELECT_CURRENCY", currency.id);

    // Result code 1 rather than RESULT_OK, so the caller must check for 1; the extra carries only
    // the currency id.
    setResult(1, data);
    onBackPressed();
  }

  @SuppressWarnings("static-access")
  public static class CurrencyPagerAdapter extends FragmentPagerAdapter {

    public Context context;
    public String selectedCurrency = "";

    public CurrencyPagerAdapter(Context context, FragmentManager fm, String selectedCurr) {
      super(fm);
      this.context = context;
      selectedCurrency = selectedCurr;
    }

    /**
     * Titles follow getCount's two pages: 0 is favorites and 1 is all; the empty default is not
     * reached while the count is 2.
     */
    @Override
    public CharSequence getPageTitle(int position) {
      String title = null;

      switch (position) {
        case 0:
          title = context.getString(R.string.create_payment_currency_favorites_title);

          break;
        case 1:
          title = context.getString(R.string.common_all);

          break;
        default:
          title = "";
          break;
      }

      return title;
    }

    /**
     * Position 0 builds the favorites list; every other position builds the full list, both
     * starting from the same selected id.
     */
    @Override
    public Fragment getItem(int position) {
      Fragment fragment = null;
      if (position == 0) {
        fragment = FavoriteCurrenciesFragment.newInstance(selectedCurrency);
      } else {
        fragment = AllCurrenciesFragment.newInstance(selectedCurrency);
      }

      return fragment;
    }

    @Override
    public int getCount() {
      return 2;
    }
  }
}
