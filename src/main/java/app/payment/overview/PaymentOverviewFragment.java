/*
 * Shows the payments awaiting approval and lets the user select and approve them. onAttach takes
 * three host roles from the activity. onCreateView then builds the list, its listeners and the
 * PaymentOverviewAdapter, and starts the first load. The adapter owns the selection state
 * (selectionMode and selectedItems): CheckBoxClickListener changes it, and approveSelection reads
 * it to send either a folder or a single-payment approval to the host. Each page arrives through
 * appendPage, which stores lastRowRepos in footerText; loadPayments sends that value to fetch the
 * following page.
 */
package app.payment.overview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

import app.base.BaseFragment;
import actioncenter.ActionCenterAction;
import app.payment.model.Payment;
import app.payment.model.PaymentService;
import app.payment.model.PaymentsForApprovalResult;
import app.payment.sign.SignOperation;
import app.hybrid2.FragmentResultListener;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util2.Formats;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.search.dialog.SearchDialog;
import app.search.dialog.SearchDialogFragment;
import app.util3.AppUtils;

public class PaymentOverviewFragment extends BaseFragment {

    private static final String TAG = PaymentOverviewFragment.class.getName();

    public PinnedSeparatorListView listView;
    public PaymentOverviewAdapter adapter;

    public PaymentSelectedListener overviewHost;
    public SelectionCallback selectionCallback;
    public FragmentResultListener approvalHost;

    public LoadMoreCallback loadMoreListener;
    public SelectionChangeListener selectionChangeListener;

    /**
     * Set while an approval is in flight so that a second approveSelection call does nothing.
     * onResume and allowsRefresh clear it.
     */
    public boolean approving = false;
    public boolean selectionActive = false;

    /**
     * Created together with the fragment, before onAttach and onCreateView run. Each one is typed
     * as one of the search dialog's callback roles.
     */
    public SearchDialog.ResultCallback rowHandler = new PaymentItemCallback(this);
    public SearchDialogFragment.LabelFormatter fetchHandler = new ItemTitleProvider(this);
    public SearchDialog.ServerSearchHandler refreshHandler = new PaymentLoaderManagerCallback(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        final View view = inflater.inflate(R.layout.common_listview, null);
        bindStatusLayout(view);
        setRefreshListener(view, new PaymentRefreshListener(this));
        initController();

        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        contentController.bottomBar.setRightButtonText(getString(R.string.common_authorise_selected));

        listView.setOnItemClickListener(new PaymentItemClickListener(this));
        listView.setOnItemLongClickListener(new PaymentItemLongClickListener(this));
        contentController.actionModeCallback = new SelectionActionModeCallback(this);
        loadMoreListener = new RefreshTask(this);
        selectionChangeListener = new SelectionChangeNotifier(this);
        // onAttach runs before onCreateView, so selectionCallback already holds the host activity
        // here. The two listeners are built first because the adapter keeps references to them.
        adapter = new PaymentOverviewAdapter(listView, inflater, loadMoreListener, selectionChangeListener, selectionCallback);

        // Starts the first load as soon as the view exists. The adapter must already be set
        // because this call resets it.
        loadMorePayments();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement all three interfaces. If any is missing, the result is an
        // IllegalStateException that names them, instead of a later ClassCastException.
        try {
            overviewHost = (PaymentSelectedListener) activity;
            selectionCallback = (SelectionCallback) activity;
            approvalHost = (FragmentResultListener) activity;
        } catch (ClassCastException e) {
            throw new IllegalStateException(PaymentOverviewFragment.class.getSimpleName() + "s host activity: " + getActivity().getClass()
                .getSimpleName() + " must implement " + PaymentSelectedListener.class.getSimpleName() + ", " + SelectionCallback.class
                .getSimpleName() + " and " + FragmentResultListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment clears the approval flag, so the user can approve again.
        approving = false;
        /** Bring back the list and the approve button if the list is hidden **/
        if (listView != null && listView.getVisibility() != View.VISIBLE && adapter != null && adapter.getCount() > 0) {
            // Runs only when the list has rows but is hidden; an empty adapter keeps its status
            // view.
            showStatusView(listView);
            contentController.bottomBar.setEnableRightButton(true);
        }
    }

    /**
     * Returns true when it handled the call. A pending approval is cancelled and the list and
     * approve button are restored. Failing that, a non-empty selection is tracked as cancelled and
     * then cleared.
     */
    @Override
    public boolean allowsRefresh() {
        if (approving) {
            approving = false;
            showStatusView(listView);
            contentController.bottomBar.setEnableRightButton(true);
            return true;
        }

        // This is a local variable, so the selectionActive field is not updated here.
        boolean selectionActive = adapter.selectedItems.size() > 0;
        if (selectionActive) {
            showContent();
            trackCancelSelection();
            // Also resets selectionMode to UNSELECTED and redraws the list.
            adapter.clearSelection();
            return true;
        }

        // Neither approving nor selecting - not handled here
        return false;
    }

    /** @return the administration type passed in the arguments, otherwise null. */
    public final ActionCenterAction getAdministrationType() {
        ActionCenterAction type = null;
        if (getArguments() != null && getArguments().containsKey("ADMINISTRATION_TYPE")) {
            // The argument must hold an ActionCenterAction, or this cast throws.
            type = (ActionCenterAction) getArguments().getSerializable("ADMINISTRATION_TYPE");
        }
        return type;
    }

    /**
     * Fetches the next page. It passes adapter.footerText, which appendPage set from the previous
     * page's lastRowRepos, together with the current search input.
     */
    public final void loadPayments() {
        PaymentService service = PaymentService.getInstance();
        service.loadPaymentsForApproval(new ContentLoadCallback(this, getActivity(), this, listView, true), adapter.footerText,
            getSearchInput());
    }

    /**
     * Starts the list over: shows the loading view, then resets the adapter, whose reset also
     * clears the selection. It requests with a null position instead of footerText, so no previous
     * page is continued.
     */
    public final void loadMorePayments() {
        statusLayout.showLoading(listView, getString(R.string.payment_overview_load_more));
        adapter.reset();

        PaymentService service = PaymentService.getInstance();
        service.loadPaymentsForApproval(new FolderLoadCallback(this, this, listView), null, getSearchInput());
    }

    /**
     * Hands the selection to the host through onFragmentResult. The approving flag makes repeated
     * calls do nothing until onResume or allowsRefresh clears it.
     */
    public void approveSelection() {
        if (!approving) {
            approving = true;
            statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));

            // Track either normal or the admin approve event
            ActionCenterAction type = getAdministrationType();
            // A null administration type means the normal overview. Otherwise the approval is
            // tracked under the new-activity section.
            if (type == null) {
                AnalyticsTracker.getInstance()
                    .trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOR_APPROVAL, ActionName.APPROVE_SELECTION);

            } else {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NEW_ACTIVITY, PageName.PAYMENT_OVERVIEW, ActionName.APPROVE_SELECTION);
            }

            // Folder mode sends the selected folders as folder JSON to the APPROVE_FOLDER URL. Any
            // other mode sends payment keys to the APPROVE URL.
            if (adapter.selectionMode == PaymentOverviewAdapter.FOLDER_SELECTION) {
                approvalHost.onFragmentResult(this, SignOperation.APPROVE_FOLDER, app.util.AppUtils.buildFolderJson(adapter.selectedItems),
                    PaymentService.urlFor(SignOperation.APPROVE_FOLDER));
            } else {
                approvalHost.onFragmentResult(this, SignOperation.APPROVE, app.util.AppUtils.buildPaymentKeysJson(adapter.selectedItems),
                    PaymentService.urlFor(SignOperation.APPROVE));
            }
        }
    }

    /**
     * Covers four tracking cases: administration type absent or present, crossed with folder-like
     * (FOLDER or BGC) versus single. For example, a BGC row with no administration type tracks
     * FOLDER_SELECTED on the for-approval page.
     */
    public void trackSelection(Payment payment) {
        // Track either the normal or the admin selection event
        if (getAdministrationType() == null) {
            if (payment.type != Payment.PaymentType.FOLDER && payment.type != Payment.PaymentType.BGC) {
                AnalyticsTracker.getInstance()
                    .trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOR_APPROVAL, ActionName.SINGLE_PAYMENT_SELECTED);
            } else {
                AnalyticsTracker.getInstance()
                    .trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOR_APPROVAL, ActionName.FOLDER_SELECTED);
            }
        } else {
            if (payment.type != Payment.PaymentType.FOLDER && payment.type != Payment.PaymentType.BGC) {
                AnalyticsTracker.getInstance()
                    .trackScreen(AppArea.MAIN, SectionName.NEW_ACTIVITY, PageName.PAYMENT_OVERVIEW, ActionName.SINGLE_PAYMENT_SELECTED);
            } else {
                AnalyticsTracker.getInstance()
                    .trackScreen(AppArea.MAIN, SectionName.NEW_ACTIVITY, PageName.PAYMENT_OVERVIEW, ActionName.FOLDER_SELECTED);
            }
        }
    }

    /**
     * Appends one page in the order the result lists it. setLoading receives moreRows, and
     * footerText keeps lastRowRepos for the next loadPayments call.
     */
    public void appendPage(PaymentsForApprovalResult result) {
        for (Payment payment : result.payments) {
            adapter.items.add(payment);
        }
        adapter.setLoading(result.moreRows);
        adapter.footerText = result.lastRowRepos;
        adapter.notifyDataSetChanged();
    }

    /**
     * With no administration type it tracks the for-approval cancel. Otherwise the type's ordinal
     * picks the page: 1 tracks USERS, 2 tracks PAYMENT_LIMITS, and any other ordinal tracks
     * nothing.
     */
    public final void trackCancelSelection() {
        // Track either the normal or the admin cancel event
        ActionCenterAction type = getAdministrationType();
        if (type == null) {
            AnalyticsTracker.getInstance()
                .trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOR_APPROVAL, ActionName.CANCEL_SELECTION);
        } else {
            switch (type.type.ordinal()) {
                case 1:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NEW_ACTIVITY, PageName.USERS, ActionName.CANCEL_SELECTION);
                    break;
                case 2:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NEW_ACTIVITY, PageName.PAYMENT_LIMITS, ActionName.CANCEL_SELECTION);
                    break;
            }
        }
    }

    /**
     * Picks one of four strings: folder or single wording by mode, the singular form for a count
     * of exactly 1, and the plural form with the count otherwise. For example, PAYMENT_SELECTION
     * with 3 gives the single plural string formatted with 3. A count of 0 also takes the plural
     * form.
     */
    public String getSelectionTitle(int selectionMode, int count) {
        return selectionMode == PaymentOverviewAdapter.FOLDER_SELECTION
            ? count == 1 ? getString(R.string.payment_overview_folder_selected)
            : getString(R.string.payment_overview_folder_plural_selected, count)
            : count == 1 ? getString(R.string.payment_overview_single_selected)
            : getString(R.string.payment_overview_single_plural_selected, count);
    }

    /**
     * Each static helper below reads or writes one field of the given fragment directly, so the
     * fragment must not be null.
     */
    public static PaymentOverviewAdapter getAdapter(PaymentOverviewFragment fragment) {
        return fragment.adapter;
    }

    public static PinnedSeparatorListView getListView(PaymentOverviewFragment fragment) {
        return fragment.listView;
    }

    public static PaymentSelectedListener getOverviewHost(PaymentOverviewFragment fragment) {
        return fragment.overviewHost;
    }

    public static LoadMoreCallback getLoadListener(PaymentOverviewFragment fragment) {
        return fragment.loadMoreListener;
    }

    public static SelectionCallback getSelectionCallback(PaymentOverviewFragment fragment) {
        return fragment.selectionCallback;
    }

    public static boolean isApproving(PaymentOverviewFragment fragment) {
        return fragment.approving;
    }

    public static void setApproving(PaymentOverviewFragment fragment, boolean approving) {
        fragment.approving = approving;
    }

    public static boolean isSelectionActive(PaymentOverviewFragment fragment) {
        return fragment.selectionActive;
    }

    public static void setSelectionActive(PaymentOverviewFragment fragment, boolean selectionActive) {
        fragment.selectionActive = selectionActive;
    }

    /**
     * Shows the selection in the action mode, starting the action mode on the first pick.
     */
    public static void reloadPayments(PaymentOverviewFragment fragment) {
        // No action mode yet means this is the first pick. Later picks invalidate the existing
        // mode, which re-runs its prepare step to refresh the display.
        if (fragment.contentController.actionMode == null) {
            fragment.contentController.startActionMode();
        } else {
            fragment.contentController.actionMode.invalidate();
        }
    }

    /**
     * Ends the action mode once the last payment is deselected.
     */
    public static void runPendingUpdate(PaymentOverviewFragment fragment) {
        fragment.contentController.finishActionMode();
    }

    /**
     * Adds optional checkboxes to LoadMoreSectionAdapter's section rows and load-more footer,
     * showing folder-like and single payments in separate layouts. It holds the selection that
     * CheckBoxClickListener changes. A selection holds only one kind, so the other kind's
     * checkboxes are drawn disabled.
     */
    public static class PaymentOverviewAdapter extends LoadMoreSectionAdapter {

        /**
         * Selection modes. UNSELECTED means nothing is picked, so the next checkbox tap decides
         * the mode.
         */
        static final int PAYMENT_SELECTION = 2;
        static final int FOLDER_SELECTION = 1;
        static final int UNSELECTED = 0;
        /**
         * Controls whether selection is disabled if multiple types exists.
         * Since singles and folders cannot be approved together, this selection mode is used to disable mixed selection.
         */
        public int selectionMode = UNSELECTED;

        // To keep track of selections - storing the actual payment objects makes it easier to
        // build folder and approve json requests later
        public ArrayList<Payment> selectedItems = new ArrayList<>();
        /**
         * Both are handed in by the fragment, and CheckBoxClickListener calls them after every
         * tap.
         */
        public SelectionChangeListener selectionChangeListener;
        public SelectionCallback selectionCallback;
        /**
         * Fixed at construction from the active user's canApprovePayments. Without that right,
         * rows get padding, no checkbox image and no click listener.
         */
        public final boolean showCheckboxes;
        /**
         * 10 dp converted to pixels once, used as left padding in place of the checkbox.
         */
        public final int checkboxPadding;

        public PaymentOverviewAdapter(ListView listView, LayoutInflater inflater, LoadMoreCallback loadMoreListener,
            SelectionChangeListener selectionChangeListener,
            SelectionCallback selectionCallback) {
            super(listView, inflater, loadMoreListener, inflater.getContext().getString(R.string.payment_overview_load_more));
            this.selectionChangeListener = selectionChangeListener;
            this.selectionCallback = selectionCallback;
            showCheckboxes = UserManager.getInstance().getActiveUser().canApprovePayments;
            checkboxPadding = AppUtils.dpToPx(10.0F);
        }

        @Override
        public int getViewTypeCount() {
            // Three row layouts: 0 folder-like, 1 section, 2 single. getItemViewType may return
            // only these values.
            return 3;
        }

        @Override
        public int getItemViewType(int pos) {
            int type; // If the position is in the sections, it's a section
            // Positions not in sections are looked up in items at the same index.
            if (sections.containsKey(pos)) {
                type = 1;
            } else {
                Payment.PaymentType paymentType = ((Payment) items.get(pos)).type;
                // Only SINGLE uses the single layout; FOLDER, BGC and any other type use the
                // folder layout.
                if (paymentType == Payment.PaymentType.SINGLE) {
                    type = 2;
                } else {
                    type = 0;
                }
            }
            return type;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {

            View result = v;
            int type; // If the position is in the sections, it's a section
            // Repeats getItemViewType's choice. The two must stay in step so that a recycled view
            // carries the holder class cast below.
            if (sections.containsKey(pos)) {
                type = 1;
            } else {
                Payment.PaymentType paymentType = ((Payment) items.get(pos)).type;
                if (paymentType == Payment.PaymentType.SINGLE) {
                    type = 2;
                } else {
                    type = 0;
                }
            }

            if (type == 0) {
                FolderRowViewHolder holder;
                // A null convert view is inflated and its child views are cached in a holder tag.
                // A recycled view already carries a FolderRowViewHolder because its view type
                // matched.
                if (v == null) {
                    v = inflater.inflate(R.layout.row_payment_folder, parent, false);
                    holder = new FolderRowViewHolder();
                    holder.checkBox = (ImageView) v.findViewById(R.id.RowCheckBox);
                    if (!showCheckboxes) {
                        holder.checkBox.setPadding(checkboxPadding, 0, 0, 0);
                        holder.checkBox.setImageDrawable(null);
                    }
                    holder.topLeftText = (TextView) v.findViewById(R.id.RowTopLeft);
                    holder.topRightText = (TextView) v.findViewById(R.id.RowTopRight);
                    holder.bottomLeftText = (TextView) v.findViewById(R.id.RowBottomLeft);
                    holder.bottomRightText = (TextView) v.findViewById(R.id.RowBottomRight);
                    holder.arrowView = v.findViewById(R.id.arrow);
                    v.setTag(holder);
                } else {
                    holder = (FolderRowViewHolder) v.getTag();
                }

                Payment item = (Payment) items.get(pos);
                if (showCheckboxes) {
                    if (selectionMode == PAYMENT_SELECTION) { // Disable checkbox, as folders cannot be approved mixed with singles
                        holder.checkBox.setImageResource(R.drawable.checkbox_disabled);
                        holder.checkBox.setOnClickListener(null);
                    } else if (selectionMode == FOLDER_SELECTION && isSelected(item)) { // Show as checked
                        holder.checkBox.setImageResource(R.drawable.checkbox_checked);
                        holder.checkBox.setOnClickListener(checkClickListener);
                    } else { // Otherwise checkbox can be used
                        holder.checkBox.setImageResource(R.drawable.checkbox_empty);
                        holder.checkBox.setOnClickListener(checkClickListener);
                    }
                    // The position tag lets CheckBoxClickListener find the payment. It is reset on
                    // every bind because recycled views move between positions.
                    holder.checkBox.setTag(pos);
                }

                // BGC rows hide the arrow but keep its space (INVISIBLE, not GONE).
                if (item.type == Payment.PaymentType.BGC) {
                    holder.arrowView.setVisibility(View.INVISIBLE);
                } else {
                    holder.arrowView.setVisibility(View.VISIBLE);
                }

                holder.topLeftText.setText(item.name);
                // counter is shown through toString, so it must not be null.
                holder.topRightText.setText(item.counter.toString());
                holder.bottomLeftText.setText(Formats.formatUserDate(item.dispatchDate));
                holder.bottomRightText.setText(item.info);

                // Alternates backgrounds by position parity: odd positions are light and even
                // positions dark, so position 3 is light.
                v.setBackgroundResource((pos & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

                result = v;
            } else if (type == 2) {
                SingleRowViewHolder holder;
                if (v == null) {
                    v = inflater.inflate(R.layout.row_payment_single, parent, false);
                    holder = new SingleRowViewHolder();
                    holder.checkBox = (ImageView) v.findViewById(R.id.RowCheckBox);
                    if (!showCheckboxes) {
                        holder.checkBox.setPadding(checkboxPadding, 0, 0, 0);
                        holder.checkBox.setImageDrawable(null);
                    }
                    holder.topLeftText = (TextView) v.findViewById(R.id.RowTopLeft);
                    holder.topRightText = (TextView) v.findViewById(R.id.RowTopRight);
                    holder.bottomLeftText = (TextView) v.findViewById(R.id.RowBottomLeft);
                    holder.bottomRightText = (TextView) v.findViewById(R.id.RowBottomRight);
                    v.setTag(holder);
                } else {
                    holder = (SingleRowViewHolder) v.getTag();
                }

                Payment item = (Payment) items.get(pos);

                if (showCheckboxes) {
                    if (selectionMode == FOLDER_SELECTION) { // Disable checkbox, as folders cannot be approved mixed with singles
                        holder.checkBox.setImageResource(R.drawable.checkbox_disabled);
                        holder.checkBox.setOnClickListener(null);
                    } else if (selectionMode == PAYMENT_SELECTION && isSelected(item)) { // Show as checked
                        holder.checkBox.setImageResource(R.drawable.checkbox_checked);
                        holder.checkBox.setOnClickListener(checkClickListener);
                    } else { // Otherwise checkbox can be used
                        holder.checkBox.setImageResource(R.drawable.checkbox_empty);
                        holder.checkBox.setOnClickListener(checkClickListener);
                    }
                    holder.checkBox.setTag(pos);
                }

                holder.topLeftText.setText(item.name);
                // Single rows show the amount with its decimals and currency where folder rows
                // show the counter.
                holder.topRightText.setText(Formats.formatWithSuffix(item.amount, item.amountDecimals, item.currency));
                holder.bottomLeftText.setText(Formats.formatUserDate(item.dispatchDate));
                holder.bottomRightText.setText(item.info);

                v.setBackgroundResource((pos & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

                result = v;
            }

            return result;
        }

        /**
         * Created while the adapter is constructed, so every row shares this one listener bound to
         * this adapter.
         */
        public View.OnClickListener checkClickListener = new CheckBoxClickListener(this);

        /**
         * Clearing the rows also drops the selection, so no payment stays selected once its row is
         * gone.
         */
        @Override
        public void reset() {
            super.reset();
            clearSelection();
        }

        /**
         * Only resets state and redraws; it calls neither selectionCallback nor the change
         * listener.
         */
        public void clearSelection() {
            selectionMode = UNSELECTED;
            selectedItems.clear();
            notifyDataSetChanged();
        }

        public boolean hasSelection() {
            return selectedItems.size() > 0;
        }

        /**
         * Matches by paymentId with equals rather than by object identity, so a reloaded copy of a
         * selected payment still counts as selected. paymentId must be non-null on selected items.
         */
        public final boolean isSelected(Payment payment) {
            for (Payment selected : selectedItems) {
                if (selected.paymentId.equals(payment.paymentId)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Cache a row's child views so that recycled rows skip findViewById; the folder holder
         * also keeps the arrow.
         */
        private static class FolderRowViewHolder {
            public ImageView checkBox;
            public TextView topLeftText;
            public TextView topRightText;
            public TextView bottomLeftText;
            public TextView bottomRightText;
            public View arrowView;
        }

        private static class SingleRowViewHolder {
            public ImageView checkBox;
            public TextView topLeftText;
            public TextView topRightText;
            public TextView bottomLeftText;
            public TextView bottomRightText;
        }
    }

    /**
     * Implemented by the host activity, which onAttach casts. CheckBoxClickListener calls
     * onItemsSelected with the adapter's own selectedItems list after every tap. It calls
     * onClearSelection when a pick is refused at 35.
     */
    public interface SelectionCallback {
        void onItemsSelected(ArrayList<Payment> payments);

        void onClearSelection();
    }

    // Type of the selection listener handed to the adapter
    public interface SelectionChangeListener {
        /**
         * paymentsToApprove is the selection size after the tap, which is 0 once the last item is
         * removed.
         */
        void onSelectionChanged(Payment payment, int paymentsToApprove);
    }
}
