/*
 * Lists administration elements of one action type. onCreate needs only the ADMINISTRATION_TYPE
 * extra, then on first creation hands the whole intent extras bundle to an
 * ActionCenterElementListFragment. Back presses ask that fragment first and close the activity
 * only when it declines. Sign results from the fragment go through onFragmentResult, which follows
 * the same two routes as the details activity. The title comes from the type's title resource, and
 * tracking records an overview event for user and payment limit changes.
 */
package com.lorbelio.business.mobile.ui.administration;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.base.BankApplication;
import app.hybrid2.FragmentResultListener;
import app.hybrid2.HybridHelper;
import actioncenter.ActionCenterAction;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.actioncenter.list.ActionCenterElementListFragment;
import app.common.intent.extras.ExtrasUtils;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;

import app.util.AppUtils;
import android.support.v4.app.FragmentTransaction;

import java.util.Date;

import org.json.JSONObject;

@RuntimeMarker
public class AdministrationElementListActivity extends BaseActivity implements FragmentResultListener {

    // Variables
    public ActionCenterAction administrationType;

    @Override
    public void onCreate(Bundle bundle) {
        // Validate data
        if (getIntent().getExtras() == null ||
                !getIntent().getExtras().containsKey("ADMINISTRATION_TYPE")) {
            // Returning before super.onCreate leaves administrationType null and adds no fragment.
            handleMissingExtras();
            return;
        }

        // Get extras
        administrationType = (ActionCenterAction) ExtrasUtils.getSerializableExtra(this, "ADMINISTRATION_TYPE");

        // Finish activity creation
        super.onCreate(bundle);

        // A recreated activity gets its list fragment back from the saved state
        if (bundle != null) {
            return;
        }

        // Pass the extras on to the fragment
        Bundle fragmentsBundle = getIntent().getExtras();
        
        ActionCenterElementListFragment fragment = new ActionCenterElementListFragment();
        // The fragment receives every intent extra, not only the type, so any extra added by the
        // caller reaches it too.
        fragment.setArguments(fragmentsBundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(0);
        fragmentTransaction.add(android.R.id.content, fragment, ActionCenterElementListFragment.TAG);
        fragmentTransaction.commit();
    }

    /**
     * When allowsRefresh on the list fragment returns true, the press stops here and the activity
     * stays open. A missing fragment counts as a false return.
     */
    @Override
    public void onBackPressed() {
        // Check last fragment
        ActionCenterElementListFragment f = (ActionCenterElementListFragment) getSupportFragmentManager().findFragmentByTag(ActionCenterElementListFragment.TAG);

        // Let the fragment consume the back press first
        if (f == null || !f.allowsRefresh()) {
            // Check if the activity has been started for a result
            if (getCallingActivity() != null) {
                // An activity started for a result uses the default back handling. Otherwise it
                // closes with the back_in and back_out animations.
                super.onBackPressed();
            } else {
                // Super with non default animation
                super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
            }
        }
    }

    @Override
    public void refreshContent() {
        // The action is always OVERVIEW. Only the page changes between the two tracked types, and
        // any other type sends nothing.
        ActionName currentAction = ActionName.OVERVIEW;

        // Check type
        if(administrationType != null) {
            switch (administrationType.type) {
                case USER_CHANGES:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS, currentAction);
                    break;

                case ACCOUNT_LIMIT_CHANGES:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.PAYMENT_LIMITS, currentAction);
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

        // The same routing as in the details activity: the native confirmation screen when the
        // flag is set, and otherwise the hybrid browser with POST data and URLs. Both receive the
        // stored type.
        if (BankApplication.instance.getSessionManager().signConfirmEnabled) {
            bundle.putString("SIGN_CONFIRM_TITLE", getString(operation.titleResId));
            bundle.putString("SIGN_CONFIRM_TEXT", getString(operation.messageResId));
            bundle.putString("SIGN_CONFIRM_SUB_TEXT", "");
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            bundle.putSerializable("ADMINISTRATION_TYPE", administrationType);

            // Start activity
            AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, bundle);
        } else {
            // Extra data (Hybrid)
            bundle.putString("WEB_TITLE", getString(operation.titleResId));
            bundle.putSerializable("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
            // args must be non-null on the hybrid branch, because toString is called on it.
            bundle.putString("WEB_HTTP_POST_DATA", args.toString());
            bundle.putString("WEB_BLANK_URL",
                    BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + HybridHelper.SignType.HYBRID.url + new Date().getTime());
            // The fragment's redirect path is appended after "/BHS/" on the private apps server
            // URL.
            bundle.putString("SHOW_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/" + redirectUrL);
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            bundle.putSerializable("ADMINISTRATION_TYPE", administrationType);

            // Start activity
            AppUtils.startActivityWithExtras(this, HybridBrowserPhoneActivity.class, bundle);
        }
    }

    /**
     * Returns an empty string when administrationType was never read, as after the early return in
     * onCreate.
     */
    @Override
    public String getScreenTitle() {
        // Title of the administration type
        return administrationType != null ? getString(administrationType.type.titleRes) : "";
    }
}
