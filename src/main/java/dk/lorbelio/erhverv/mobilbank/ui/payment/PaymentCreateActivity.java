/*
 * Hosts the payment entry form for the payment type passed in the intent, and uses that type for
 * the screen title and to decide whether the camera menu item appears. onCreate reuses a
 * PaymentEntryFragment already registered under its tag, so a recreated activity keeps its form,
 * and creates a new one otherwise. The camera item checks the device's camera feature before
 * asking the fragment to start the camera. Back can instead finish with a custom animation when
 * the launching intent asks for it.
 */
package dk.lorbelio.erhverv.mobilbank.ui.payment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.obnefen.common.android.annotation.tracking.TrackedScreen;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSubAction;
import dk.lorbelio.erhverv.mobilbank.ui.payment.fragment.PaymentEntryFragment;
import dk.lorbelio.erhverv.mobilbank.ui.payment.model.PaymentType;

@TrackedScreen
public class PaymentCreateActivity extends BaseActivity {
    private static final String TAG = PaymentCreateActivity.class.getSimpleName();
    private PaymentType paymentType;
    /**
     * Set from the optional USE_ALT_ONBACK extra and stays false when the intent has no extras.
     */
    private boolean useAltOnBack = false;

    @Override
    public String getScreenTitle() {
        // Depends on paymentType, which onCreate reads from the intent.
        return getString(paymentType.getTitleResId());
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT, TrackingAction.OVERVIEW, TrackingSubAction.NONE);
    }

    @Override
    public void onBackPressed() {
        if (useAltOnBack) {
            finishWithAnimation(AnimRes.back_in, AnimRes.back_out);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            useAltOnBack = extras.getBoolean("USE_ALT_ONBACK", false);
        }

        // Unlike the check above, this read requires the intent to carry extras containing
        // INTENT_PAYMENT_TYPE.
        paymentType = (PaymentType) getIntent().getExtras().getSerializable("INTENT_PAYMENT_TYPE");

        FragmentTransaction ft = f().a();
        ft.a(FragmentTransaction.TRANSIT_NONE);

        PaymentEntryFragment entryFragment = (PaymentEntryFragment) f().a(PaymentEntryFragment.TAG);
        if (entryFragment == null) {
            entryFragment = PaymentEntryFragment.newInstance(paymentType, false);
        }
        if (entryFragment != null) {
            ft.b(android.R.id.content, entryFragment, PaymentEntryFragment.TAG);
            ft.a();
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The camera item is inflated only when the session enables camera payments and the
        // payment type supports the camera; a null paymentType hides it.
        if (SessionManager.getInstance().getCurrentSession().isCameraPaymentEnabled() && (paymentType != null && paymentType.supportsCamera())) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(MenuRes.payment_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.actionbar_compat_item_pay_camera) {

            // Devices without a camera get an info dialog instead of the camera flow.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                PaymentEntryFragment entryFragment = (PaymentEntryFragment) f().a(PaymentEntryFragment.TAG);
                if (entryFragment != null) {
                    entryFragment.startCamera();
                }
            } else {
                getDialogHelper().showDialog(this, f(), getString(StringIds.info),
                        getString(StringIds.device_has_no_camera_support), getString(StringIds.ok), null);
            }

        }

        // Every item, including unknown ones, is reported as handled.
        return true;
    }

}
