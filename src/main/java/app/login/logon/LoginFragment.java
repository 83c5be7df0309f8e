/*
 * Hosts the post-login pages in a child container, R.id.content, and steers the flow after a
 * login. onResume reads flags from the arguments: it starts role selection, or after a successful
 * login it shows an unseen information message or goes straight to showGdprAndNavigate. That
 * method shows the consent dialog when consent is missing. It then shows the terms of use or a
 * notification prompt, opens the notification selector, or finishes the activity. The listeners in
 * this package call back into it and set the public flags that the home button handling reads.
 */
package app.login.logon;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.BaseFragment;
import app.consent.DataConsentFragment;
import app.logon.NetworkManager;
import app.model.message.InformationMessage;
import app.notifications.NotificationManager;
import app.user.UserManager;
import app.user.settings.Market;
import app.user.settings.UserPreferences;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.notification.NotificationSelectorActivity;

public class LoginFragment extends BaseFragment {

    public static final String TAG = LoginFragment.class.getCanonicalName();

    /* View components */
    public View rootView;

    /* Class instances */
    public FragmentManager    fragmentManager;
    /**
     * Here it only serves to cancel the pending role and government requests before logout.
     */
    public NetworkManager     sessionManager;
    /**
     * The message picked in onResume; showInfoMessage passes it to InfoMessageFragment.
     */
    public InformationMessage infoMessage;
    /**
     * Set when a page was opened from the info message; the next home press then returns to the
     * info message instead of leaving.
     */
    public boolean backPressedFlag = false;
    public boolean termsAccepted   = false;
    /* Whether pressing home ends the session */
    public boolean readyToNavigate = false;
    /**
     * Loads the consent state before the dialog check, and saves the chosen consent type through
     * applyCustomerInfo.
     */
    public DataConsentFragment    presenter = new DataConsentFragment();
    /**
     * Kept so that role selection is added at most once, however often onResume runs.
     */
    public RoleSelectionFragment roleFragment;

    /**
     * Returns a visual representation of this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onOptionsItemSelected receives the home button.
        setHasOptionsMenu(true);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_login, null);

        rootView.findViewById(R.id.content);
        bindStatusLayout(rootView);

        sessionManager = NetworkManager.getInstance();

        // Every page this fragment adds goes through this child manager into its own R.id.content.
        fragmentManager = getChildFragmentManager();
        initController();

        // While this is true, home logs the user out. The listeners that open sub-pages set it to
        // false.
        readyToNavigate = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start the Role Selection option
        Bundle args = getArguments();
        // When an argument is missing, its flag stays false.
        boolean startRoleSelection = false;
        if (args != null &&
            args.containsKey("INTENT_EXTRA_START_ROLE")) {
            if (args.getBoolean("INTENT_EXTRA_START_ROLE", false)) {
                startRoleSelection = true;
            }
        }

        // Role selection takes precedence over the successful-login branch. It receives the same
        // Bundle object as this fragment, and the return skips the rest of onResume.
        if (startRoleSelection && roleFragment == null) {
            roleFragment = new RoleSelectionFragment();
            RoleSelectionFragment fragment = roleFragment;
            Bundle bundle = getArguments();
            fragment.setArguments(bundle);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // TRANSIT_NONE adds the role page with no animation.
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.add(R.id.content, roleFragment, RoleSelectionFragment.TAG);
            transaction.commit();
            return;
        }

        boolean startSuccessfulLogin = false;
        if (args != null &&
            args.containsKey("INTENT_EXTRA_START_SUCCESSFUL_LOGIN")) {
            if (args.getBoolean("INTENT_EXTRA_START_SUCCESSFUL_LOGIN", false)) {
                startSuccessfulLogin = true;
            }
        }

        if (startSuccessfulLogin) {
            // An unseen information message (the case AppUtils.navigateOnStart opened this for)
            // comes first; its Next button goes on with showGdprAndNavigate.
            UserPreferences user = UserManager.getInstance().getActiveUser();
            // Only the first message counts. For example, with messages m1 and m2 and a stored id
            // equal to m1's id (case ignored), the flow goes to showGdprAndNavigate; a null or
            // empty list does the same.
            if (user.infoMessages != null && user.infoMessages.size() > 0
                    && !user.infoMessages.get(0).id.equalsIgnoreCase(user.getString("LAST_SEEN_INFO_MESSAGE_ID", ""))) {
                infoMessage = user.infoMessages.get(0);
                showInfoMessage();
            } else {
                showGdprAndNavigate();
            }
            // When neither flag is set, onResume shows nothing.
            return;
        }
    }

    /**
     * Shows the information message page.
     */
    public void showInfoMessage() {

        // Home is disabled on the message page; InfoFragmentCallback enables it again when it
        // opens a page over it.
        contentController.setHomeUpEnabled(false);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);

        InformationMessage infoMessage = this.infoMessage;
        Fragment fragment = new InfoMessageFragment();
        Bundle bundle = new Bundle();
        // InfoMessageFragment.loadContent reads the message back from this key.
        bundle.putSerializable("INFO_MESSAGE", infoMessage);
        fragment.setArguments(bundle);

        transaction.add(R.id.content, fragment, InfoMessageFragment.TAG);
        transaction.commit();
    }

    /**
     * Shows the Terms Of Use for the application.
     */
    public void showTermsOfUse() {
        contentController.setHomeUpEnabled(false);

        // Home logs out again while the terms page is shown.
        readyToNavigate = true;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.add(R.id.content, new TermsOfUseFragment2(), TermsOfUseFragment2.TAG);
        transaction.commit();
    }

    /**
     * Runs after login. When UserPreferences.consentGiven is false it first shows the consent
     * dialog. It then shows the terms page, or the notification prompt or selector, or else
     * finishes the activity.
     */
    public void showGdprAndNavigate() {

        // Both values are read before the consent dialog, so any wait below does not refresh them.
        boolean allowsNotifications = UserManager.getInstance().getActiveUser().market.allowsNotifications;
        boolean hasShownTerms       = UserManager.getInstance().getActiveUser().hasShownTermsOfUse();

        // Consent has to be loaded before the static UserPreferences.consentGiven is checked.
        presenter.loadConsent();

        if (!UserPreferences.consentGiven) {
            final Dialog dialog = new Dialog(getActivity(),R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
            // Back and touches outside do not close the dialog; only its buttons act on it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.gdpr);

            TextView     title                  = (TextView) dialog
                                                                  .findViewById(R.id.dialog_title);
            TextView     gdprUserMessage        = (TextView) dialog
                                                                  .findViewById(R.id.textViewGdprUserMessage);
            TextView     adminHeadline          = (TextView) dialog
                                                                  .findViewById(R.id.textViewGdprAdminHeadline);
            TextView     adminMessage           = (TextView) dialog
                                                                  .findViewById(R.id.textViewGdprAdminMessage);
            TextView     gdprDisclaimerMessage  = (TextView) dialog
                                                                  .findViewById(R.id.textViewGdprDisclaimerMessage);
            Button       readMorebutton         = (Button) dialog
                                                                  .findViewById(R.id.dialog_button_Privacy);
            Button       agreeButton            = (Button) dialog
                                                                  .findViewById(R.id.dialog_button_Agree);
            Button       disAgreeButton         = (Button) dialog
                                                                  .findViewById(R.id.dialog_Button_Disagree);
            FrameLayout  adminHeadlineContainer = (FrameLayout) dialog
                                                                        .findViewById(R.id.dialog_containerAdminHeadline);
            FrameLayout  adminMessageContainer  = (FrameLayout) dialog
                                                                        .findViewById(R.id.dialog_containerAdminMessage);

            // For other consent types, the admin containers keep the visibility set in the layout.
            if (UserManager.getInstance().getActiveUser().getConsentType().equals("CUST_INFO_ADMIN")) {
                // Admin users also get the admin section
                adminHeadlineContainer.setVisibility(View.VISIBLE);
                adminMessageContainer.setVisibility(View.VISIBLE);
            }

            title.setText(getText(R.string.gdpr_popup_title));
            gdprUserMessage.setText(getText(R.string.gdpr_message_info));
            // The leading newline separates the admin headline from the text above it.
            adminHeadline.setText("\n" + getText(R.string.gdpr_admin_title));
            adminMessage.setText(getText(R.string.gdpr_admin_message));
            gdprDisclaimerMessage.setText(getText(R.string.gdpr_disclaimer_mobile_message));
            readMorebutton.setText(getText(R.string.readmore));
            // A null transformation shows the button text as given, without the theme's all-caps.
            readMorebutton.setTransformationMethod(null);
            readMorebutton.setOnClickListener(new ReadMoreListener(this));

            agreeButton.setText(getText(R.string.gdprAgree));
            agreeButton.setTransformationMethod(null);
            agreeButton.setOnClickListener(new GdprAgreeListener(this, dialog));

            disAgreeButton.setText(getText(R.string.gdprDisagree));
            disAgreeButton.setTransformationMethod(null);
            disAgreeButton.setOnClickListener(new GdprDisagreeListener(this, dialog));

            dialog.show();

            // When the tab index is above zero, Looper.loop processes messages inside this call,
            // so the navigation below waits until that loop ends; a RuntimeException that ends it
            // is caught. With index 0, navigation goes on while the dialog is still open.
            int selectedTabIndex = UserManager.getInstance().getActiveUser().getTabIndex();
            if (selectedTabIndex > 0) {
                try {
                   Looper.loop();
                } catch (RuntimeException ex) { }
            }
        }

        // The terms come first when the market allows notifications and the terms are not yet
        // shown. TermsContinueClickListener marks them shown and calls this method again.
        if (allowsNotifications && !hasShownTerms) {
            if (getActivity() != null)
                getActivity().setTitle(getString(R.string.terms_of_use_title));

            // Market.NOBA gets TermsOfUseFragment.newInstance(true). Every other market gets
            // TermsOfUseFragment2, whose buttons use the terms listeners in this package.
            if (UserManager.getInstance().getActiveUser().market == Market.NOBA) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.add(R.id.content, TermsOfUseFragment.newInstance(true), TermsOfUseFragment.TAG);
                transaction.commit();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.add(R.id.content, new TermsOfUseFragment2(), TermsOfUseFragment2.TAG);
                transaction.commit();
            }
        } else {
            // When the login came from a notification and notifications are possible, every path
            // ends in NotificationSelectorActivity; otherwise the activity finishes.
            Bundle args = getArguments();
            if (args != null &&
                args.containsKey("INTENT_EXTRA_FROM_NOTIFICATION") &&
                args.getBoolean("INTENT_EXTRA_FROM_NOTIFICATION", false)) {
                if (UserManager.getInstance().getActiveUser().checkNotifications &&
                    UserManager.getInstance().getActiveUser().canReceiveNotifications) {
                    if (!UserManager.getInstance().getActiveUser().isAskedToReceiveNotifications()) {
                        // Either answer is recorded and leads to the selector, but only accepting
                        // registers.
                        getCallbacks().showCustomButtonDialog(
                                getActivity(), getFragmentManager(),
                                getString(R.string.communication_notification_alert_register_for_notification_title),
                                getString(R.string.communication_notification_alert_register_for_notification_body),
                                getString(R.string.common_yes), getString(R.string.common_no),
                                new NotificationAcceptListener(this),
                                new NotificationDeclineListener(this));
                    } else {
                        NotificationManager.getInstance().register();
                        Bundle bundle = getArguments();
                        // The flag is written into this fragment's own argument bundle, which then
                        // serves as the extras.
                        bundle.putBoolean("INTENT_EXTRA_RETURN_FROM_LOGIN", true);
                        AppUtils.startActivityWithExtras(getActivity(), NotificationSelectorActivity.class, bundle);
                        getActivity().finish();
                    }
                } else {
                    finishWithTransition();
                }
            } else if (UserManager.getInstance().getActiveUser().checkNotifications &&
                               UserManager.getInstance().getActiveUser().canReceiveNotifications) {
                // For an ordinary login the user is asked once, and the activity then finishes
                // whether or not notifications were registered.
                if (!UserManager.getInstance().getActiveUser().isAskedToReceiveNotifications()) {
                    getCallbacks().showCustomButtonDialog(
                            getActivity(), getFragmentManager(),
                            getString(R.string.communication_notification_alert_register_for_notification_title),
                            getString(R.string.communication_notification_alert_register_for_notification_body),
                            getString(R.string.common_yes), getString(R.string.common_no),
                            new NotificationAcceptAndExitListener(this),
                            new NotificationDeclineAndExitListener(this));
                } else {
                    NotificationManager.getInstance().register();
                    finishWithTransition();
                }
            } else {
                finishWithTransition();
            }
        }
    }

    /**
     * Overridden method for handling menu item selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home first returns from a page opened over the info message by showing the info message
        // again.
        if (item.getItemId() == android.R.id.home &&
                backPressedFlag) {
            backPressedFlag = false;
            showInfoMessage();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The pending role and government requests are cancelled before logout, so neither
            // one reports after it.
            if (readyToNavigate) {
                NetworkManager sessionManager = this.sessionManager;
                sessionManager.cancelRequest(sessionManager.rolesRequest);
                sessionManager.cancelRequest(sessionManager.governmentRequest);
                UserManager.getInstance().logout(getActivity());
            }

            // Back is pressed on every home press that reaches this branch, whether or not the
            // session was ended.
            getActivity().onBackPressed();
            return true;
        }
        // Other menu items are left for other handlers.
        return false;
    }

    /**
     * Static entry through which GdprAgreeListener saves consent via the presenter.
     */
    public static void applyCustomerInfo(LoginFragment loginFragment, String consentType) {
        loginFragment.presenter.saveConsent(consentType);
    }

    /**
     * overridePendingTransition is called right after finish so that the back animation applies to
     * this close.
     */
    public final void finishWithTransition() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    public static void closeScreen(LoginFragment loginFragment) {
        loginFragment.finishWithTransition();
    }

    /**
     * Shared by NotificationAcceptListener and NotificationDeclineListener. It matches the
     * already-asked branch of showGdprAndNavigate, minus the registration.
     */
    public static void startNotificationSelector(LoginFragment loginFragment) {
        Bundle bundle = loginFragment.getArguments();
        bundle.putBoolean("INTENT_EXTRA_RETURN_FROM_LOGIN", true);
        AppUtils.startActivityWithExtras(loginFragment.getActivity(), NotificationSelectorActivity.class, bundle);
        loginFragment.getActivity().finish();
    }

}
