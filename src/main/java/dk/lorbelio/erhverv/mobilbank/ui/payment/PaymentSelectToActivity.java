/*
 * Lets the user choose a payment receiver, showing the pages that ToPagerAdapter builds from the
 * payment type and the current receiver taken from the intent. The payment type's receiver mode
 * decides the title and whether the tab strip is shown; only mode BOTH keeps the tabs. The search
 * item asks the adapter for the fragment at the current page and opens search on an account page
 * or a creditor page, each with its own tracking sub-action.
 */
package dk.lorbelio.erhverv.mobilbank.ui.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.obnefen.common.android.annotation.tracking.TrackedScreen;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSubAction;
import dk.lorbelio.erhverv.mobilbank.ui.payment.model.PaymentReceiver;
import dk.lorbelio.erhverv.mobilbank.ui.payment.model.PaymentType;
import dk.lorbelio.erhverv.mobilbank.ui.payment.model.ReceiverMode;
import dk.lorbelio.erhverv.mobilbank.units.DimensionUtils;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.PagerStaticTabStrip;

@TrackedScreen
public class PaymentSelectToActivity extends BaseActivity {

    private ToPagerAdapter adapter;
    private ViewPager viewPager;
    private PaymentType paymentType;
    private PaymentReceiver receiver;
    private PagerStaticTabStrip tabStrip;

    @Override
    public String getScreenTitle() {
        // The title comes from the receiver mode of the payment type that onCreate reads.
        return getString(paymentType.getReceiverMode().getTitleResId());
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT, TrackingAction.SELECT_TO, TrackingSubAction.NONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_payment_select_to);

        // Both values come from the intent's extras, which must be present; the receiver is null
        // when INTENT_PAYMENT_RECEIVER is absent.
        paymentType = (PaymentType) getIntent().getExtras().getSerializable("INTENT_PAYMENT_TYPE");
        receiver = (PaymentReceiver) getIntent().getExtras().getSerializable("INTENT_PAYMENT_RECEIVER");

        viewPager = (ViewPager) findViewById(IdRes.payment_to_viewpager);
        // Keeps two pages on each side of the current page alive, so pages within two steps are
        // not rebuilt.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(DimensionUtils.dpToPx(10.0F));
        viewPager.setPageMarginDrawable(getResources().getDrawable(DrawableIds.viewpager_background));
        adapter = new ToPagerAdapter(this, f(), paymentType, receiver);
        viewPager.setAdapter(adapter);

        // Select initial page
        viewPager.setCurrentItem(0, true);

        tabStrip = (PagerStaticTabStrip) findViewById(IdRes.payment_to_tab);
        // For any mode other than BOTH, the tab strip is hidden and never linked to the pager.
        if (paymentType.getReceiverMode() != ReceiverMode.BOTH) {
            tabStrip.setVisibility(View.GONE);
        } else {
            tabStrip.setPager(viewPager);
        }

        g().a(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.pay_select_to_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.actionbar_compat_item_search) {

            // Asks the adapter for the item at the current position and casts it to Fragment, so
            // the adapter has to produce fragments.
            Fragment fragment = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            // Pages that are neither an AccountFragment nor a CreditorFragment get no search and
            // no tracking event.
            if (fragment != null && fragment instanceof AccountFragment) {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT, TrackingAction.SELECT_TO, TrackingSubAction.SEARCH_ACCOUNT);
                ((AccountFragment) fragment).showSearch();

            } else if (fragment != null && fragment instanceof CreditorFragment) {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT, TrackingAction.SELECT_TO, TrackingSubAction.SEARCH_CREDITOR);
                ((CreditorFragment) fragment).showSearch();
            }
        }
        // Every item is reported as handled.
        return true;
    }

}
