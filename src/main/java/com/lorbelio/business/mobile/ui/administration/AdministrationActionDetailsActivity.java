/*
 * Shows the details of one administration action for one user through an
 * ActionCenterDetailFragment; the action and the user both arrive as intent extras. Without both
 * extras the activity backs out right after creation. When the fragment reports a sign operation,
 * onFragmentResult opens either SignConfirmationActivity or the hybrid browser, chosen by the
 * session manager's signConfirmEnabled flag. Either way it passes on a SignRequest built from the
 * operation and the screen the flow started from.
 */
package com.lorbelio.business.mobile.ui.administration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import org.json.JSONObject;

import java.util.Date;

import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterUser;

import app.actioncenter.detail.ActionCenterDetailFragment;
import app.base.BankApplication;
import app.util.AppUtils;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.screenshot2.BaseActivity;
import app.tracking.AnalyticsTracker;
import app.tracking.ActionName;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.hybrid2.FragmentResultListener;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;

import app.common.intent.extras.ExtrasUtils;

@RuntimeMarker
public class AdministrationActionDetailsActivity extends BaseActivity implements FragmentResultListener {

    public ActionCenterAction administrationType;
    public ActionCenterUser administrationUser;

    @Override
    public String getScreenTitle() {
        // The title is the user's name, or empty when the extras were missing.
        if (administrationUser != null) {
            return administrationUser.userName;
        } else {
            return "";
        }
    }

    @Override
    public void refreshContent() {
        if (administrationType != null) {
            // Only enum ordinals 4 to 7 map to tracked pages; any other ordinal, or a null type,
            // tracks nothing. Switching on ordinal ties these cases to the enum's declaration
            // order, so reordering its constants changes which page is tracked.
            switch (administrationType.type.ordinal()) {
                case 4:
                    AnalyticsTracker.getInstance().trackSectionPage(SectionName.ADMINISTRATION, PageName.ORDER_NEW_LOGON, ActionName.DETAILS);
                    break;
                case 5:
                    AnalyticsTracker.getInstance().trackSectionPage(SectionName.ADMINISTRATION, PageName.BLOCK_USER, ActionName.DETAILS);
                    break;
                case 6:
                    AnalyticsTracker.getInstance().trackSectionPage(SectionName.ADMINISTRATION, PageName.UNBLOCK_USER, ActionName.DETAILS);
                    break;
                case 7:
                    AnalyticsTracker.getInstance().trackSectionPage(SectionName.ADMINISTRATION, PageName.DELETE_USER, ActionName.DETAILS);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both keys must be present; if either is missing, the activity is still created and then
        // backs out at once.
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("ADMINISTRATION_TYPE") &&
                getIntent().getExtras().containsKey("ADMINISTRATION_USER")) {

            administrationType = (ActionCenterAction)
                    ExtrasUtils.getSerializableExtra(this, "ADMINISTRATION_TYPE");
            administrationUser = (ActionCenterUser)
                    ExtrasUtils.getSerializableExtra(this, "ADMINISTRATION_USER");

            // This flag and both fields, which getScreenTitle and refreshContent read, are set
            // before the base onCreate runs.
            ActionCenterState.getInstance().enabled = true;

            super.onCreate(savedInstanceState);

            // Get sign start
            SignRequest.SignStartScreen startedFrom = (SignRequest.SignStartScreen)
                    ExtrasUtils.getSerializableExtra(this, "SIGN_CONFIRM_STARTED_FROM");

            // The fragment is built on every creation but added only on a first one; after
            // recreation the restored fragment stays and this instance is dropped.
            ActionCenterDetailFragment actionDetailFragment = ActionCenterDetailFragment.newInstance(
                    administrationUser,
                    administrationType,
                    startedFrom
            );

            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.add(
                        android.R.id.content,
                        actionDetailFragment,
                        ActionCenterDetailFragment.TAG
                );
                transaction.commit();
            }

        } else {
            super.onCreate(savedInstanceState);
            onBackPressed();
        }
    }

    @Override
    public void onFragmentResult(Fragment f, SignOperation operation, JSONObject rawJson, String fullUrl) {
        Bundle bundle = new Bundle();
        // With sign confirmation on, the operation's title and message resources go to
        // SignConfirmationActivity with an empty sub text. Otherwise the hybrid browser gets the
        // raw JSON as POST data.
        if (BankApplication.instance.getSessionManager().signConfirmEnabled) {
            bundle.putString("SIGN_CONFIRM_TITLE", getString(operation.titleResId));
            bundle.putString("SIGN_CONFIRM_TEXT", getString(operation.messageResId));
            bundle.putString("SIGN_CONFIRM_SUB_TEXT", "");

            bundle.putSerializable(
                    "SIGN_CONFIRM_DATA",
                    new SignRequest(
                            operation,
                            (SignRequest.SignStartScreen) getIntent().
                                    getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")
                    )
            );
            bundle.putSerializable("ADMINISTRATION_TYPE", administrationType);
            AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, bundle);

        } else {
            bundle.putString("WEB_TITLE", getString(operation.titleResId));
            bundle.putSerializable(
                    "WEB_SIGN_TYPE",
                    app.hybrid2.HybridHelper.SignType.HYBRID.value
            );
            // rawJson must be non-null on this branch, because toString is called on it.
            bundle.putString("WEB_HTTP_POST_DATA", rawJson.toString());
            // The blank URL ends with the current time in milliseconds, so each sign attempt gets
            // a different URL.
            bundle.putString(
                    "WEB_BLANK_URL",
                    BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() +
                            app.hybrid2.HybridHelper.SignType.HYBRID.url +
                            new Date().getTime()
            );
            // SHOW_URL joins the fragment's fullUrl under the "/BHS/" path of the same server.
            bundle.putString(
                    "SHOW_URL",
                    BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() +
                            "/BHS/" + fullUrl
            );

            bundle.putSerializable(
                    "SIGN_CONFIRM_DATA",
                    new SignRequest(
                            operation,
                            (SignRequest.SignStartScreen) getIntent().
                                    getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")
                    )
            );
            // Both branches pass the administration type on, so the next screen also receives the
            // action being signed.
            bundle.putSerializable("ADMINISTRATION_TYPE", administrationType);
            AppUtils.startActivityWithExtras(this, HybridBrowserPhoneActivity.class, bundle);
        }
    }
}
