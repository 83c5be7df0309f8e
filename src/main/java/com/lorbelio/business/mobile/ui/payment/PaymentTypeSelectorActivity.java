/*
 * Lets the user pick a payment type and then opens PaymentCreateActivity for it. onCreate reads an
 * optional ACCOUNT extra and attaches a PaymentTypeSelectFragment, which reports the choice
 * through onPaymentTypeSelected. When an account is present, it is passed on to the create screen,
 * and it also decides how back navigation leaves this screen.
 */
package com.lorbelio.business.mobile.ui.payment;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;

import account.Account;
import app.payment.PaymentType;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.payment.currency.PaymentTypeSelectFragment;
import app.user.UserManager;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;

@RuntimeMarker
public class PaymentTypeSelectorActivity extends BaseActivity implements PaymentTypeSelectFragment.OnPaymentTypeSelectedListener {

    // Optional account passed in the intent, can be null.
    public Account account;

    @Override
    public String getScreenTitle() {
        // With zero or several payment types the generic subtitle is shown; with exactly one, that
        // type's label is shown. For example, a user with two types sees the subtitle.
        if (UserManager.getInstance().getActiveUser().paymentTypes.size()>1 || UserManager.getInstance().getActiveUser().paymentTypes.size()==0)
            return getString(R.string.create_payment_subtitle);
        else
            return getString(UserManager.getInstance().getActiveUser().paymentTypes.get(0).labelRes);
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_TYPE, PageName.OVERVIEW, ActionName.NONE);
    }


    @Override
    public void onPaymentTypeSelected(PaymentTypeSelectFragment fragment, PaymentType paymentType) {
        Bundle extras = new Bundle();
        extras.putSerializable("PAYMENT_TYPE", paymentType);
        // The create screen receives ACCOUNT only when one came in with this activity's intent.
        if (account != null){
            extras.putSerializable("ACCOUNT", account);
        }
        app.util.AppUtils.startActivityWithExtras(this, PaymentCreateActivity.class, extras);
    }

    @Override
    public void onBackPressed() {
        // When opened with an account, back takes the default path; otherwise the screen closes
        // with the back_in/back_out animation.
        if (account != null) {
            super.onBackPressed();
        } else {
            finishWithAnimation(R.anim.back_in, R.anim.back_out);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // account stays null unless the intent carries the extra.
        if(getIntent().hasExtra("ACCOUNT")){
            account = (Account) getIntent().getSerializableExtra("ACCOUNT");
        }

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        // No transition animation
        trans.setTransition(0);

        // Find fragment
        PaymentTypeSelectFragment fragment = (PaymentTypeSelectFragment) getSupportFragmentManager().findFragmentByTag(PaymentTypeSelectFragment.TAG);
        // Reuses the fragment already registered under its tag, and only creates and adds one when
        // none is found.
        if (fragment == null) {
            fragment = new PaymentTypeSelectFragment();
            trans.add(android.R.id.content, fragment, PaymentTypeSelectFragment.TAG);
        }
        // The transaction is committed even when the fragment was found, in which case it holds no
        // operations.
        trans.commit();
    }
}
