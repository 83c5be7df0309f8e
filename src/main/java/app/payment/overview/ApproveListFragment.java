/*
 * Shows a list of payments and folders with checkboxes and turns the checked rows into one
 * approval request for the host activity. When accept is pressed, onAccept reads the adapter's
 * selectedItems. The type of the first selected item decides the whole batch: SINGLE items become
 * an APPROVE_MANY request with payment keys, and any other type becomes an APPROVE_FOLDER request.
 * The JSON and URL are then passed to the FragmentResultListener that onAttach took from the
 * activity. The approvalStarted flag blocks a second submission until onResume clears it or the
 * selection turns out empty. ApproveListAdapter draws folder rows and single-payment rows with
 * separate layouts, and its checkState decides which of the two kinds can be checked.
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

import app.ui.dialog.model.Transaction;
import app.hybrid2.FragmentResultListener;
import app.payment.model.Payment;
import app.payment.model.PaymentService;
import app.payment.sign.SignOperation;
import app.search.dialog.SearchDialogFragment;
import app.user.UserManager;
import app.util.AppUtils;
import app.util2.Formats;

public class ApproveListFragment extends SearchDialogFragment {

    /**
     * Host activity, cast in onAttach; onAccept hands every approval request to it.
     */
    public FragmentResultListener listener;
    /**
     * Set when an approval is dispatched so repeated accept taps do nothing. It is cleared in
     * onResume or when nothing was selected.
     */
    public boolean approvalStarted = false;

    /**
     * Static accessor so other classes in the package can reset or set the submission guard.
     */
    public static void setApprovalStarted(ApproveListFragment fragment, boolean started) {
        fragment.approvalStarted = started;
    }

    public static SearchAdapter getAdapter(ApproveListFragment fragment) {
        return fragment.searchAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen, for example after the signing flow, allows a new approval.
        approvalStarted = false;
        // The list may still be hidden from the progress view shown in onAccept. It is faded back
        // in only when the adapter has rows to show.
        if (resultList != null && resultList.getVisibility() != View.VISIBLE && baseAdapter != null && baseAdapter.getCount() > 0) {
            fadeIn(resultList, false);
        }
    }

    @Override
    public void onAccept() {
        if (!approvalStarted) {
            approvalStarted = true;
            // Progress is shown and accept is disabled before anything is sent, so the user cannot
            // trigger a parallel request.
            showProgress(resultList, getString(R.string.common_waitdialog_message));
            setAcceptEnabled(false);
            // The selection lives in the adapter, so searchAdapter must be a SearchResultAdapter
            // for this cast to hold.
            final ArrayList<Transaction> selected = ((SearchResultAdapter) searchAdapter).selectedItems;
            if (selected.size() > 0) {
            // Only the first item is inspected. If it is SINGLE, every selected item is sent as a
            // single payment; otherwise every item is treated as a folder.
            if (((Payment)(selected.get(0))).type == Payment.PaymentType.SINGLE){
                     final ArrayList<Payment> paymentList = new ArrayList<>();
                    // Each selected element is cast to Payment; an element of another type would
                    // throw ClassCastException.
                    for (final Object t : selected){
                        final Payment payment = (Payment) (t);
                        paymentList.add(payment);
                    }
                // Payment keys are built as JSON, and the target URL comes from the operation, so
                // the host only has to run the signing step.
                listener.onFragmentResult(this, SignOperation.APPROVE_MANY, AppUtils.buildPaymentKeysJson(paymentList), PaymentService.urlFor(SignOperation.APPROVE_MANY));
            } else {
                    final ArrayList<Payment> folderList = new ArrayList<>();
                    for (final Object t : selected){
                        final Payment payment = (Payment) (t);
                        folderList.add(payment);
                    }
                    listener.onFragmentResult(this, SignOperation.APPROVE_FOLDER, AppUtils.buildFolderJson(folderList), PaymentService.urlFor(SignOperation.APPROVE_FOLDER));
                }
            } else {
                // An empty selection shows the list again and clears the guard, so the user can
                // pick rows and accept again.
                fadeIn(resultList,false);
                approvalStarted = false;
            }
        }
    }

    /**
     * Sets up the result list with a multiple-choice adapter.
     */
    @Override
    public void setupResultList(View v, LayoutInflater inflater) {
        // Views are bound first, because the lines below look up the list inside v.
        bindViews(v);
        resultList = (PinnedSeparatorListView) v.findViewById(R.id.dialog_search_listview);
        resultList.setOnClickListener(clickListener);
        // The adapter reports results through resultListener2 and gets the list so it can work
        // with its rows.
        searchAdapter = new ApproveListAdapter(inflater, resultList, resultListener2);
        // Several rows can be checked at once. Row clicks go to FolderItemClickListener.
        resultList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        resultList.setAdapter(searchAdapter);
        // Item clicks are delegated to a separate listener that holds this fragment.
        resultList.setOnItemClickListener(new FolderItemClickListener(this));
        fadeIn(resultList, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The key listener is assigned before the base class builds the view.
        keyListener = new FolderBackKeyListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement FragmentResultListener makes this cast throw. That is
            // turned into an IllegalStateException naming the activity class, so the fragment
            // never runs without a listener.
            listener = (FragmentResultListener) activity;
        } catch (Exception e) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement " + FragmentResultListener.class.getSimpleName());
        }
    }

    /**
     * Adapter that renders folder rows (TYPE_ITEM) and single-payment rows (TYPE_SUB) with their
     * own layouts and checkbox images. Section positions come from the sections map.
     */
    protected static class ApproveListAdapter extends SearchResultAdapter {

        /**
         * 10 dp converted to pixels; it indents the checkbox view when approving is not allowed
         * and the image is removed.
         */
        public final int checkboxPadding = app.util3.AppUtils.dpToPx(10.0F);
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_SECTION = 1;
        private static final int TYPE_SUB = 2;
        /**
         * Used as the view-type count, so types 0 to 2 are the valid values returned by
         * getItemViewType.
         */
        private static final int TYPE_ANY = 3;
        /**
         * Draw mode for checkboxes. 1 enables folder rows and disables single rows; 2 does the
         * reverse; any other value, including the initial 0, draws every checkbox empty and
         * clickable. clearSelection sets it back to 0.
         */
        public int checkState = 0;
        /**
         * Read once from the active user when the adapter is built; later permission changes do
         * not affect an existing adapter.
         */
        public final boolean checkboxesEnabled = UserManager.getInstance().getActiveUser().canApprovePayments;
        public ApproveListAdapter(LayoutInflater inflater, ListView listView, ResultListener listener) {
            super(inflater, listView, listener);
        }

        @Override
        public View.OnClickListener createRowClickListener() {
            return new FolderRowClickListener(this);
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_ANY;
        }

        @Override
        public int getItemViewType(int position) {
            // Section headers are looked up by absolute list position; every other position is
            // expected to hold a Payment in items.
            if (sections.containsKey(position)) {
                return TYPE_SECTION;
            } else if (((Payment) items.get(position)).type == Payment.PaymentType.SINGLE){
                return TYPE_SUB;
            } else {
                return TYPE_ITEM;
            }
        }

        /**
         * Holder for folder rows. Because the ListView only recycles views of the same view type,
         * the tag of a convertView reaching each case is the holder of that case's layout.
         */
        private static class RowHolder {
            public ImageView checkBox;
            public TextView topLeft;
            public TextView topRight;
            public TextView bottomLeft;
            public TextView bottomRight;
        }

        private static class SearchRowHolder {
            public ImageView checkBox;
            public TextView topLeft;
            public TextView topRight;
            public TextView bottomLeft;
            public TextView bottomRight;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same classification as getItemViewType, repeated inline. A section position matches
            // neither case below, so convertView is returned unchanged.
            int viewType = (sections.containsKey(position)) ? TYPE_SECTION : ((((Payment) items.get(position)).type == Payment.PaymentType.SINGLE) ? TYPE_SUB : TYPE_ITEM);
            switch (viewType) {
                case TYPE_ITEM:
                    RowHolder holder;
                    // A fresh row is inflated once and its child views are cached in the holder;
                    // recycled rows reuse the cached lookups.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.row_payment_folder, parent, false);
                        holder = new RowHolder();
                        holder.checkBox = (ImageView) convertView.findViewById(R.id.RowCheckBox);
                        // Without approval rights the checkbox image is removed and replaced by
                        // left padding, so the text keeps its inset.
                        if(!checkboxesEnabled){
                            holder.checkBox.setPadding(checkboxPadding,0,0,0);
                            holder.checkBox.setImageDrawable(null);
                        }
                        holder.topLeft = (TextView) convertView.findViewById(R.id.RowTopLeft);
                        holder.topRight = (TextView) convertView.findViewById(R.id.RowTopRight);
                        holder.bottomLeft = (TextView) convertView.findViewById(R.id.RowBottomLeft);
                        holder.bottomRight = (TextView) convertView.findViewById(R.id.RowBottomRight);
                        convertView.setTag(holder);
                    } else {
                        holder = (RowHolder) convertView.getTag();
                    }
                    final Payment payment = (Payment) items.get(position);
                    if(checkboxesEnabled) {
                        // Folder mode: the image reflects whether this folder is in selectedItems,
                        // and taps go to the shared onClickListener.
                        if (this.checkState == 1){
                            if (isSelected(payment)) {
                                holder.checkBox.setImageResource(R.drawable.checkbox_checked);
                                holder.checkBox.setOnClickListener(onClickListener);
                            } else {
                                holder.checkBox.setImageResource(R.drawable.checkbox_empty);
                                holder.checkBox.setOnClickListener(onClickListener);
                            }
                        } else if (this.checkState == 2){
                            holder.checkBox.setImageResource(R.drawable.checkbox_disabled);
                            holder.checkBox.setOnClickListener(null);
                        } else {
                            holder.checkBox.setImageResource(R.drawable.checkbox_empty);
                            holder.checkBox.setOnClickListener(onClickListener);
                        }
                    holder.checkBox.setTag(position);
                    }
                    // The position is stored on the checkbox view. A recycled view still carries
                    // its previous row's position, so it is rewritten on every bind.
                    holder.checkBox.setTag(position);
                    holder.topLeft.setText(payment.name);
                    holder.topRight.setText(payment.counter.toString());
                    holder.bottomLeft.setText(Formats.formatUserDate(payment.dispatchDate));
                    holder.bottomRight.setText(payment.info);

                    // Rows alternate by position parity: odd positions such as 3 get the light
                    // selector, and even ones such as 4 get the dark selector.
                    int background = ((position & 1) == 1) ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark;
                    convertView.setBackgroundResource(background);
                    break;
                case TYPE_SUB:
                    SearchRowHolder searchHolder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.row_search_checkable_four_text_fields, parent, false);
                        searchHolder = new SearchRowHolder();
                        searchHolder.checkBox = (ImageView) convertView.findViewById(R.id.RowCheckBox);
                        if(!checkboxesEnabled){
                            searchHolder.checkBox.setPadding(checkboxPadding,0,0,0);
                            searchHolder.checkBox.setImageDrawable(null);
                        }
                        searchHolder.topLeft = (TextView) convertView.findViewById(R.id.RowTopLeft);
                        searchHolder.topRight = (TextView) convertView.findViewById(R.id.RowTopRight);
                        searchHolder.bottomLeft = (TextView) convertView.findViewById(R.id.RowBottomLeft);
                        searchHolder.bottomRight = (TextView) convertView.findViewById(R.id.RowBottomRight);
                        convertView.setTag(searchHolder);
                    } else {
                        searchHolder = (SearchRowHolder) convertView.getTag();
                    }
                    final Payment sub = (Payment) items.get(position);
                    if(checkboxesEnabled) {
                        // Mirror image of the folder case: state 2 makes single payments
                        // checkable, and state 1 greys them out without a listener.
                        if (this.checkState == 2){
                            if (isSelected(sub)) {
                                searchHolder.checkBox.setImageResource(R.drawable.checkbox_checked);
                                searchHolder.checkBox.setOnClickListener(onClickListener);
                            } else {
                                searchHolder.checkBox.setImageResource(R.drawable.checkbox_empty);
                                searchHolder.checkBox.setOnClickListener(onClickListener);
                            }
                        } else if (this.checkState == 1){
                            searchHolder.checkBox.setImageResource(R.drawable.checkbox_disabled);
                            searchHolder.checkBox.setOnClickListener(null);
                        } else {
                            searchHolder.checkBox.setImageResource(R.drawable.checkbox_empty);
                            searchHolder.checkBox.setOnClickListener(onClickListener);
                        }
                    }
                    searchHolder.checkBox.setTag(position);
                    searchHolder.topLeft.setText(sub.name);
                    // Sub rows show the amount formatted with its decimal count and currency,
                    // where folder rows show the counter.
                    searchHolder.topRight.setText(Formats.formatWithSuffix(sub.amount, sub.amountDecimals, sub.currency));
                    searchHolder.bottomLeft.setText(Formats.formatUserDate(sub.dispatchDate));
                    searchHolder.bottomRight.setText(sub.info);

                    int backgroundSub = ((position & 1) == 1) ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark;
                    convertView.setBackgroundResource(backgroundSub);
                    break;
            }
            return convertView;
        }

        /**
         * Empties the selection, redraws the rows and resets the draw mode to 0, so every row
         * becomes checkable again.
         */
        @Override
        public void clearSelection(){
            selectedItems.clear();
            notifyDataSetChanged();
            this.checkState = 0;
        }

        /**
         * Linear scan over selectedItems that compares each Transaction's recipient with this
         * payment's id using equals. It stops at the first match and returns false for an empty
         * selection.
         */
        public final boolean isSelected(Payment payout) {
            boolean b = false;
            for(Object o : selectedItems){
                if(((Transaction) (o)).getRecipient().equals(payout.paymentId)){
                    b = true;
                    break;
                }

            }
            return b;
        }
    }
}
