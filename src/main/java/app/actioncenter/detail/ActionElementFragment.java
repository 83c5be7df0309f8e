/*
 * Base screen for approving a single action-center element. newInstance picks UserDetailsFragment
 * or AccountLimitFragment from the action type and stores the type, the element and the start
 * screen as arguments. onCreateView inflates the element layout, binds the scroll view, the
 * disclaimer views and the bottom bar, and wires the right button to ApproveClickListener. It also
 * turns on the shared ActionCenterState.enabled flag and starts loadData(). The static approve
 * method blocks repeated taps with confirming and shows a loading view. It then wraps the element
 * in a one-item list, serialises it with buildElementsJson, and passes it to the host activity
 * with the matching sign operation and page URL.
 */
package app.actioncenter.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;
import app.base.BaseFragment;
import app.hybrid2.FragmentResultListener;
import app.model.identity.IdKeyValue;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;
import com.lorbelio.business.widget.scrollview.ScrollableView;

import java.util.ArrayList;

public abstract class ActionElementFragment extends BaseFragment {

    public static final String TAG = ActionElementFragment.class.getName();

    /**
     * Both keys are read back only from this fragment's own arguments, by getActionElement and
     * approve.
     */
    private static final String BUNDLE_KEY_ADMINISTRATION_ELEMENT = "ADMINISTRATION_ELEMENT";

    private static final String BUNDLE_KEY_ADMINISTRATION_TYPE = "ADMINISTRATION_TYPE";

    /**
     * Host activity, cast in onAttach; approve sends its result through it.
     */
    public FragmentResultListener listener;
    /**
     * Blocks repeated approvals; set in approve and cleared in onResume.
     */
    public boolean confirming = false;
    /**
     * The target passed to showLoading, showStatusView and the onResume visibility check.
     */
    public ScrollableView scrollView;
    public LinearLayout scrollContainer;
    /**
     * Bound in onCreateView but not filled in this class; subclasses can use them.
     */
    public View disclaimerWrapper;
    public TextView disclaimerText;

    /**
     * USER_CHANGES maps to UserDetailsFragment and ACCOUNT_LIMIT_CHANGES to AccountLimitFragment;
     * the element and the action are both stored for approve to read later.
     */
    public static ActionElementFragment newInstance(ActionCenterType element, ActionCenterAction actionType, SignRequest.SignStartScreen startedFrom) {
        final ActionElementFragment f;

        switch (actionType.type) {
            case USER_CHANGES:
                f = new UserDetailsFragment();
                break;
            case ACCOUNT_LIMIT_CHANGES:
                f = new AccountLimitFragment();
                break;
            default:
                f = null;
                break;
        }

        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_ADMINISTRATION_TYPE, actionType);
        args.putSerializable(BUNDLE_KEY_ADMINISTRATION_ELEMENT, element);
        args.putSerializable("SIGN_CONFIRM_STARTED_FROM", startedFrom);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement FragmentResultListener fails here with
        // IllegalStateException rather than later, during approve.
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
        // Re-allows approval after returning, and restores the content and the button only if the
        // data has loaded.
        confirming = false;
        if (scrollView != null && scrollView.getVisibility() != View.VISIBLE) {
            if (isDataLoaded()) {
                showStatusView(scrollView);
                enableRightButton();
            }
        }
    }

    /**
     * These helpers require contentController.bottomBar, which is assigned in onCreateView.
     */
    public void disableRightButton() {
        contentController.bottomBar.setEnableRightButton(false);
    }

    public void enableRightButton() {
        contentController.bottomBar.setEnableRightButton(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_action_center_element_details, null);

        bindStatusLayout(rootView);

        scrollView = (ScrollableView) rootView.findViewById(R.id.scrollView);
        scrollContainer = (LinearLayout) rootView.findViewById(R.id.scrollContainer);
        disclaimerWrapper = rootView.findViewById(R.id.fragment_action_center_element_details_disclaimer_wrapper);
        disclaimerText = (TextView) rootView.findViewById(R.id.fragment_action_center_element_details_disclaimer);

        // Must run before contentController.bottomBar is assigned below.
        initController();

        contentController.bottomBar = (ActionBarBottom) rootView.findViewById(R.id.actionbar_compat_bottom);
        // Unlike ActionCenterDetailFragment, the caption here is always the common authorise text,
        // whatever the action type.
        contentController.bottomBar.setRightButtonText(getString(R.string.common_authorise));
        contentController.bottomBar.setRightButtonClickListener(new ApproveClickListener(this));

        // Sets a flag on the ActionCenterState singleton that outlives this screen, since nothing
        // here clears it.
        ActionCenterState.getInstance().enabled = true;

        loadData();

        return rootView;
    }

    /**
     * Returns null when the arguments or the key are missing; approve adds the result to its list
     * without a check.
     */
    public ActionCenterType getActionElement() {
        return getArguments() != null && getArguments().containsKey(BUNDLE_KEY_ADMINISTRATION_ELEMENT) ? (ActionCenterType) getArguments().getSerializable(BUNDLE_KEY_ADMINISTRATION_ELEMENT) : null;
    }

    abstract public void loadData();

    abstract public boolean isDataLoaded();

    /**
     * Same row building as ActionCenterDetailFragment.addActionRows, plus a transparent background
     * and 5 dp of top and bottom padding converted to pixels for the screen density.
     */
    public void addActionRows(ArrayList<IdKeyValue> elements) {
        LinearLayout actionRowsContainer = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionRowsContainer.setLayoutParams(layoutParams);
        actionRowsContainer.setOrientation(LinearLayout.VERTICAL);

        actionRowsContainer.setBackgroundResource(R.drawable.action_center_transparent_bg);
        actionRowsContainer.setPadding(0, app.util3.AppUtils.dpToPx(5.0F), 0, app.util3.AppUtils.dpToPx(5.0F));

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
     * Static so the click listener can call it with the fragment it holds. confirming is set
     * before any work, so a second tap returns at once. If the type matches neither case, nothing
     * is sent, and the loading view and disabled button remain until onResume.
     */
    public static void approve(ActionElementFragment fragment) {

        if (fragment.confirming) {
            return;
        }
        fragment.confirming = true;

        fragment.statusLayout.showLoading(fragment.scrollView, fragment.getString(R.string.common_waitdialog_message));

        fragment.disableRightButton();

        // The JSON builder takes a list, so the single element is wrapped in a one-entry list.
        final ArrayList<ActionCenterType> elements = new ArrayList<ActionCenterType>();
        elements.add(fragment.getActionElement());

        // Read straight from the arguments with the type key; null when absent.
        final ActionCenterAction actionType = fragment.getArguments() != null && fragment.getArguments().containsKey(BUNDLE_KEY_ADMINISTRATION_TYPE) ?
                (ActionCenterAction) fragment.getArguments().getSerializable(BUNDLE_KEY_ADMINISTRATION_TYPE) :
                null;

        // Each case pairs a sign operation with the page URL looked up for that same operation.
        switch (actionType.type) {
            case USER_CHANGES:
                fragment.listener.onFragmentResult(fragment, SignOperation.APPROVE_ACTION_CENTER_USER_CHANGES, AppUtils.buildElementsJson(elements), ActionCenterState.getPageUrl(SignOperation.APPROVE_ACTION_CENTER_USER_CHANGES));
                break;
            case ACCOUNT_LIMIT_CHANGES:
                fragment.listener.onFragmentResult(fragment, SignOperation.APPROVE_ACTION_CENTER_PAYMENT_ACCOUNT_LIMITS, AppUtils.buildElementsJson(elements), ActionCenterState.getPageUrl(SignOperation.APPROVE_ACTION_CENTER_PAYMENT_ACCOUNT_LIMITS));
                break;
            default:
                break;
        }
    }
}
