/*
 * Shows one payment in a PaymentDetailsFragment and routes the fragment's signing requests.
 * onCreate reads the payment and an ADMINISTRATION_TYPE action from the intent. Only on first
 * creation does it add the fragment, with the payment and its folder as arguments. The fragment
 * calls back through onRedirect and onFragmentResult, which start either SignConfirmationActivity
 * or HybridBrowserPhoneActivity and pass on the SIGN_CONFIRM_STARTED_FROM extra. The payment's
 * name also serves as the screen title.
 */
package com.lorbelio.business.mobile.ui.paymentoverview;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.base.BankApplication;
import actioncenter.ActionCenterAction;
import app.payment.model.Payment;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.payment.overview.PaymentDetailsFragment;
import app.hybrid2.FragmentResultListener;
import app.hybrid2.HybridHelper;
import app.hybrid2.NavigationListener;
import app.core.marker.RuntimeMarker;
import app.logging.Logger;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;

import java.util.Date;

import org.json.JSONObject;

@RuntimeMarker
public class PaymentDetailsActivity extends BaseActivity implements FragmentResultListener, NavigationListener {
    /**
     * Comes from the PAYMENT extra; getScreenTitle reads its name, so the intent must carry it.
     */
    public Payment payment;
    /**
     * Action-center action passed on to the hybrid browser; null when the intent has none.
     */
    public ActionCenterAction administrationType;

    // ******************************************  Override/Implementing methods  ******************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Get data from intent
        payment = (Payment) getIntent().getSerializableExtra("PAYMENT");

        // payment is set before this call, so getScreenTitle can already read it if the base class
        // asks for the title here.
        super.onCreate(savedInstanceState);


        // Manage navigation action from action center
        administrationType = (ActionCenterAction) getIntent().getSerializableExtra("ADMINISTRATION_TYPE");


        // On recreation the fragment manager restores the fragment added earlier under the same
        // tag, so adding another one would put two copies on screen.
        if (savedInstanceState == null) {
            Logger.logDebug("PaymentDetailsActivity", "savedInstanceState == null: create fragment");

            Payment payment = this.payment;
            // The folder may be absent, in which case the fragment receives null for it.
            Payment paymentFolder = (Payment) getIntent().getSerializableExtra("PAYMENT_FOLDER");


            Fragment fragment = new PaymentDetailsFragment();

            Bundle args = new Bundle();
            args.putSerializable("PAYMENT", payment);
            args.putSerializable("PAYMENT_FOLDER", paymentFolder);
            fragment.setArguments(args);

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(android.R.id.content, fragment, PaymentDetailsFragment.TAG);
            trans.commit();
        } else {
            Logger.logDebug("PaymentDetailsActivity", "savedInstanceState != null: dont create fragment");
        }
    }

    @Override
    public void refreshContent() {

    }

    @Override
    public String getScreenTitle() {
        return payment.name;
    }

    @Override
    public void onRedirect(Fragment fragment, SignOperation operation, String title, String text, String subText) {
        // Logs the sign-confirm screen before opening it.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SIGN, PageName.CONFIRM, ActionName.NONE);
        Bundle bundle = new Bundle();
        bundle.putString("SIGN_CONFIRM_TITLE", title);
        bundle.putString("SIGN_CONFIRM_TEXT", text);
        bundle.putString("SIGN_CONFIRM_SUB_TEXT", subText);
        // Here the request gets only the operation, and the start screen goes as a separate
        // SIGN_CONFIRM_STARTED_FROM extra. onFragmentResult instead builds the start screen into
        // the SignRequest.
        bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation));
        bundle.putSerializable("SIGN_CONFIRM_STARTED_FROM", getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM"));
        AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, bundle);
    }

    @Override
    public void onFragmentResult(Fragment fragment, SignOperation operation, JSONObject postData, String target) {
        Bundle bundle = new Bundle();
        // In demo mode the native confirmation screen is used. Otherwise the
        // operation is signed in the hybrid browser, posting postData to the target page.
        if(BankApplication.instance.getSessionManager().demoMode) {
            bundle.putString("SIGN_CONFIRM_TITLE", getString(operation.titleResId));
            bundle.putString("SIGN_CONFIRM_TEXT", getString(operation.messageResId));
            // In demo mode the confirmation shows no sub text.
            bundle.putString("SIGN_CONFIRM_SUB_TEXT", "");
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, bundle);
        } else {

            bundle.putString("WEB_TITLE", getString(operation.titleResId));
            bundle.putSerializable("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
            // postData is dereferenced here, so on this path it must be non-null.
            bundle.putString("WEB_HTTP_POST_DATA", postData.toString());
            // The current time in milliseconds ends the blank URL, so each time signing starts the
            // URL string differs.
            bundle.putString("WEB_BLANK_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + HybridHelper.SignType.HYBRID.url + new Date().getTime());
            // The page shown is the target path under /BHS/ on the private apps server; for
            // example, target "x" gives the server URL followed by "/BHS/x".
            bundle.putString("SHOW_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/" + target);
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            // Passed on even when null.
            bundle.putSerializable("ADMINISTRATION_TYPE", administrationType);
            AppUtils.startActivityWithExtras(this, HybridBrowserPhoneActivity.class, bundle);
        }

    }

    @Override
    public void onBackPressed() {
        // useAltOnBack comes from BaseActivity. When it is set, the screen closes with the back
        // animation instead of the default back handling.
        if (useAltOnBack) {
            finishWithAnimation(R.anim.back_in, R.anim.back_out);
        } else {
            super.onBackPressed();
        }
    }
}
