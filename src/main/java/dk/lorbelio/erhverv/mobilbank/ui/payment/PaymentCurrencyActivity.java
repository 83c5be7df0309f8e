/*
 * Lets the user pick a currency from pages in a ViewPager, with a static tab strip linked to the
 * pager and a CurrencyPageChangeListener receiving page changes. The adapter and the listener both
 * receive this activity, and selectedCurrency, which holds the currency passed in
 * PAYMENT_SELECT_CURRENCY, is package-visible.
 */
package dk.lorbelio.erhverv.mobilbank.ui.payment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSubAction;
import dk.lorbelio.erhverv.mobilbank.units.DimensionUtils;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.PagerStaticTabStrip;

public class PaymentCurrencyActivity extends BaseActivity {

    CurrencyPagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Empty by default, but onCreate replaces it with the extra, which is null when the key is
     * absent.
     */
    String selectedCurrency = "";
    private PagerStaticTabStrip tabStrip;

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

        setContentView(LayoutIds.activity_payment_select_to);

        // Requires the intent to carry extras.
        selectedCurrency = getIntent().getExtras().getString("PAYMENT_SELECT_CURRENCY");

        adapter = new CurrencyPagerAdapter(this, this, f());
        viewPager = (ViewPager) findViewById(IdRes.payment_to_viewpager);

        // Keeps one page on each side of the current page alive, so moving to a neighbouring page
        // does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(DimensionUtils.dpToPx(10.0F));
        viewPager.setPageMarginDrawable(getResources().getDrawable(DrawableIds.viewpager_background));
        viewPager.setAdapter(adapter);

        tabStrip = (PagerStaticTabStrip) findViewById(IdRes.payment_to_tab);
        tabStrip.setPager(viewPager);
        tabStrip.setOnPageChangeListner(new CurrencyPageChangeListener(this));

        g().a(true);
    }
}
