/*
 * Hosts an ActionCenterSignFragment for signing a single administration action on a user. Unlike
 * the list and details activities, onCreate calls super first and, when the type extra is missing,
 * simply adds no fragment instead of handling the gap. Sign results are routed through
 * onFragmentResult to the native confirmation or the hybrid browser, but the type is taken from
 * the intent each time rather than from a field, and only the hybrid route closes this activity.
 * The screen title is worked out from the type on each call and kept in the public title field.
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
import app.actioncenter.list.ActionCenterSignFragment;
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
public class AdministrationSignActivity extends BaseActivity implements FragmentResultListener {
    // Variables
    public String title;

    public AdministrationSignActivity() {
        // Starting with an empty title means getScreenTitle returns "" whenever the intent has no
        // type extra.
        this.title = "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs unconditionally here. The fragment below is added only on first
        // creation, and only when the type extra exists.
        super.onCreate(bundle);

        // Get extras
        if (bundle == null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("ADMINISTRATION_TYPE")) {
            // Get bundle for fragment
            Bundle fragmentsBundle = getIntent().getExtras();

            // Init fragment
            ActionCenterSignFragment fragment = new ActionCenterSignFragment();
            // The whole intent extras bundle becomes the fragment's arguments, including
            // ADMINISTRATION_TYPE.
            fragment.setArguments(fragmentsBundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(0);
            fragmentTransaction.add(android.R.id.content, fragment, ActionCenterSignFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void finish() {
        // Finish activity
        super.finish();
    }

    /**
     * An activity started for a result closes with the back_in and back_out animations, and any
     * other start uses the default handling. This is the reverse of the list activity's choice.
     */
    @Override
    public void onBackPressed() {
        // Check if the activity has been started for a result
        if (getCallingActivity() != null) {
            // Super with non default animation
            super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refreshContent() {
        // The page and action are fixed, so every refresh sends the same SIGN overview event
        // whatever the type is.
        PageName currentScreenName = PageName.SIGN;
        ActionName currentAction = ActionName.OVERVIEW;

        // Tracking
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, currentScreenName, currentAction);
    }

    @Override
    public void onFragmentResult(Fragment fragment, SignOperation operation, JSONObject args, String redirectUrL) {
        // Extras
        Bundle bundle = new Bundle();

        // The flag chooses between the native confirmation screen and the hybrid web flow, as in
        // the other administration activities.
        if (BankApplication.instance.getSessionManager().signConfirmEnabled) {
            bundle.putString("SIGN_CONFIRM_TITLE", getString(operation.titleResId));
            bundle.putString("SIGN_CONFIRM_TEXT", getString(operation.messageResId));
            bundle.putString("SIGN_CONFIRM_SUB_TEXT", "");
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            // The type is forwarded straight from the intent extra and is null if the caller did
            // not supply it.
            bundle.putSerializable("ADMINISTRATION_TYPE", getIntent().getSerializableExtra("ADMINISTRATION_TYPE"));

            // Start activity
            AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, bundle);

        } else {
            // Extra data (Hybrid)
            bundle.putString("WEB_TITLE", getString(operation.titleResId));
            bundle.putSerializable("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
            // args must be non-null on this branch, because toString is called on it.
            bundle.putString("WEB_HTTP_POST_DATA", args.toString());
            // The millisecond timestamp keeps each blank URL distinct between calls.
            bundle.putString("WEB_BLANK_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + HybridHelper.SignType.HYBRID.url + new Date().getTime());
            bundle.putString("SHOW_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/" + redirectUrL);
            bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(operation, (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));
            bundle.putSerializable("ADMINISTRATION_TYPE", getIntent().getSerializableExtra("ADMINISTRATION_TYPE"));

            // Start activity
            AppUtils.startActivityWithExtras(this, HybridBrowserPhoneActivity.class, bundle);
            // Only the hybrid branch finishes this activity once the browser is started. After the
            // native confirmation starts, this activity stays in the back stack.
            finish();
        }
    }

    @Override
    public String getScreenTitle() {
        // Extract case data
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ADMINISTRATION_TYPE")) {
            // Get extra
            ActionCenterAction administrationType = (ActionCenterAction) ExtrasUtils.getSerializableExtra(this, "ADMINISTRATION_TYPE");

            // Block, unblock and delete map to the matching sign operation's title. Any other type
            // resets the title to an empty string.
            switch (administrationType.type) {
                case BLOCK_USER:
                    title = getString(SignOperation.APPROVE_ACTION_CENTER_BLOCK_USER.titleResId);
                    break;

                case UNBLOCK_USER:
                    title = getString(SignOperation.APPROVE_ACTION_CENTER_UNBLOCK_USER.titleResId);
                    break;

                case DELETE_USER:
                    title = getString(SignOperation.APPROVE_ACTION_CENTER_DELETE_USER.titleResId);
                    break;

                default:
                    title = "";
            }
        }

        // When the intent lacks the type, this returns the field unchanged, which is "" from the
        // constructor unless something else has assigned it.
        return title;
    }
}
