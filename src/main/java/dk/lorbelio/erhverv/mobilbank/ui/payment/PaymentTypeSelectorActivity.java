/*
 * Lets the user pick a payment type and then opens PaymentCreateActivity for it. onCreate reads an
 * optional account from the launching intent and puts a PaymentTypeFragment in the content area,
 * reusing one already registered under its tag. The fragment reports the chosen type back through
 * openPaymentCreate. The account field is read by openPaymentCreate, which passes it on, and by
 * onBackPressed, which picks its back behaviour by whether an account is set.
 */
package dk.lorbelio.erhverv.mobilbank.ui.payment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obnefen.common.core.annotation.tracking.TrackedScreen;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingEvent;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.ui.account.model.Account;
import dk.lorbelio.erhverv.mobilbank.ui.payment.model.PaymentType;

@TrackedScreen
public class PaymentTypeSelectorActivity extends BaseActivity implements PaymentTypeListener {
    /**
     * Set in onCreate only when the intent carries INTENT_ACCOUNT and null otherwise;
     * openPaymentCreate and onBackPressed both branch on that.
     */
    private Account account;

    @Override
    public void openPaymentCreate(PaymentType paymentType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_PAYMENT_TYPE", paymentType);
        // The account is passed on only when one was received, so PaymentCreateActivity finds
        // INTENT_ACCOUNT exactly when this screen got it.
        if (account != null) {
            bundle.putSerializable("INTENT_ACCOUNT", account);
        }
        openActivity(PaymentCreateActivity.class, bundle);
    }

    @Override
    public String getSubtitle() {
        //If there is just one payment type we show the name of that payment type
        if(SessionManager.getInstance().getPaymentModel().getPaymentTypes().size() <= 1 && SessionManager.getInstance().getPaymentModel().getPaymentTypes().size() != 0){
            return getString(SessionManager.getInstance().getPaymentModel().getPaymentTypes().get(0).getTitleResId());
        }
        return getString(StringIds.payment_subtitle);
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_TYPE, TrackingAction.OVERVIEW, TrackingEvent.NONE);
    }

    @Override
    public void onBackPressed() {
        // With an account the default back handling runs; without one, only the back animation
        // pair is passed to overrideTransition.
        if (account != null) {
            super.onBackPressed();
        } else {
            overrideTransition(AnimRes.back_in, AnimRes.back_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("INTENT_ACCOUNT")) {
            account = (Account) getIntent().getSerializableExtra("INTENT_ACCOUNT");
        }
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction trans = fm.beginTransaction();

        trans.a(FragmentTransaction.TRANSIT_NONE);

        // A fragment still registered under the tag, for example after the activity is recreated,
        // is found here, so a new instance is made only when the lookup returns null.
        PaymentTypeFragment paymentTypeFragment = (PaymentTypeFragment) getSupportFragmentManager().findFragmentByTag(PaymentTypeFragment.FRAGMENT_TAG);
        if (paymentTypeFragment == null) {
            paymentTypeFragment = new PaymentTypeFragment();
        }
        if (paymentTypeFragment != null){
            trans.b(android.R.id.content, paymentTypeFragment, PaymentTypeFragment.FRAGMENT_TAG);
            trans.a();
        }
    }
}
