/*
 * Shows the screen that follows a sign. It sets a title and sub text from arguments, a confirm
 * button that reports onSignConfirmed to the host activity, and a return-to button. The return-to
 * button is shown only when the SignRequest in SIGN_CONFIRM_DATA names a confirmation target.
 * onAttach requires the host to implement SignConfirmCallback. navigateAfterSign maps the target
 * to a tracking action and, for most targets, to an activity. That activity gets the start screen,
 * the administration type and optional flags as extras.
 */
package app.signconfirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import actioncenter.ActionCenterAction;
import app.base.BaseFragment;
import app.payment.sign.SignRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.administration.AdministrationActionUserListActivity;
import com.lorbelio.business.mobile.ui.administration.AdministrationElementListActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentCreateActivity;
import com.lorbelio.business.mobile.ui.paymentoverview.PaymentOverviewActivity;

/**
 * Sign Confirm Fragment.
 * Displays a sign confirmation to the user.
 */
public class SignConfirmFragment extends BaseFragment
{
    /** TAG. */
    public static final String TAG = SignConfirmFragment.class.getName();

    /** Callback. */
    private SignConfirmCallback callback;

    // ################################################################################
    //
    //  PUBLIC METHODS
    //
    // ################################################################################

    /**
     * Sign Confirmation Callback.
     */
    public interface SignConfirmCallback
    {
        /**
         * Sign was confirmed.
         */
        void onSignConfirmed();
    }

    // ################################################################################
    //
    //  OVERRIDDEN Methods
    //
    // ################################################################################

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // get view
        int layoutId = R.layout.fragment_sign_confirm;
        // Inflated without a parent; the fragment manager attaches the returned view.
        final View view = inflater.inflate(layoutId, null);

        // find views
        final Button confirmButton = (Button) view.findViewById(R.id.sign_confirmed_button);

        // access views
        confirmButton.setOnClickListener(new GoToPaymentOverviewListener(this));
        // The label is set in code, replacing any text the layout gives the button.
        confirmButton.setText(R.string.sign_confirm_goto_menu);

        final TextView title = (TextView) view.findViewById(R.id.sign_confirmed_title);
        // A missing arguments bundle or key gives an empty title rather than null; the sub text
        // below follows the same rule.
        title.setText(getArguments() != null && getArguments().containsKey("SIGN_CONFIRM_TEXT") ? getArguments().getString("SIGN_CONFIRM_TEXT") : "");

        final TextView text = (TextView) view.findViewById(R.id.sign_confirmed_text);
        text.setText(getArguments() != null && getArguments().containsKey("SIGN_CONFIRM_SUB_TEXT") ? getArguments().getString("SIGN_CONFIRM_SUB_TEXT") : "");
        text.setVisibility(View.VISIBLE);

        Button returnTo = (Button) view.findViewById(R.id.sign_confirmed_return_to_button);
        SignRequest.SignConfirmation target = getConfirmData().getConfirmation();
        // A null target hides the button with GONE, so it takes no layout space.
        if (target != null) {
            returnTo.setVisibility(View.VISIBLE);
            // The button label comes from the target itself, so each destination carries its own
            // text.
            returnTo.setText(target.messageResId);
            returnTo.setOnClickListener(new ReturnToButtonListener(this));
        } else {
            returnTo.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);

        try
        {
            // A host that does not implement SignConfirmCallback fails the cast, and this is
            // rethrown as IllegalStateException during attach, before any click can use the
            // callback.
            callback = (SignConfirmCallback) activity;
        }
        catch (Exception e)
        {
            throw new IllegalStateException("SignConfirmationFragment host activity must implement SignConfirmationCallback");
        }
    }

    // ################################################################################
    //
    //  Private Methods
    //
    // ################################################################################

    /**
     * Get the callback.
     *
     * @return callback
     */
    SignConfirmCallback getCallback()
    {
        return callback;
    }

    /**
     * Get the data needed for the sign confirmation.
     *
     * @return data
     */
    private SignRequest getConfirmData() {
        // Returns null when there are no arguments or no SIGN_CONFIRM_DATA key.
        if (getArguments() != null && getArguments().containsKey("SIGN_CONFIRM_DATA"))
        {
            return (SignRequest) getArguments().getSerializable("SIGN_CONFIRM_DATA");
        }
        return null;
    }

    /**
     * Navigate to view display when payment/administration have been signed
     */
    void navigateAfterSign() {
        final SignRequest signRequest = getConfirmData();
        // onCreateView decides visibility from the same getConfirmation(), which also gives the
        // destination here.
        final SignRequest.SignConfirmation confirmTarget = signRequest.getConfirmation();
        if (confirmTarget != null) {
            // NONE stays as the tracked action for any target without a case below.
            ActionName signAction = ActionName.NONE;
            switch (confirmTarget) {
                case CREATE_NEW_PAYMENT:
                    signAction = ActionName.CREATE_NEW_PAYMENT;
                    break;
                case PAYMENT_OVERVIEW:
                    signAction = ActionName.GO_TO_PAYMENT_OVERVIEW;
                    break;
                case ADMINISTRATION_ACCOUNT_CHANGES:
                    signAction = ActionName.GO_TO_ACCOUNT_CHANGES;
                    break;
                case ADMINISTRATION_BLOCK_USER:
                    signAction = ActionName.GO_TO_BLOCK_USER;
                    break;
                case ADMINISTRATION_UNBLOCK_USER:
                    signAction = ActionName.GO_TO_UNBLOCK_USER;
                    break;
                case ADMINISTRATION_USER_CHANGES:
                    signAction = ActionName.GO_TO_DELETE_USER;
                    break;
                case ADMINISTRATION_DELETE_USER:
                    signAction = ActionName.GO_TO_DELETE_USER;
                    break;
                case ADMINISTRATION_ORDER_NEW_LOGON:
                    signAction = ActionName.GO_TO_ORDER_NEW_LOGON;
                    break;
                case COMMUNICATION_SECURE_MESSAGE:
                    signAction = ActionName.GO_TO_SECURE_MESSAGES;
                    break;
            }
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SIGN, PageName.CONFIRMATION, signAction);

            final Bundle extras = new Bundle();
            // The start screen is passed on under SIGN_CONFIRM_STARTED_FROM even when it is null.
            extras.putSerializable("SIGN_CONFIRM_STARTED_FROM", signRequest.startScreen);

            ActionCenterAction adminType = null;
            if (getArguments() != null && getArguments().containsKey("ADMINISTRATION_TYPE")) {
                adminType = (ActionCenterAction) getArguments().getSerializable("ADMINISTRATION_TYPE");
            }
            // ADMINISTRATION_TYPE is always put, holding null when the argument is absent.
            extras.putSerializable("ADMINISTRATION_TYPE", adminType);

            SignRequest.SignStartScreen startScreen = signRequest.startScreen;
            // A null start screen counts the same as MAIN_MENU; both add USE_ALT_ONBACK true.
            if (startScreen == null || startScreen == SignRequest.SignStartScreen.MAIN_MENU) {
                extras.putSerializable("USE_ALT_ONBACK", true);
            }

            Class<?> targetClass = null;
            if (confirmTarget == SignRequest.SignConfirmation.CREATE_NEW_PAYMENT) {
                // Only a new payment carries PAYMENT_TYPE, taken from the request's target field.
                extras.putSerializable("PAYMENT_TYPE", getConfirmData().target);
                targetClass = PaymentCreateActivity.class;
            } else if (confirmTarget == SignRequest.SignConfirmation.PAYMENT_OVERVIEW) {
                targetClass = PaymentOverviewActivity.class;
            } else if (confirmTarget == SignRequest.SignConfirmation.ADMINISTRATION_ACCOUNT_CHANGES ||
                       confirmTarget == SignRequest.SignConfirmation.ADMINISTRATION_USER_CHANGES) {
                // Example: ADMINISTRATION_USER_CHANGES opens AdministrationElementListActivity,
                // while ADMINISTRATION_DELETE_USER opens AdministrationActionUserListActivity.
                targetClass = AdministrationElementListActivity.class;
            } else if (confirmTarget == SignRequest.SignConfirmation.ADMINISTRATION_BLOCK_USER  ||
                    confirmTarget == SignRequest.SignConfirmation.ADMINISTRATION_UNBLOCK_USER  ||
                    confirmTarget == SignRequest.SignConfirmation.ADMINISTRATION_DELETE_USER) {
                targetClass = AdministrationActionUserListActivity.class;
            } else if (confirmTarget == SignRequest.SignConfirmation.ADMINISTRATION_ORDER_NEW_LOGON ||
                    confirmTarget == SignRequest.SignConfirmation.ADMINISTRATION_ORDER_NEW_LOGON) {
                targetClass = AdministrationActionUserListActivity.class;
            }
            // COMMUNICATION_SECURE_MESSAGE, and any value without a branch above, is tracked but opens no
            // screen. CLEAR_TOP closes any activities above an existing instance of the target.
            if (targetClass != null)
                app.util.AppUtils.startActivityFull(getActivity(), targetClass, extras, Intent.FLAG_ACTIVITY_CLEAR_TOP, R.anim.back_in, R.anim.back_out);
        }
    }
}
