/*
 * Shows the details of one administration element. onCreate first checks that both type and
 * element extras are present, then stores them in the public fields and, on first creation only,
 * adds an ActionElementFragment that receives the element, the type and the screen the sign flow
 * started from. The fragment reports back through onFragmentResult, which builds an extras bundle
 * and opens either SignConfirmationActivity or HybridBrowserPhoneActivity, depending on the
 * session's signConfirmEnabled flag. refreshContent sends a details screen event for the two
 * change types, and getScreenTitle shows the element's case subject text.
 */
package com.lorbelio.business.mobile.ui.administration;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.base.BankApplication;
import app.hybrid2.FragmentResultListener;
import app.hybrid2.HybridHelper;
import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterType;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.actioncenter.detail.ActionElementFragment;
import app.common.intent.extras.ExtrasUtils;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;

import app.util.AppUtils;
import android.support.v4.app.FragmentTransaction;

import java.util.Date;

import org.json.JSONObject;

@RuntimeMarker
public class AdministrationElementDetailsActivity extends BaseActivity implements FragmentResultListener {
    // Variables
    public ActionCenterAction administrationType;
    /**
     * Both fields are filled from the intent before super.onCreate runs. They stay null when the
     * extras check fails, which is why refreshContent and getScreenTitle test for null.
     */
    public ActionCenterType administrationElement;

    @Override
    public void onCreate(Bundle bundle) {
        // Validate data
        if (getIntent().getExtras() == null ||
                !getIntent().getExtras().containsKey("ADMINISTRATION_TYPE") ||
                !getIntent().getExtras().containsKey("ADMINISTRATION_ELEMENT")) {
            // Returning here skips super.onCreate and the fragment setup altogether, so neither
            // field is ever assigned on this path.
            handleMissingExtras();
            return;
        }

        // Get extras
        administrationType = (ActionCenterAction) ExtrasUtils.getSerializableExtra(this, "ADMINISTRATION_TYPE");
        // The fields are read before super.onCreate, so they are already set while the base class
        // setup runs.
        administrationElement = (ActionCenterType) ExtrasUtils.getSerializableExtra(this, "ADMINISTRATION_ELEMENT");

        // Finish activity creation
        super.onCreate(bundle);

        // Screen the sign flow was started from
        SignRequest.SignStartScreen screen = (SignRequest.SignStartScreen) ExtrasUtils.getSerializableExtra(this, "SIGN_CONFIRM_STARTED_FROM");
        
        // On recreation the fragment manager restores the fragment from the saved state, and
        // adding it again would stack a second copy over the first.
        if (bundle == null) {
            // screen is passed on as read, and is null when the intent has no
            // SIGN_CONFIRM_STARTED_FROM extra.
            ActionElementFragment fragment = ActionElementFragment.newInstance(administrationElement, administrationType, screen);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // A transition of 0 adds the fragment with no transition animation.
            fragmentTransaction.setTransition(0);
            // The fragment fills the window's root content view, so no layout file is needed. The
            // tag is the key for finding it later.
            fragmentTransaction.add(android.R.id.content, fragment, ActionElementFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void refreshContent() {
        if(administrationType != null) {
            // Only these two types are tracked; any other type sends no screen event.
            switch (administrationType.type) {
                case USER_CHANGES:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS, ActionName.DETAILS);
                    break;

                case ACCOUNT_LIMIT_CHANGES:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.PAYMENT_LIMITS, ActionName.DETAILS);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onFragmentResult(Fragment fragment, SignOperation operation, JSONObject args, String redirectUrL) {
        // Extras
        Bundle bundle = new Bundle();

        // This flag picks between the native confirmation screen and the hybrid web sign flow.
        // Both branches attach the same SignRequest and administration type.
        if (BankApplication.instance.getSessionManager().signConfirmEnabled) {
            bundle.putString("SIGN_CONFIRM_TITLE", getString(operation.titleResId));
            bundle.putString("SIGN_CONFIRM_TEXT", getString(operation.messageResId));
            bundle.putString("SIGN_CONFIRM_SUB_TEXT", "");
            // The start screen is read again from the intent here, rather than from the value
            // passed to the fragment.
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            bundle.putSerializable("ADMINISTRATION_TYPE", administrationType);

            // Start activity
            AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, bundle);

        } else {
            // Extra data (Hybrid)
            bundle.putString("WEB_TITLE", getString(operation.titleResId));
            bundle.putSerializable("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
            // args must be non-null on this branch, because toString is called on it.
            bundle.putString("WEB_HTTP_POST_DATA", args.toString());
            bundle.putString("WEB_BLANK_URL",
                    BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + HybridHelper.SignType.HYBRID.url + new Date().getTime());
            // The redirect path from the fragment is placed after "/BHS/" on the private apps
            // server URL. For example, a redirect of "x" gives server URL + "/BHS/x".
            bundle.putString("SHOW_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/" + redirectUrL);
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            bundle.putSerializable("ADMINISTRATION_TYPE", administrationType);

            // Start activity
            AppUtils.startActivityWithExtras(this, HybridBrowserPhoneActivity.class, bundle);
        }
    }

    @Override
    public String getScreenTitle() {
        // Returns an empty title when onCreate returned early and the element was never read.
        return administrationElement != null ? administrationElement.caseSubjectText : "";
    }
}
