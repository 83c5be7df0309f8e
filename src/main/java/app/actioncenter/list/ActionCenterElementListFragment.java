/*
 * Shows the Action Centre cases of one administration type, taken from the ADMINISTRATION_TYPE
 * argument, as a checkable list, and hands the checked cases to the host activity for approval.
 * loadElements starts a request through the shared ActionCenterState, and applyElementList fills
 * the adapter from a loaded ActionCenterTypeList. Checkbox taps go through CheckBoxClickListener,
 * which uses the static helpers here to reach the fragment's fields, move the action mode and
 * track analytics. The approving flag and the adapter's selectedItems together decide what
 * onResume and allowsRefresh restore or undo. Most methods read `.type` from
 * loadAdministrationType, so the argument must be present before they run.
 */
package app.actioncenter.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterTypeWrapper2;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;
import actioncenter.ActionCenterTypeList;

import app.base.BaseFragment;
import app.hybrid2.FragmentResultListener;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;
import app.widget.list.LoadMoreSectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

/**
 * Fragment for viewing the cases under Action Centre element administration
 */
public class ActionCenterElementListFragment extends BaseFragment {

    public static final String TAG = ActionCenterElementListFragment.class.getName();
    /**
     * Set by approveSelection so that a second tap cannot send a result again; cleared in
     * onResume, by allowsRefresh or through setApproving.
     */
    public boolean approving = false;
    public PinnedSeparatorListView listView;
    public ActionCenterElementAdapter adapter;
    /**
     * Only read and written through isSelectionMode and setSelectionMode; nothing in this class
     * acts on it.
     */
    public boolean selectionMode = false;
    /**
     * The host activity, assigned in onAttach.
     */
    public FragmentResultListener approveListener;
    public SelectionCallback selectionListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a FragmentResultListener fails this cast, and the failure is
            // rethrown as an IllegalStateException naming the activity class.
            approveListener = (FragmentResultListener) activity;
        } catch (Exception e) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement " + FragmentResultListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        approving = false;
        // Runs only when the list is hidden behind a status view and rows are loaded; a fragment
        // that is still loading or empty is left alone.
        if (listView != null && listView.getVisibility() != View.VISIBLE && adapter != null && adapter.getCount() > 0) {
            showStatusView(listView);
            // A surviving selection restarts or refreshes the action mode through resetState; with
            // nothing checked, showContent ends any action mode.
            boolean selection = adapter.selectedItems.size() > 0;
            if (selection) {
                resetState();
            } else {
                showContent();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status layout must be bound and the controller initialised before the lines that use
        // statusLayout and contentController, and loadElements comes last because it shows the
        // loading state over listView.
        View rootView = inflater.inflate(R.layout.fragment_action_center_element_list, null);
        bindStatusLayout(rootView);
        setRefreshListener(rootView, new AdministrationRefreshListener(this));
        selectionListener = new ElementSelectionListener(this);
        listView = (PinnedSeparatorListView) rootView.findViewById(R.id.listview);
        listView.setOnItemClickListener(new ElementItemClickListener(this));
        listView.setOnItemLongClickListener(new ElementItemLongClickListener(this));
        adapter = new ActionCenterElementAdapter(listView, inflater, getString(R.string.common_waitdialog_message), selectionListener);
        listView.setAdapter(adapter);
        initController();
        contentController.actionModeCallback = new ElementSelectionActionCallback(this);
        contentController.bottomBar = (ActionBarBottom) rootView.findViewById(R.id.actionbar_compat_bottom);
        loadElements();
        return rootView;
    }

    /**
     * Returns true after undoing an approval in progress or a selection, false when there was
     * nothing to undo; approval is checked first, so with both pending one call cancels only the
     * approval and keeps the selection.
     */
    @Override
    public boolean allowsRefresh() {
        // Cancel approval
        if(approving) {
            approving = false;
            showStatusView(listView);
            contentController.bottomBar.setEnableRightButton(true);
            return true;
        }

        // Cancel selection
        boolean selection = adapter.selectedItems.size() > 0;
        if(selection) {
            showContent();
            trackCancelSelection();
            adapter.clearSelection();
            return true;
        }

        return false;
    }

    /**
     * With rows selected the action mode shows the count and the authorise item.
     */
    @Override
    public void resetState() {
        super.resetState();
        // The first call starts the action mode; later calls invalidate it so that the count title
        // and authorise item are rebuilt.
        if (contentController.actionMode == null) {
            contentController.startActionMode();
        } else {
            contentController.actionMode.invalidate();
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // Showing plain content also ends any selection action mode.
        contentController.finishActionMode();
    }

    public void loadElements() {
        // The loading view stays up until the response is handled by ElementLoadCallback.
        statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));
        ActionCenterState state = ActionCenterState.getInstance();
        ElementLoadCallback callback = new ElementLoadCallback(this, this, listView);
        ActionCenterAction.ActionType type = loadAdministrationType().type;
        // Replace any running load with a new one
        state.cancelRequest(state.typeCache);
        state.typeCache = new ActionCenterTypeWrapper2(state, callback);
        // The request path ends in the type's id, so an id of 3 gives
        // "ActionCenterElementList/READ/3".
        String url = "ActionCenterElementList/READ/" + type.getId();
        state.typeCache.execute(url);
    }

    /**
     * Reads the arguments again on every call; returns null when there are no arguments or the key
     * is absent.
     */
    public final ActionCenterAction loadAdministrationType() {
        ActionCenterAction result = null;
        if(getArguments() != null && getArguments().containsKey("ADMINISTRATION_TYPE")) {
            result = (ActionCenterAction) getArguments().getSerializable("ADMINISTRATION_TYPE");
        }

        return result;
    }

    /**
     * Only the two administration types send an event; any other type tracks nothing.
     */
    public final void trackCancelSelection() {
        switch (loadAdministrationType().type) {
            case USER_CHANGES:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS, ActionName.CANCEL_SELECTION);
                break;
            case ACCOUNT_LIMIT_CHANGES:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.PAYMENT_LIMITS, ActionName.CANCEL_SELECTION);
                break;
        }
    }

    /**
     * Guarded by approving so that repeated taps send one result; the bottom-bar button is
     * disabled and the loading view shown until onResume or allowsRefresh clear the flag.
     */
    public static void approveSelection(ActionCenterElementListFragment owner) {
        if (!owner.approving) {
            owner.approving = true;
            owner.contentController.bottomBar.setEnableRightButton(false);
            owner.statusLayout.showLoading(owner.listView, owner.getString(R.string.common_waitdialog_message));
            // This is the adapter's own selectedItems list, not a copy.
            ArrayList<ActionCenterType> items = owner.adapter.getSelectedItems();

            switch (owner.loadAdministrationType().type) {
                case USER_CHANGES:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS, ActionName.APPROVE_SELECTION);

                    break;
                case ACCOUNT_LIMIT_CHANGES:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.PAYMENT_LIMITS, ActionName.APPROVE_SELECTION);

                    break;
            }

            // The sign operation depends on the count: two checked user changes give
            // APPROVE_ACTION_CENTER_USER_CHANGES, one gives APPROVE_ACTION_CENTER_USER_CHANGE; the
            // page URL is looked up from the plural operation in both cases.
            switch (owner.loadAdministrationType().type) {
                case USER_CHANGES:
                    owner.approveListener.onFragmentResult(owner, items.size() > 1 ? SignOperation.APPROVE_ACTION_CENTER_USER_CHANGES : SignOperation.APPROVE_ACTION_CENTER_USER_CHANGE,
                            AppUtils.buildElementsJson(items), ActionCenterState.getPageUrl(SignOperation.APPROVE_ACTION_CENTER_USER_CHANGES));
                    break;
                case ACCOUNT_LIMIT_CHANGES:
                    owner.approveListener.onFragmentResult(owner, items.size() > 1 ? SignOperation.APPROVE_ACTION_CENTER_PAYMENT_ACCOUNT_LIMITS : SignOperation.APPROVE_ACTION_CENTER_PAYMENT_ACCOUNT_LIMIT,
                            AppUtils.buildElementsJson(items), ActionCenterState.getPageUrl(SignOperation.APPROVE_ACTION_CENTER_PAYMENT_ACCOUNT_LIMITS));
                    break;
            }
        }
    }

    /**
     * The overridden adapter reset also drops any selection, so rows checked in an older list do
     * not survive a reload.
     */
    public static void applyElementList(ActionCenterElementListFragment owner, ActionCenterTypeList list) {
        owner.adapter.reset();
        // The list's count becomes the cap on checked rows that CheckBoxClickListener enforces.
        owner.adapter.maxSelection = list.count;
        for (ActionCenterType type : list.types) {
            owner.adapter.items.add(type);
        }
        owner.adapter.notifyDataSetChanged();
        // showAdapter gets the empty-list text that matches the administration type.
        switch (owner.loadAdministrationType().type) {
            case USER_CHANGES:
                owner.showAdapter(owner.adapter, R.string.action_center_elements_no_user_changes, owner.listView);
                break;
            case ACCOUNT_LIMIT_CHANGES:
                owner.showAdapter(owner.adapter, R.string.action_center_elements_no_payment_limit_account_changes, owner.listView);
                break;
        }

    }

    /**
     * More than one row gives the count text, so a count of 3 is formatted into the plural string;
     * 0 or 1 gives the single-row text, and any other type gives an empty string.
     */
    public static String getSelectionTitle(ActionCenterElementListFragment owner, int count) {
        String result = "";
        ActionCenterAction action = owner.loadAdministrationType();
        if(action.type == ActionCenterAction.ActionType.USER_CHANGES) {
            if(count > 1) {
                result = owner.getString(R.string.action_center_element_user_count_selected, count);
            } else {
                result = owner.getString(R.string.action_center_element_user_one_selected);
            }
        } else if(action.type == ActionCenterAction.ActionType.ACCOUNT_LIMIT_CHANGES) {
            if(count > 1) {
                result = owner.getString(R.string.action_center_element_account_limit_count_selected, count);
            } else {
                result = owner.getString(R.string.action_center_element_account_limit_one_selected);
            }
        }

        return result;
    }

    /**
     * The static helpers below give the listener classes in this package access to the fragment's
     * fields and view state.
     */
    public static ActionCenterAction getAdministrationType(ActionCenterElementListFragment owner) {
        return owner.loadAdministrationType();
    }

    public static ActionCenterElementAdapter getAdapter(ActionCenterElementListFragment owner) {
        return owner.adapter;
    }

    public static boolean isSelectionMode(ActionCenterElementListFragment owner) {
        return owner.selectionMode;
    }

    public static boolean isApproving(ActionCenterElementListFragment owner) {
        return owner.approving;
    }

    public static PinnedSeparatorListView getListView(ActionCenterElementListFragment owner) {
        return owner.listView;
    }

    public static SwipeRefreshLayout getSwipeRefresh(ActionCenterElementListFragment owner) {
        return owner.swipeRefresh;
    }

    /**
     * Calls showContent, which ends the action mode.
     */
    public static void showLoadMoreFooter(ActionCenterElementListFragment owner) {
        owner.showContent();
    }

    /**
     * Only tracks the cancellation; it does not clear the adapter's selection.
     */
    public static void cancelSelectionFooter(ActionCenterElementListFragment owner) {
        owner.trackCancelSelection();
    }

    public static void trackChangeSelected(ActionCenterElementListFragment owner) {
        switch (owner.loadAdministrationType().type) {
            case USER_CHANGES:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS, ActionName.CHANGE_SELECTED);
                break;
            case ACCOUNT_LIMIT_CHANGES:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.PAYMENT_LIMITS, ActionName.CHANGE_SELECTED);
                break;
        }
    }

    /**
     * Calls resetState, which starts the action mode or refreshes its title for the new count.
     */
    public static void updateSelectionFooter(ActionCenterElementListFragment owner) {
        owner.resetState();
    }

    /**
     * Returns null when there are no arguments or the SIGN_CONFIRM_STARTED_FROM key is absent.
     */
    public static SignRequest.SignStartScreen getSignStartedFrom(ActionCenterElementListFragment owner) {
        return owner.getArguments() != null && owner.getArguments().containsKey("SIGN_CONFIRM_STARTED_FROM")
                ? (SignRequest.SignStartScreen) owner.getArguments().getSerializable("SIGN_CONFIRM_STARTED_FROM") : null;
    }

    public static void refreshSelectionFooter(ActionCenterElementListFragment owner) {
        owner.resetState();
    }

    public static void showLoadMoreFooterOnRefresh(ActionCenterElementListFragment owner) {
        owner.showContent();
    }

    public static boolean setSelectionMode(ActionCenterElementListFragment owner, boolean selectionMode) {
        owner.selectionMode = selectionMode;
        return selectionMode;
    }

    public static boolean setApproving(ActionCenterElementListFragment owner, boolean approving) {
        owner.approving = approving;
        return approving;
    }

    /**
     * Holds the loaded cases in the inherited items list and the checked ones in selectedItems. It
     * draws each row's checkbox from both, using the selection state.
     */
    static class ActionCenterElementAdapter extends LoadMoreSectionAdapter {

        public SelectionCallback listener;
        // 0 while nothing is being selected, 1 while in selection mode
        public int selectionState = 0;
        /**
         * Membership is decided by containsItem, which compares combinedKey values.
         */
        public ArrayList<ActionCenterType> selectedItems = new ArrayList<>();
        /**
         * Stays 0 until a list is applied, so before that any attempt to check a row shows the
         * maximum-selection error.
         */
        public int maxSelection = 0;

        /**
         * One listener is shared by every row's checkbox, which finds its row through the position
         * stored in the view tag.
         */
        public View.OnClickListener itemClickListener = new CheckBoxClickListener(this);

        public ActionCenterElementAdapter(ListView listView, LayoutInflater inflater, String loadMoreText, SelectionCallback listener) {
            super(listView, inflater, null, loadMoreText, R.layout.row_footer_loadmore);
            this.listener = listener;
        }

        public static int getSelectionState(ActionCenterElementAdapter adapter) {
            return adapter.selectionState;
        }

        public static int getMaxSelection(ActionCenterElementAdapter adapter) {
            return adapter.maxSelection;
        }

        public static SelectionCallback getListener(ActionCenterElementAdapter adapter) {
            return adapter.listener;
        }

        public static ArrayList getSelectedItems(ActionCenterElementAdapter adapter) {
            return adapter.selectedItems;
        }

        public static int setSelectionState(ActionCenterElementAdapter adapter, int selectionState) {
            adapter.selectionState = selectionState;
            return selectionState;
        }

        public static boolean isItemSelected(ActionCenterElementAdapter adapter, ActionCenterType item) {
            return adapter.containsItem(item);
        }

        @Override
        public void reset() {
            super.reset();
            // Clearing after the base reset keeps a selection from referring to rows that are
            // gone.
            clearSelection();
        }

        public void clearSelection() {
            selectionState = 0;
            selectedItems.clear();
            // Redraws so that every checkbox returns to empty.
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Row views are recycled; a new one is inflated only when none is offered, and its
            // child views are cached in a ViewHolder tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_action_center_element, parent, false);
                holder = new ViewHolder();
                holder.checkBox = (ImageView) convertView.findViewById(R.id.RowCheckBox);
                holder.topLeftText = (TextView) convertView.findViewById(R.id.RowTopLeft);
                holder.topRightText = (TextView) convertView.findViewById(R.id.RowTopRight);
                holder.bottomLeftText = (TextView) convertView.findViewById(R.id.RowBottomLeft);
                holder.bottomRightText = (TextView) convertView.findViewById(R.id.RowBottomRight);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ActionCenterType item = (ActionCenterType) items.get(position);
            // A row shows as checked only in selection mode and when a selected item has the same
            // combinedKey.
            if (selectionState == 1 && containsItem(item)) {
                holder.checkBox.setImageResource(R.drawable.checkbox_checked);
                holder.checkBox.setOnClickListener(itemClickListener);
            } else {
                holder.checkBox.setImageResource(R.drawable.checkbox_empty);
                holder.checkBox.setOnClickListener(itemClickListener);
            }

            // Rewritten on every bind because a recycled view can move to another position.
            holder.checkBox.setTag(position);
            holder.topLeftText.setText(item.caseSubjectText);
            holder.topRightText.setText(item.changeTypeText);
            holder.bottomLeftText.setText(item.caseSubjectText2);
            holder.bottomRightText.setText(item.approvalStatus);
            // Rows alternate by position: 0 is dark, 1 is light, 2 is dark.
            convertView.setBackgroundResource(position % 2 == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            return convertView;
        }

        public ArrayList<ActionCenterType> getSelectedItems() {
            return selectedItems;
        }

        /**
         * Scans selectedItems in order and stops at the first item whose combinedKey equals the
         * one given.
         */
        public final boolean containsItem(ActionCenterType tmp) {
            boolean result = false;
            for (ActionCenterType item : selectedItems) {
                if (item.combinedKey.equals(tmp.combinedKey)) {
                    result = true;
                    break;
                }
            }
            return result;
        }

        private static class ViewHolder {
            public ImageView checkBox;
            public TextView topLeftText;
            public TextView topRightText;
            public TextView bottomLeftText;
            public TextView bottomRightText;
        }
    }

    /**
     * An empty marker type; CheckBoxClickListener casts it to ElementSelectionListener to reach
     * the fragment.
     */
    interface SelectionCallback {}
}
