/*
 * Shows two pages in a pager: page 0 holds a currency calculator and page 1 a sortable currency
 * list, with a tab strip linked to the pager. The activity passes events between the two pages.
 * Loaded rates and rate errors go to the list, and a change of currencies shows loading on the
 * list while the API session fetches persisted currencies with callbacks tied to the calculator.
 * While a sort is running, editMode locks paging and hides the tabs, and the back key uses
 * editMode to cancel the sort before it finishes the screen.
 */
package com.lorbelio.business.mobile.ui.currency;

import app.api.request.ApiSession;
import app.calc.currency.CalculatorFragment;
import app.calc.currency.CurrenciesListener;
import app.calc.currency.CurrencyListFragment;
import app.calc.currency.CurrencyPageListener;
import app.calc.currency.RatesErrorCallback;
import app.calc.currency.RatesLoadedCallback;
import app.model.currency.CurrencyRate;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.util3.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.viewpager.ExtendedViewPager;

import app.core.marker.RuntimeMarker;

/**
 * Activity for handling the Currency section.
 */
@RuntimeMarker
public class CurrencyActivity extends BaseActivity implements CalculatorFragment.OnDataLoadedListener,
    CurrenciesListener {

    /**
     * Set by onSortStarted, and cleared by onSortFinished or by a back press during sorting.
     */
    public boolean editMode = false;

    public CurrencyPagerAdapter pagerAdapter;
    public ExtendedViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public View rootView;

    @Override
    public String getScreenTitle() {
        return getString(R.string.currencies_title);
    }

    @Override
    public void refreshContent() {
        // viewPager is still null before onCreate has run, so nothing is logged then. Page 0 is
        // logged as the calculator and any other page as the list.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() != 0) {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CURRENCY,
                        PageName.LIST, ActionName.OVERVIEW);
            } else {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CURRENCY,
                        PageName.CALCULATOR, ActionName.NONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_currencies);

        rootView = findViewById(R.id.root);

        // Create the adapter that will return a fragment for each of the two pages of the activity.
        pagerAdapter = new CurrencyPagerAdapter(this, this.getSupportFragmentManager());

        // Setup the ViewPager with the sections adapter.
        viewPager = (ExtendedViewPager) rootView.findViewById(R.id.currency_view_pager);
        // A limit of 3 is more than the 2 pages, so both page fragments stay alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        // The 10 dp gap is converted to pixels for the current screen density.
        viewPager.setPageMargin(AppUtils.dpToPx(10.0f));
        viewPager.setPageMarginDrawable(getResources().getDrawable(R.drawable.viewpager_background));
        viewPager.setAdapter(pagerAdapter);
        // The screen always opens on the calculator page.
        viewPager.setCurrentItem(0, true);

        // Bind the tabs to the ViewPager
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pager_tab_strip);
        // The tab titles come from the adapter's getPageTitle.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new CurrencyPageListener(CurrencyActivity.this));
    }

    /**
     * Returns the reference to the currency list fragment on the second page.
     * 
     * @return Reference to the currency list fragment.
     */
    public final CurrencyListFragment getCalculatorFragment() {
        // On a FragmentPagerAdapter, instantiateItem returns the fragment the manager already
        // holds for that position, or creates one through getItem. Position 1 is always the
        // CurrencyListFragment, whatever the method name says.
        return (CurrencyListFragment) pagerAdapter.instantiateItem(viewPager, 1);
    }

    @Override
    public void onCurrenciesLoaded(CurrencyRate[] currencies) {
        final CurrencyListFragment fragment = getCalculatorFragment();
        if (fragment != null) {
            // The status view is shown even when no rates arrived.
            fragment.showStatusView(fragment.listView);

            // New rates are not applied while the user is sorting, so a manual order in progress
            // is not overwritten. A null array is also ignored.
            if (!fragment.adapter.sorting && currencies != null) {
                fragment.currencyStore.replaceItems(currencies);
            }
        }
    }

    @Override
    public void onSortStarted() {
        editMode = true;
        // Paging is turned off and the tabs are hidden so the user cannot leave the list while
        // sorting.
        viewPager.setPagingEnabled(false);
        tabStrip.setVisibility(View.GONE);
        tabStrip.invalidate();
    }

    @Override
    public void onSortFinished() {
        editMode = false;
        viewPager.setPagingEnabled(true);

        tabStrip.setVisibility(View.VISIBLE);
        tabStrip.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Back during sorting ends the sort with false, turns paging back on and finishes the
        // action mode, and the screen stays open.
        if (editMode) {
            // Cancelling the edit mode
            editMode = false;
            viewPager.setPagingEnabled(true);

            CurrencyListFragment fragment = getCalculatorFragment();
            if (fragment != null) {
                fragment.endSorting(false);
            }

            getActionBarHelper().finishActionMode();
        } else {
            // Default back pressed
            finishWithAnimation(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    public void onError(int errorType, String message) {
        // This is the same lookup as getCalculatorFragment: the error message is shown on the list
        // page.
        CurrencyListFragment fragment = (CurrencyListFragment) pagerAdapter.instantiateItem(viewPager,
                1);
        if (fragment != null) {
            fragment.showError(fragment.listView, message);
        }
    }

    @Override
    public void onCurrenciesChanged() {
        // Position 0 is the CalculatorFragment, which owns both callbacks for the new rates.
        CalculatorFragment calculatorFragment = (CalculatorFragment) pagerAdapter.instantiateItem(viewPager, 0);
        if (calculatorFragment != null) {
            CurrencyListFragment currenciesFragment = getCalculatorFragment();
            if (currenciesFragment != null) {
                // The loading text comes from the list fragment's resources, so the fragment must
                // be attached to an activity.
                String updateCurrencyMessage = currenciesFragment.getString(R.string.common_waitdialog_message);
                currenciesFragment.statusLayout.showLoading(currenciesFragment.listView, updateCurrencyMessage);
            }

            ApiSession apiSession = ApiSession.instance;
            RatesLoadedCallback callback = new RatesLoadedCallback(calculatorFragment, apiSession);
            RatesErrorCallback errorCallback = new RatesErrorCallback(calculatorFragment, calculatorFragment.getActivity());
            // The fetch is asynchronous. Its results reach the calculator through
            // RatesLoadedCallback, and failures through RatesErrorCallback.
            apiSession.client.getCurrencies("/Currencies/Persisted", callback, errorCallback);
        }
    }

    /**
     * Adapter that handles the pages for the fragments that will hold the main elements in the 
     * Currency section.
     */
    private static class CurrencyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept only so getPageTitle can resolve string resources.
         */
        public Context context;

        public CurrencyPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 creates the calculator, and every other position creates the list.
            return position == 0 ? new CalculatorFragment() : new CurrencyListFragment();
        }

        @Override
        public int getCount() {
            // The pager has exactly two pages, which the position checks in the activity rely on.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.currency_calculator_title);

                case 1:
                    return context.getString(R.string.currencies_list_title);

                default:
                    // Positions outside 0 and 1 get an empty title.
                    return "";
            }
        }
    }
}
