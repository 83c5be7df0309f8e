/*
 * Shows currency rates and a currency calculator. On phones a ViewPager holds the calculator at
 * position 0 and the rate list at position 1 under a tab strip. On tablets both fragments sit in
 * the layout and are found by id, and the pager, adapter and strip fields stay null, which is why
 * each phone-only step checks isTablet first. Calculator callbacks arrive through CurrencyListener
 * and are passed on to the list fragment. The sort menu item puts the list into sort mode and sets
 * calculatorVisible, and back then leaves sort mode before it can finish the activity.
 */
package dk.lorbelio.erhverv.mobilbank.ui.currency;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.base.BaseApplication;
import dk.lorbelio.erhverv.mobilbank.common.DimensionUtils;
import dk.lorbelio.erhverv.mobilbank.service.model.CurrencyRate;
import dk.lorbelio.erhverv.mobilbank.session.SessionData;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingDetail;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.PagerStaticTabStrip;

/**
 * Activity that contains:
 * <ul>
 * <li><b>a list of currencies;</b></li>
 * <li><b>a calculator for the currencies.</b></li>
 * </ul>
 * 
 */
@com.obnefen.a.a.a.a.a_2
public class CurrencyActivity extends BaseActivity implements CurrencyListener {

    /** The class log tag */
    private static final String TAG = CurrencyActivity.class.getSimpleName();

    /** The root view. */
    private View rootView;

    /** The view pager with the currency fragments. */
    private ViewPager viewPager;

    /**
     * Supplies the fragments that are looked up by pager position; only set on phones.
     */
    private CurrencyPagerAdapter pagerAdapter;

    /** The strip above the view pager. */
    private PagerStaticTabStrip tabStrip;

    /** Whether the currency list is in sort mode, which the back button leaves. */
    private boolean calculatorVisible = false;

    /**
     * Clears calculatorVisible, shows the tab strip again on phones and takes the list out of sort
     * mode, passing animate through; onBackPressed passes false. If the list fragment is missing
     * it is skipped, but the flag is still cleared.
     */
    final void showCurrencyList(boolean animate) {
        calculatorVisible = false;

        if (!BaseApplication.getInstance().isTablet()) {
            tabStrip.setVisibility(View.VISIBLE);
        }

        CurrencyListFragment listFragment = getCurrencyListFragment();
        if (listFragment != null) {
            listFragment.exitSortMode(animate);
        }
    }

    /**
     * Sets calculatorVisible, moves the phone pager to the list page and hides its tab strip, then
     * puts the list fragment into sort mode; the sort menu item calls this.
     */
    private void showCalculator() {
        calculatorVisible = true;

        if (!BaseApplication.getInstance().isTablet()) {
            // Scrolls to one page width plus the page margin, which is where the page at index 1
            // begins, e.g. a 720 px pager with a 20 px margin scrolls to x = 740.
            viewPager.scrollTo(viewPager.getWidth() + viewPager.getPageMargin(), 0);
            tabStrip.setVisibility(View.GONE);
        }

        CurrencyListFragment listFragment = getCurrencyListFragment();
        if (listFragment != null) {
            listFragment.enterSortMode();
        }
    }

    /**
     * Returns the listFragment if this is running on phone or tablet
     * 
     * @return The listFragment, or null.
     */
    private CurrencyListFragment getCurrencyListFragment() {
        // Tablets find the fragment in the layout by id, and phones ask the pager adapter for
        // position 1; the result can be null, so every caller checks it.
        return BaseApplication.getInstance().isTablet()
                ? (CurrencyListFragment) getSupportFragmentManager().findFragmentById(IdRes.fragment_currency_currencies)
                : (CurrencyListFragment) pagerAdapter.getFragment(viewPager, 1);
    }

    /**
     * Returns the calculatorFragment if this is running on phone or tablet
     * 
     * @return The calculatorFragment.
     */
    private CurrencyCalculatorFragment getCalculatorFragment() {
        // Same lookup as for the list, but at pager position 0 on phones.
        return BaseApplication.getInstance().isTablet()
                ? (CurrencyCalculatorFragment) getSupportFragmentManager()
                        .findFragmentById(IdRes.fragment_currency_calculator)
                : (CurrencyCalculatorFragment) pagerAdapter.getFragment(viewPager, 0);
    }

    @Override
    public void onCurrencyValueChanged(int id, String value) {

        // Only phones pass each calculator change on to the list at position 1; on tablets nothing
        // happens here.
        if (!BaseApplication.getInstance().isTablet()) {
            CurrencyListFragment listFragment = (CurrencyListFragment) pagerAdapter.getFragment(viewPager, 1);
            if (listFragment != null) {
                listFragment.updateValue(id, value);
            }
        }
    }

    @Override
    public void onRatesLoaded(CurrencyRate[] rates) {
        // Rates reach the list fragment whether it comes from the layout or the pager; if it
        // doesn't exist yet, the rates are dropped.
        CurrencyListFragment listFragment = getCurrencyListFragment();
        if (listFragment != null) {
            listFragment.setRates(rates);
        }
    }

    @Override
    public String getScreenTitle() {
        return getString(StringIds.currencies_title);
    }

    @Override
    public void trackScreen() {
        // viewPager is null on tablets, so tablets report nothing here; position 0 is the
        // calculator, and any other position counts as the list.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() != 0) {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.CURRENCY, TrackingAction.LIST,
                        TrackingDetail.OVERVIEW);
            }
            else {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.CURRENCY, TrackingAction.CALCULATOR,
                        TrackingDetail.NONE);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // In sort mode, back leaves sort mode without animation and keeps the activity open; only
        // a second press finishes it with the back animation.
        if (calculatorVisible) {
            showCurrencyList(false);
        }
        else {
            finishWithAnimation(AnimRes.back_in, AnimRes.back_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_currencies);

        rootView = findViewById(IdRes.root);

        if (!BaseApplication.getInstance().isTablet()) { // Phone
            pagerAdapter = new CurrencyPagerAdapter(this, getSupportFragmentManager());

            viewPager = (ViewPager) rootView.findViewById(IdRes.currency_view_pager);
            // Keeps up to three pages on each side of the current one alive; the 10 dp margin is
            // converted to pixels and drawn with the viewpager_background drawable, and the pager
            // opens on the calculator.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin(DimensionUtils.dpToPx(10.0F));
            viewPager.setPageMarginDrawable(getResources().getDrawable(DrawableIds.viewpager_background));
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0, true);

            tabStrip = (PagerStaticTabStrip) rootView.findViewById(IdRes.currency_tab);
            tabStrip.setPager(viewPager);
            tabStrip.setOnPageChangeListner(new CurrencyPageChangeListener(this));
        }

        // The action-bar listener is set on both phones and tablets.
        getActionBarHelper().setActionBarListener(new CurrencyActionBarListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.currency_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.actionbar_compat_item_refresh) {
            // The cached currency data is invalidated first. The list shows progress and
            // refresh(false) runs only when the calculator fragment exists; without it, the
            // invalidation is all that happens.
            SessionManager.getInstance().invalidate(SessionData.CURRENCIES);
            CurrencyCalculatorFragment calculatorFragment = getCalculatorFragment();
            if (calculatorFragment != null) {
                CurrencyListFragment listFragment = getCurrencyListFragment();
                if (listFragment != null) {
                    listFragment.showProgress();
                }
                calculatorFragment.refresh(false);
            }
        }
        else if (item.getItemId() == IdRes.actionbar_compat_item_sort) {
            showCalculator();
        }
        // Every item, including the two handled above, still goes on to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the sort menu item for the page that is showing.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!BaseApplication.getInstance().isTablet()) {
            // On phones the sort item shows only away from position 0, that is on the list page;
            // tablets leave the item as inflated.
            getActionBarHelper().setMenuItemVisible(IdRes.actionbar_compat_item_sort, viewPager.getCurrentItem() != 0);
        }
    }

}
