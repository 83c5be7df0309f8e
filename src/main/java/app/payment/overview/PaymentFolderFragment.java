/*
 * Shows the payments inside one folder as a paged list, with rows that can be ticked and approved
 * singly or approved as the whole folder. The folder comes from the fragment arguments. onAttach
 * requires the host to implement three callback interfaces, and the host's FragmentResultListener
 * carries out approvals. The approving flag is shared state: approve sets it; onResume,
 * allowsRefresh and setApproving clear it; loadMore does nothing while it is set. Paging keeps the
 * resume position in adapter.footerText: onPageLoaded stores it, loadFolderItems sends it, and
 * loadMore clears the adapter and sends null.
 */
package app.payment.overview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.hybrid2.FragmentResultListener;
import app.payment.model.Payment;
import app.payment.model.PaymentService;
import app.payment.model.PaymentsInFolderResult;
import app.payment.sign.SignOperation;
import app.search.dialog.SearchDialog;
import app.search.dialog.SearchDialogFragment;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util.AppUtils;
import app.util2.Formats;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFolderFragment extends BaseFragment
{
    public static final String TAG = "b.d.a.f.c.m.v";

    /**
     * True from the moment an approval is handed to the host until onResume, allowsRefresh or
     * setApproving clears it, which blocks a second approval or a reload.
     */
    public boolean approving = false;
    public Button bottomButton;
    public View bottomBar;
    public PinnedSeparatorListView listView;
    public PaymentFolderAdapter adapter;
    public FragmentResultListener approvalController;
    public PaymentSelectedListener hostCallback;
    public SelectionCountListener approveCallback;
    public LoadMoreCallback listItemListener;
    public Payment folder;
    public SearchDialog.ResultCallback contentListener = new ItemSelectForwarder(this);
    public SearchDialogFragment.LabelFormatter selectionListener = new TitleProvider(this);
    public SearchDialog.ServerSearchHandler folderListener = new SearchRequestHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_payment_overview_folder_content, null);

        bindStatusLayout(view);
        setRefreshListener(view, new PullToRefreshListener(this));

        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);

        // listItemListener and approveCallback must exist before the adapter is built, because the
        // adapter receives both in its constructor.
        approveCallback = new SelectionModeListener(this);

        initController();

        contentController.actionModeCallback = new ActionModeCallback(this);

        listItemListener = new LoadStateCallback(this);

        // The adapter's multi-select mode is fixed here from the active user's permissions.
        adapter = new PaymentFolderAdapter(listView, inflater, listItemListener, approveCallback);

        listView.setOnItemClickListener(new PaymentItemClickListener(this));
        listView.setOnItemLongClickListener(new PaymentItemLongClickListener(this));

        bottomBar = view.findViewById(R.id.actionbar_compat_bottom);
        bottomButton = (Button) view.findViewById(R.id.actionbar_compat_bottom_right);
        // The bottom button starts disabled and is enabled only once the list is shown in onResume
        // or allowsRefresh.
        if (bottomButton != null)
        {
            bottomButton.setEnabled(false);
        }

        // RefreshRunnable is posted to the list's queue 250 ms after the view is built, not run
        // immediately.
        listView.postDelayed(new RefreshRunnable(this), 250);

        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Each cast throws ClassCastException if the host lacks an interface, which is turned into
        // an IllegalStateException naming all three interfaces.
        try
        {
            hostCallback = (PaymentSelectedListener) activity;
            // The host only has to implement the interface; the listener itself is created in onCreateView
            SelectionCountListener selectionCountListener = (SelectionCountListener) activity;
            approvalController = (FragmentResultListener) activity;
        }
        catch (ClassCastException cc)
        {
            throw new IllegalStateException("" + PaymentOverviewFragment.class.getSimpleName() + "s host activity: " +
                    getActivity().getClass().getSimpleName() + " must implement " +

                    PaymentSelectedListener.class.getSimpleName() + ", " +
                    SelectionCountListener.class.getSimpleName() + " and " +
                    FragmentResultListener.class.getSimpleName()
            );
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Coming back to the screen always ends any pending approval wait.
        this.approving = false;

        // Show the list if it has items or has finished loading
        if (listView != null && listView.getVisibility() != View.VISIBLE &&
                adapter != null && (adapter.getCount() > 0 || (adapter.getCount() == 0 && !adapter.loading)))
        {
            // The list is shown when it has rows, or when it is empty and no longer loading, so an
            // empty folder still leaves the loading view.
            showStatusView(listView);

            if (bottomButton != null)
            {
                // Enable the bottom Buttons
                bottomButton.setEnabled(true);
            }
        }

        if (getFolder() != null && getActivity() != null)
        {
            // The activity title follows the folder name only when arguments held a folder and the
            // fragment is attached.
            getActivity().setTitle(getFolder().name);
        }

        contentController.setLoading(false);
    }

    @Override
    public boolean allowsRefresh()
    {
        // Returns true when it undid either an approval wait or a selection, and false when there
        // was nothing to undo. An approval wait takes precedence over a selection.
        if (approving)
        {
            approving = false;

            showStatusView(listView);
            bottomButton.setEnabled(true);

            return true;
        }
        else if (adapter.selectedItems.size() > 0)
        {
            showContent();
            adapter.clearSelection();
            // Clearing the selection puts back the authorise label, in case it had been changed to
            // reflect a selection.
            bottomButton.setText(getString(R.string.common_authorise));

            return true;
        }
        else
        {
            return false;
        }
    }

    public Payment getFolder()
    {
        // The folder is read from the arguments once and cached, and stays null when there are no
        // arguments.
        if (folder == null)
        {
            Bundle args = getArguments();
            if (args != null)
            {
                folder = (Payment) args.getSerializable("PAYMENT_FOLDER");
            }
        }

        return folder;
    }

    public final void loadFolderItems()
    {
        // Continues from where the last page ended, because adapter.footerText holds the
        // lastRowRepos value stored by onPageLoaded.
        PaymentService.getInstance().loadPaymentsInFolder(
                new ReloadCallback(this, this, listView, true),
                getFolder(),
                adapter.footerText,
                getSearchInput());
    }

    public void onPageLoaded(PaymentsInFolderResult result)
    {
        // Rows are appended, not replaced, so earlier pages and their positions stay as they were.
        for (Payment payment : result.payments)
        {
            adapter.items.add(payment);
        }

        // The adapter keeps its loading footer while the server reports more rows.
        adapter.setLoading(result.moreRows);

        adapter.footerText = result.lastRowRepos;

        adapter.notifyDataSetChanged();
    }

    public void loadMore()
    {
        // Skipped while an approval is pending, so the list isn't cleared under a running sign
        // operation.
        if (!approving)
        {
            if (bottomBar != null)
            {
                bottomBar.setVisibility(View.GONE);
            }

            statusLayout.showLoading(listView, getString(R.string.payment_overview_load_more));

            // reset also clears the selection, and the request sends a null position, so the list
            // is rebuilt from the first row.
            adapter.reset();
            PaymentService.getInstance().loadPaymentsInFolder(
                    new FolderContentCallback(this, this, listView, true),
                    getFolder(),
                    null,
                    getSearchInput());
        }
    }

    // Approves the selected payments, or the whole folder when nothing is selected
    public static void approve(PaymentFolderFragment fragment)
    {
        // The guard and the immediate disabled button stop a second tap from sending the approval
        // twice.
        if (!fragment.approving)
        {
            fragment.approving = true;
            fragment.bottomButton.setEnabled(false);
            fragment.statusLayout.showLoading(fragment.listView, fragment.getString(R.string.common_waitdialog_message));

            // An empty selection approves the whole folder, and a non-empty one approves only the
            // ticked payments with the folder attached.
            if (fragment.adapter.selectedItems.isEmpty())
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOLDER_CONTENT, ActionName.APPROVE);

                FragmentResultListener controller = fragment.approvalController;
                Payment folder = fragment.getFolder();
                JSONObject input = new JSONObject();
                JSONObject inputData = new JSONObject();
                JSONArray folders = new JSONArray();
                try
                {
                    // The request body nests the folder id as InputData, then Folder, then an
                    // array with one FolderID object.
                    folders.put(new JSONObject().put("FolderID", folder.paymentId));
                    inputData.put("Folder", folders);
                    input.put("InputData", inputData);
                }
                catch (JSONException e)
                {
                    // ignored
                }
                controller.onFragmentResult(fragment, SignOperation.APPROVE_FOLDER, input,
                        PaymentService.urlFor(SignOperation.APPROVE_FOLDER));
            }
            else
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOLDER_CONTENT, ActionName.APPROVE_SELECTION);

                fragment.approvalController.onFragmentResult(fragment, SignOperation.APPROVE,
                        AppUtils.buildPaymentsWithFolder(fragment.adapter.selectedItems, fragment.getFolder()),
                        PaymentService.urlFor(SignOperation.APPROVE, true));
            }
        }
    }

    public PaymentFolderAdapter getAdapter()
    {
        return adapter;
    }

    public PaymentSelectedListener getHostCallback()
    {
        return hostCallback;
    }

    public PinnedSeparatorListView getListView()
    {
        return listView;
    }

    public Button getBottomButton()
    {
        return bottomButton;
    }

    public View getBottomBar()
    {
        return bottomBar;
    }

    public LoadMoreCallback getListItemListener()
    {
        return listItemListener;
    }

    public boolean isApproving()
    {
        return approving;
    }

    public void setApproving(boolean approving)
    {
        this.approving = approving;
    }

    /**
     * Shows the selection count in the action mode, starting the action mode on the first pick.
     */
    public void refreshView()
    {
        if (contentController.actionMode == null)
        {
            contentController.startActionMode();
        }
        else
        {
            contentController.actionMode.invalidate();
        }
    }

    /**
     * Ends the action mode once nothing is selected.
     */
    public void refreshContent()
    {
        contentController.finishActionMode();
    }

    public String getSelectionTitle(int selectionSize)
    {
        // Only a count of exactly 1 uses the singular text. For example, 0 and 3 both use the
        // plural string with the number filled in.
        return selectionSize == 1 ?
                getString(R.string.payment_overview_single_selected) :
                getString(R.string.payment_overview_single_plural_selected, selectionSize);
    }

    public static PaymentFolderFragment newInstance(Payment folder)
    {
        Bundle args = new Bundle();
        args.putSerializable("PAYMENT_FOLDER", folder);
        // The search input starts out empty for every new folder fragment.
        args.putSerializable("SEARCH_INPUT", null);

        PaymentFolderFragment f = new PaymentFolderFragment();
        f.setArguments(args);
        return f;
    }

    //
    // A subclassable ListView adapter that has the concept of selectable list items
    // and automatic loading of "more items below".
    //

    public static class PaymentFolderAdapter extends LoadMoreSectionAdapter
    {
        /**
         * Holds the ticked payments, compared by paymentId rather than by position.
         * SelectionClickListener caps it at 35 entries.
         */
        public ArrayList<Payment> selectedItems = new ArrayList<Payment>();
        /**
         * When false, rows never show a tappable checkbox, only each payment's status icon.
         */
        public final boolean multiSelectEnabled;
        public View.OnClickListener clickListener = new SelectionClickListener(this);
        public SelectionCountListener approveCallback;

        private static class ViewHolder
        {
            public ImageView checkBox;
            public TextView topLeft;
            public TextView topRight;
            public TextView bottomLeft;
            public TextView bottomRight;
        }

        public PaymentFolderAdapter(ListView listView,
                                    LayoutInflater inflater,
                                    LoadMoreCallback loadCallback,
                                    SelectionCountListener approveCallback)
        {
            super(listView,
                    inflater,
                    loadCallback,
                    inflater.getContext().getString(R.string.payment_overview_load_more));

            this.approveCallback = approveCallback;
            this.multiSelectEnabled = UserManager.getInstance().getActiveUser().canApprovePayments;
        }

        public void clearSelection()
        {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Row views are recycled, and their child views are looked up once and kept in the tag
            // as a ViewHolder.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.row_payment_single_status, parent, false);

                holder = new ViewHolder();
                holder.checkBox = (ImageView) convertView.findViewById(R.id.RowCheckBox);
                holder.topLeft = (TextView) convertView.findViewById(R.id.RowTopLeft);
                holder.topRight = (TextView) convertView.findViewById(R.id.RowTopRight);
                holder.bottomLeft = (TextView) convertView.findViewById(R.id.RowBottomLeft);
                holder.bottomRight = (TextView) convertView.findViewById(R.id.RowBottomRight);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            Payment payment = (Payment) items.get(position);

            if (multiSelectEnabled)
            {
                // Only approvable payments get a clickable checkbox whose tag is the row position,
                // which SelectionClickListener reads.
                if (payment.canApprove)
                {
                    holder.checkBox.setTag(position);
                    holder.checkBox.setOnClickListener(clickListener);

                    if (isSelected(payment))
                    {
                        holder.checkBox.setImageResource(R.drawable.checkbox_checked);
                    }
                    else
                    {
                        holder.checkBox.setImageResource(R.drawable.checkbox_empty);
                    }
                }
                else
                {
                    // Clearing the tag and listener stops a recycled row from keeping the position
                    // and click handling of an earlier approvable row.
                    holder.checkBox.setTag(null);
                    holder.checkBox.setOnClickListener(null);
                    holder.checkBox.setImageResource(payment.statusIconRes);
                }
            }
            else
            {
                holder.checkBox.setTag(null);
                holder.checkBox.setOnClickListener(null);
                holder.checkBox.setImageResource(payment.statusIconRes);
            }

            holder.topLeft.setText(payment.name);
            holder.topRight.setText(
                    Formats.formatWithSuffix(payment.amount, payment.amountDecimals, payment.currency));
            holder.bottomLeft.setText(Formats.formatUserDate(payment.dispatchDate));
            holder.bottomRight.setText(payment.info);
            // Rows alternate shading by position parity. For example, position 3 gives 3 & 1 = 1,
            // so light, and position 4 gives dark.
            convertView.setBackgroundResource((position & 0x1) == 1 ?
                    R.drawable.selector_list_item_light :
                    R.drawable.selector_list_item_dark);
            return convertView;
        }

        public final boolean isSelected(Payment payment)
        {
            // A linear scan by id, so a different Payment object with the same paymentId also
            // counts as selected.
            for (Payment p : selectedItems)
            {
                if (p.paymentId.equals(payment.paymentId))
                {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void reset()
        {
            // The selection is cleared along with the rows so it can't hold payments no longer in
            // the list.
            super.reset();

            clearSelection();
        }
    }

    //
    // Selection listener
    //

    public interface SelectionCountListener
    {
        /**
         * Called after every checkbox tap with the current number of ticked payments, including 0.
         */
        void onSelectionCountChanged(int size);

        /**
         * Called when a tap would push the selection past its cap, and nothing is then added.
         */
        void onLimitReached();
    }
}
