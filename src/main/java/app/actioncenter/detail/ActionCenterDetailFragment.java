/*
 * Base screen for one action-center action on a user. The static factory picks a concrete subclass
 * from the action type and stores the action, the user and the start screen in the arguments
 * bundle. onCreateView inflates the layout and binds the scroll views. It then sets up the bottom
 * bar, whose right-button caption depends on the action type and whose click calls confirm(), and
 * finally calls loadData(). Subclasses fill the screen asynchronously, report readiness through
 * isDataLoaded(), and hand a signing request to the attached activity, which must implement
 * FragmentResultListener. The confirming flag, cleared on each resume, lets confirm() ignore
 * repeated taps.
 */
package app.actioncenter.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterUser;
import app.base.BaseFragment;
import app.hybrid2.FragmentResultListener;
import app.model.identity.IdKeyValue;
import app.payment.sign.SignRequest;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;

import java.util.ArrayList;

public abstract class ActionCenterDetailFragment extends BaseFragment {

    public static final String TAG = ActionCenterDetailFragment.class.getName();

    /**
     * Argument keys shared by newInstance and the getters below; if they differ, the getters
     * return null.
     */
    private static final String BUNDLE_KEY_ADMINISTRATION_TYPE = "ADMINISTRATION_TYPE";
    private static final String BUNDLE_KEY_ADMINISTRATION_USER = "ADMINISTRATION_USER";

    /**
     * Host activity, set in onAttach; subclasses send their signing request through it.
     */
    public FragmentResultListener listener;
    /**
     * Set by subclasses at the start of confirm() to drop repeated taps, and reset in onResume so
     * that returning to the screen allows a new attempt.
     */
    public boolean confirming = false;

    public ViewGroup rootView;
    public ScrollView scrollView;
    public LinearLayout scrollContainer;
    public LinearLayout contentLayout;

    /**
     * DELETE_USER yields a DeleteUserFragment and ORDER_NEW_LOGON a NewLogonFragment. The start
     * screen is stored under SIGN_CONFIRM_STARTED_FROM, a key this class does not read itself.
     */
    public static ActionCenterDetailFragment newInstance(ActionCenterUser admin,
                                                         ActionCenterAction actionType,
                                                         SignRequest.SignStartScreen startedFrom) {
        final ActionCenterDetailFragment f;

        switch (actionType.type) {
            case DELETE_USER:
                f = new DeleteUserFragment();
                break;
            case BLOCK_USER:
            case UNBLOCK_USER:
                f = null;
                break;
            case ORDER_NEW_LOGON:
                f = new NewLogonFragment();
                break;
            default:
                f = null;
                break;
        }

        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_ADMINISTRATION_TYPE, actionType);
        args.putSerializable(BUNDLE_KEY_ADMINISTRATION_USER, admin);
        args.putSerializable("SIGN_CONFIRM_STARTED_FROM", startedFrom);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Any failing cast is rethrown as IllegalStateException naming the activity class, so a
        // wrong host fails at attach time instead of at the first confirm.
        try {
            listener = (FragmentResultListener) activity;
        } catch (Exception e) {
            throw new IllegalStateException(
                    activity.getClass().getSimpleName() + " must implement " + FragmentResultListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen, for example after a signing flow, must make confirm() usable
        // again.
        confirming = false;
        // Content is shown again and the button re-enabled only when the scroll view is hidden and
        // the data is already present; if the load never succeeded, the current status view stays.
        if (scrollView != null && scrollView.getVisibility() != View.VISIBLE) {
            if (isDataLoaded()) {
                showStatusView(scrollView);
                enableRightButton();
            }
        }
    }

    /**
     * Both helpers assume contentController.bottomBar was set in onCreateView; NewLogonFragment
     * overrides them.
     */
    public void disableRightButton() {
        contentController.bottomBar.setEnableRightButton(false);
    }

    public void enableRightButton() {
        contentController.bottomBar.setEnableRightButton(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the XML root are not applied.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_action_center_action_details, null);

        bindStatusLayout(rootView);

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        scrollContainer = (LinearLayout) rootView.findViewById(R.id.scrollContainer);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_action_center_action_wrapper);

        // contentController is used right after this call, so this call must come first.
        initController();

        contentController.bottomBar = (ActionBarBottom)rootView.findViewById(R.id.actionbar_compat_bottom);

        final int rightButtonTextId;
        // The caption follows the action type; for example, DELETE_USER shows the delete-user
        // text, and any type not listed falls back to the common authorise string.
        switch (getAdministrationType().type) {
            case ORDER_NEW_LOGON:
                rightButtonTextId = R.string.action_center_order_new_logon_button;
                break;
            case BLOCK_USER:
                rightButtonTextId = R.string.action_center_block_user_button;
                break;
            case UNBLOCK_USER:
                rightButtonTextId = R.string.action_center_unblock_user_button;
                break;
            case DELETE_USER:
                rightButtonTextId = R.string.action_center_delete_user_button;
                break;
            default:
                rightButtonTextId = R.string.common_authorise;
                break;
        }
        contentController.bottomBar.setRightButtonText(getString(rightButtonTextId));
        contentController.bottomBar.setRightButtonClickListener(new RightButtonListener(this));

        // Started last, after the views and bar exist, because the subclass callbacks write into
        // the scroll content and the bottom bar.
        loadData();

        return rootView;
    }

    /**
     * Returns null when the fragment has no arguments or the key is absent; onCreateView and
     * loadData use the result without a null check.
     */
    public ActionCenterAction getAdministrationType() {
        return getArguments() != null && getArguments().containsKey(BUNDLE_KEY_ADMINISTRATION_TYPE) ?
                (ActionCenterAction) getArguments().getSerializable(BUNDLE_KEY_ADMINISTRATION_TYPE) :
                null;
    }

    public ActionCenterUser getAdministrationUser() {
        return getArguments() != null && getArguments().containsKey(BUNDLE_KEY_ADMINISTRATION_USER) ?
                (ActionCenterUser) getArguments().getSerializable(BUNDLE_KEY_ADMINISTRATION_USER) :
                null;
    }

    /**
     * Builds one vertical, full-width container per call, holding one inflated row per element
     * with label in RowKey and value in RowValue, and appends it to scrollContainer. Calling twice
     * adds two blocks, and an empty list adds an empty container.
     */
    public void addActionRows(ArrayList<IdKeyValue> elements) {
        LinearLayout actionRowsContainer = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionRowsContainer.setLayoutParams(layoutParams);
        actionRowsContainer.setOrientation(LinearLayout.VERTICAL);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (final IdKeyValue el : elements) {
            final View root = inflater.inflate(R.layout.row_action_center_user_change_key_value, null);
            setTextById(root, R.id.RowKey, el.label);
            setTextById(root, R.id.RowValue, el.value);
            actionRowsContainer.addView(root);
        }

        scrollContainer.addView(actionRowsContainer);
    }

    /**
     * Starts the asynchronous fetch; called once from onCreateView.
     */
    public abstract void loadData();

    /**
     * Lets onResume decide whether the content may be shown again.
     */
    public abstract boolean isDataLoaded();

    /**
     * Called by RightButtonListener when the right button is tapped.
     */
    public abstract void confirm();
}
