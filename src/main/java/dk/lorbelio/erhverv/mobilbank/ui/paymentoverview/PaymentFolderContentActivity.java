/*
 * Shows the contents of one payment folder, taken from the INTENT_PAYMENT_FOLDER extra, by hosting
 * a FolderFragment in the content area. When the fragment reports a payment through
 * openPaymentDetails, PaymentDetailsActivity is opened for it. Search and refresh from the options
 * menu are tracked and passed to the FolderFragment found under FOLDER_TAG, so that tag must match
 * the one used in onCreate.
 */
package dk.lorbelio.erhverv.mobilbank.ui.paymentoverview;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.obnefen.common.core.annotation.tracking.TrackedScreen;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingEvent;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.ui.paymentoverview.model.Payment;

@TrackedScreen
public class PaymentFolderContentActivity extends BaseActivity implements PaymentOpenListener {
    /**
     * Read from the intent in onCreate before getSubtitle or the fragment use it; it is a Payment
     * rather than a separate folder type.
     */
    private Payment folder;


    @Override
    public void openPaymentDetails(Payment payment) {
        Bundle bundle = new Bundle();
        // This key must match the one PaymentDetailsActivity reads in its onCreate.
        bundle.putSerializable("INTENT_PAYMENT", payment);
        openActivity(PaymentDetailsActivity.class, bundle);
    }

    @Override
    public String getSubtitle() {
        return folder.getName();
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FOLDER_CONTENT, TrackingEvent.OVERVIEW);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation, since getSubtitle needs it even when the fragment is restored
        // rather than rebuilt.
        folder = (Payment) getIntent().getExtras().getSerializable("INTENT_PAYMENT_FOLDER");
        // Only on first creation; after recreation the fragment manager brings back the
        // FolderFragment under FOLDER_TAG.
        if (savedInstanceState == null) {
            FolderFragment fragment = FolderFragment.newInstance(folder);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.a(FragmentTransaction.TRANSIT_NONE);

            trans.b(android.R.id.content, fragment, FolderFragment.FOLDER_TAG);
            trans.a();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Uses the overview screen's menu resource, which supplies the search and refresh items
        // handled below.
        menuInflater.inflate(MenuRes.payment_overview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.actionbar_compat_item_search) {
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FOLDER_CONTENT, TrackingEvent.SEARCH);
            // When no fragment is registered under the tag, the tap is still reported as handled
            // but does nothing.
            FolderFragment fragment = (FolderFragment) getSupportFragmentManager().findFragmentByTag(FolderFragment.FOLDER_TAG);
            if (fragment != null) {
                fragment.startSearch();
            }
        } else if (item.getItemId() == IdRes.actionbar_compat_item_refresh) {
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FOLDER_CONTENT, TrackingEvent.REFRESH);
            FolderFragment fragment = (FolderFragment) getSupportFragmentManager().findFragmentByTag(FolderFragment.FOLDER_TAG);
            if (fragment != null) {
                fragment.refresh();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Search and refresh are reported as handled; other items go to
        // super.onOptionsItemSelected above.
        return true;
    }
}
