/*
 * Lets the user pick the account to pay from, showing a FromAccountFragment preset with the
 * account passed in INTENT_PAYMENT_FROM_ACCOUNT. The search menu item comes from the same menu
 * resource as the receiver picker. It records a tracking event and then opens search on the
 * fragment, which it finds by tag.
 */
package dk.lorbelio.erhverv.mobilbank.ui.payment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.obnefen.common.android.annotation.tracking.TrackedScreen;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSubAction;
import dk.lorbelio.erhverv.mobilbank.ui.payment.model.PaymentFromAccount;

@TrackedScreen
public class PaymentSelectFromActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        return getString(StringIds.payment_from_account_title);
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT, TrackingAction.SELECT_FROM, TrackingSubAction.NONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_payment_select_from);

        // Runs only on first creation: after a recreation the fragment manager restores the
        // fragment itself, and creating it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            // The intent must carry extras, but the account may be missing, in which case
            // newInstance receives null.
            PaymentFromAccount selectedFromAccount = (PaymentFromAccount) getIntent().getExtras().getSerializable("INTENT_PAYMENT_FROM_ACCOUNT");
            FromAccountFragment fragment = FromAccountFragment.newInstance(selectedFromAccount);

            f().a().a(IdRes.fragment_container, fragment, FromAccountFragment.TAG).a();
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
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT, TrackingAction.SELECT_FROM, TrackingSubAction.SEARCH);

            // If no fragment is registered under the tag, search is skipped, but the tracking
            // event above has already been sent.
            FromAccountFragment fragment = (FromAccountFragment) f().a(FromAccountFragment.TAG);
            if (fragment != null) {
                fragment.showSearch();
            }
        }

        // Every item is reported as handled.
        return true;
    }

}
