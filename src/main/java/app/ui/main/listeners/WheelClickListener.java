/*
 * Handles a selection on the main wheel by comparing the item's activityClass with known screens.
 * Payments, payment overview, accounts and administration depend on the active user's flags or
 * functionalities. When a check fails, the wheel selection is cleared and the flow controller
 * shows the matching error; otherwise the screen starts with the open_in/open_out transition.
 * Those branches read the active user without a null check, so one must be set.
 */
package app.ui.main.listeners;

import android.os.Bundle;

import app.common.base.DialogErrorType;
import app.logon.Functionality;
import app.payment.PaymentType;
import app.ui.wheel.menu.MenuItem2;
import app.ui.wheel.menu.WheelCallback;
import app.user.UserManager;
import app.user.settings.UserPreferences;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.account.AccountOverviewActivity;
import com.lorbelio.business.mobile.ui.administration.AdministrationActivity;
import com.lorbelio.business.mobile.ui.communication.contact.ContactActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentCreateActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentTypeSelectorActivity;
import com.lorbelio.business.mobile.ui.paymentoverview.PaymentOverviewActivity;

import java.util.ArrayList;

public class WheelClickListener implements WheelCallback {
    public final MainActivity activity;

    public WheelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(MenuItem2 item) {
        if (item.activityClass == PaymentTypeSelectorActivity.class) {
            UserPreferences activeUser = UserManager.getInstance().getActiveUser();
            // canCreatePayment is tested first, so a false flag skips reading paymentTypes; a null
            // list and an empty list both count as none.
            ArrayList<PaymentType> paymentTypes;
            // Payments open only when canCreatePayment is set and paymentTypes has at least one entry.
            boolean hasPaymentTypes = activeUser.canCreatePayment && ((paymentTypes = activeUser.paymentTypes) != null &&
                    paymentTypes.size() > 0);

            if (!hasPaymentTypes) {
                // Clearing first leaves no refused item selected on the wheel; every refusal below
                // does the same.
                activity.wheelLayout.clearSelection();
                activity.getFlowController().showErrorEnum(DialogErrorType.NO_PAYMENTS_AVAILABLE);
            } else if (UserManager.getInstance().getActiveUser().paymentTypes.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("USE_ALT_ONBACK", true);
                bundle.putSerializable("PAYMENT_TYPE", UserManager.getInstance().getActiveUser().paymentTypes.get(0));
                AppUtils.startActivityWithAnimation(activity, PaymentCreateActivity.class, bundle, R.anim.open_in, R.anim.open_out);
            } else {
                AppUtils.startActivityWithAnimation(activity, item.activityClass, null, R.anim.open_in, R.anim.open_out);
            }
        } else if (item.activityClass == PaymentOverviewActivity.class) {
            // The payment overview depends only on PAYMENT_OVERVIEW being active for the user.
            if (UserManager.getInstance().getActiveUser().isFunctionalityActive(Functionality.FunctionalityType.PAYMENT_OVERVIEW)) {
                AppUtils.startActivityWithAnimation(activity, item.activityClass, null, R.anim.open_in, R.anim.open_out);
            } else {
                activity.wheelLayout.clearSelection();
                // Only this branch shows PAYMENT_OVERVIEW_NOT_AVAILABLE.
                activity.getFlowController().showErrorEnum(DialogErrorType.PAYMENT_OVERVIEW_NOT_AVAILABLE);
            }
        } else if (item.activityClass == AccountOverviewActivity.class) {
            // Opens only when the user canViewAccounts and has ACCOUNT_OVERVIEW. Any other
            // combination closes the wheel with ACCOUNT_NOT_AVAILABLE.
            if (!UserManager.getInstance().getActiveUser().canViewAccounts || !UserManager.getInstance().getActiveUser().isFunctionalityActive(Functionality.FunctionalityType.ACCOUNT_OVERVIEW)) {
                activity.wheelLayout.clearSelection();
                activity.getFlowController().showErrorEnum(DialogErrorType.ACCOUNT_NOT_AVAILABLE);
            } else {
                AppUtils.startActivityWithAnimation(activity, item.activityClass, null, R.anim.open_in, R.anim.open_out);
            }
        } else if (item.activityClass == AdministrationActivity.class) {
            // Administration opens only when canAdministrate is set.
            if (UserManager.getInstance().getActiveUser().canAdministrate) {
                AppUtils.startActivityWithAnimation(activity, item.activityClass, null, R.anim.open_in, R.anim.open_out);
            } else {
                activity.wheelLayout.clearSelection();
                activity.getFlowController().showErrorEnum(DialogErrorType.ADMINISTRATE_NOT_AVAILABLE);
            }
        } else if (item.activityClass == ContactActivity.class) {
            // Contacts open without any check, as does every activityClass not matched above in
            // the last branch.
            AppUtils.startActivityWithAnimation(activity, item.activityClass, null, R.anim.open_in, R.anim.open_out);
        } else {
            AppUtils.startActivityWithAnimation(activity, item.activityClass, null, R.anim.open_in, R.anim.open_out);
        }
    }
}
