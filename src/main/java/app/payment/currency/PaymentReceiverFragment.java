package app.payment.currency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.ui.dialog.model.ModelRecord;
import app.payment.CreditorReceiversTask;
import app.payment.PaymentManager;
import app.payment.PaymentReceiver;
import app.payment.PaymentType;
import app.payment.ReceiverPage;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

/**
 * Represents a fragment showing a list of receivers
 */
public class PaymentReceiverFragment extends BaseFragment {
    /**
     * Adapter, callback and list view are assigned in onAttach and onCreateView; they are null
     * before those run.
     */
    public ReceiverListAdapter receiverAdapter;
    private PaymentSelectToReceiverFragment.ReceiverSelectListener callback;
    private PinnedSeparatorListView listView;

    /**
     * Index of the preselected receiver within the last page passed to showReceivers, or -1 while
     * none has matched. It is not reset when a later page has no match.
     */
    private int selectedIndex = -1;

    /**
     * Static accessors give code outside this class that holds a fragment reference access to its
     * private fields.
     */
    public static ReceiverListAdapter getReceiverAdapter(PaymentReceiverFragment fragment) {
        return fragment.receiverAdapter;
    }

    public static PaymentSelectToReceiverFragment.ReceiverSelectListener getCallback(PaymentReceiverFragment fragment) {
        return fragment.callback;
    }

    public static PinnedSeparatorListView getListView(PaymentReceiverFragment fragment) {
        return fragment.listView;
    }

    public static int getSelectedIndex(PaymentReceiverFragment fragment) {
        return fragment.selectedIndex;
    }

    /**
     * Entry point for code outside the package, since showReceivers is package-private.
     */
    public static void onReceiversLoaded(PaymentReceiverFragment fragment, ReceiverPage page) {
        fragment.showReceivers(page);
    }

    /**
     * Returns a new instance of a PaymentReceiverFragment
     *
     * @param paymentType     a type of payment
     * @param selected        payment receiver selected
     * @param foreignCurrency true to show the IBAN instead of the account number
     * @return A new instance of a PaymentReceiverFragment
     */
    public static PaymentReceiverFragment newInstance(PaymentType paymentType, PaymentReceiver selected, boolean foreignCurrency) {
        // All three values go into the arguments bundle under fixed keys, which the getters below
        // read back. A null selected receiver means nothing is preselected.
        PaymentReceiverFragment fragment = new PaymentReceiverFragment();
        Bundle args = new Bundle();
        args.putSerializable("PAYMENT_TYPE", paymentType);
        args.putSerializable("PAYMENT_RECEIVER", selected);
        // Stored as a boxed Boolean through putSerializable; getBoolean in onCreateView still
        // reads it back as a boolean.
        args.putSerializable("PAYMENT_SHOW_IBAN", foreignCurrency);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any failure of the cast is rethrown as IllegalStateException naming the activity class,
        // so a host without the interface fails at attach time rather than at first use.
        try {
            callback = (PaymentSelectToReceiverFragment.ReceiverSelectListener) activity;
        } catch (Exception ex) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement PaymentSelectToReceiverCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_select_to, null);
        bindStatusLayout(view);
        setRefreshListener(view, new CreditorRefreshListener(this));

        // setup props and handlers
        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new CreditorItemClickListener(this));

        // Must be created before loadCreditors below, which calls reset on it. IBAN display is off
        // when there are no arguments. No load-more callback is passed.
        receiverAdapter = new ReceiverListAdapter(listView, inflater, null, getString(R.string.create_payment_creditors_load_more), getArguments() != null && getArguments().getBoolean("PAYMENT_SHOW_IBAN"));

        // Runs last because it uses listView and receiverAdapter assigned above.
        loadCreditors();

        return view;
    }

    /**
     * Gets the payment receiver selected
     *
     * @return the payment receiver selected
     */
    public PaymentReceiver getReceiver() {
        // Returns null when there are no arguments or no receiver was stored.
        if (getArguments() != null) {
            return (PaymentReceiver) getArguments().getSerializable("PAYMENT_RECEIVER");
        }

        return null;
    }

    /**
     * Shows the receiver list
     *
     * @param receipents the new list of receipents
     */
    void showReceivers(ReceiverPage receipents) {
        // Appends to the adapter's items without clearing them; loadCreditors resets the adapter
        // before a new query. The index counts from 0 within this page only. Matching is
        // case-insensitive on id, and a later match overwrites an earlier one.
        // Example: for [A, B, C] with both A and C matching, selectedIndex ends at 2.
        ArrayList<PaymentReceiver> receiver = receipents.receivers;

        PaymentReceiver selected = getReceiver();
        boolean haveSelection = selected != null;
        String selectedId = haveSelection ? selected.id : null;
        String receiverId;

        int position;
        int index = 0;
        for (PaymentReceiver payee : receiver) {
            receiverId = payee.id;
            position = index++; // always increase

            receiverAdapter.items.add(payee);
            if (haveSelection && selectedId.equalsIgnoreCase(receiverId)) {
                selectedIndex = position;
            }
        }
        // Items are added first, then the page's moreRows flag sets the adapter's loading state.
        receiverAdapter.setLoading(receipents.moreRows);
        receiverAdapter.footerText = receipents.lastRowReposition;
    }

    /**
     * Loads the creditors
     */
    public void loadCreditors() {
        // show loading progress
        statusLayout.showLoading(listView, getString(R.string.create_payment_creditors_load_more));
        // reset the list
        receiverAdapter.reset();

        PaymentManager paymentMgr = PaymentManager.getInstance();

        // callback filling the list with the loaded creditors
        CreditorListFillCallback callback = new CreditorListFillCallback(this, getActivity(), this, listView, false);

        // get type
        PaymentType type = getArguments() != null ? (PaymentType) getArguments().getSerializable("PAYMENT_TYPE") : null;
        // get search input
        ModelRecord searchInput = getSearchInput();
        // cancel a running query and start a new creditors query
        paymentMgr.cancelRequest(paymentMgr.creditorReceiversTask);
        // The old task is cancelled before the field is overwritten; once replaced, it can no
        // longer be reached to cancel.
        paymentMgr.creditorReceiversTask = new CreditorReceiversTask(paymentMgr, callback, searchInput);
        // Requires PAYMENT_TYPE in the arguments; with no arguments, type is null and reading
        // type.id throws NullPointerException.
        String path = "CreditorList/" + AppUtils.urlEncode(type.id);
        paymentMgr.creditorReceiversTask.execute(new String[]{path});
    }

    /**
     * Represents the receipent list adapter
     */
    public static class ReceiverListAdapter extends LoadMoreSectionAdapter {
        // iban is shown instead of account number
        private boolean showIban;

        /**
         * constructor
         *
         * @param list         associated list view
         * @param inflater     associated layout inflater
         * @param loadMore     load more callback
         * @param loadMoreText localized load more text
         * @param showIban     iban is shown instead of account number
         */
        public ReceiverListAdapter(ListView list, LayoutInflater inflater, LoadMoreCallback loadMore, String loadMoreText, boolean showIban) {
            // showIban is fixed for the adapter's lifetime.
            super(list, inflater, loadMore, loadMoreText);
            this.showIban = showIban;
        }

        /**
         * Recycled rows keep their holder in the view tag, so findViewById runs only when a row is
         * first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReceiverViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_default_four_text_fields_checkable, parent, false);
                holder = new ReceiverViewHolder();
                holder.primaryText = (TextView) convertView.findViewById(R.id.RowTopLeft);
                holder.amountText = (TextView) convertView.findViewById(R.id.RowBottomRight);
                holder.secondaryText = (TextView) convertView.findViewById(R.id.RowBottomLeft);

                // the top right field is not used
                View referenceText = convertView.findViewById(R.id.RowTopRight);
                // INVISIBLE rather than GONE, so the unused field still takes its space in the row
                // layout.
                referenceText.setVisibility(View.INVISIBLE);

                convertView.setTag(holder);
            } else {
                holder = (ReceiverViewHolder) convertView.getTag();
            }

            // get an item
            PaymentReceiver receiver = (PaymentReceiver) items.get(position);

            holder.primaryText.setText(receiver.name);
            // An empty IBAN falls back to the account number; iban must be non-null when showIban
            // is set. Example: currency "DKK" and number "1234" display as "DKK 1234".
            if (showIban && !receiver.iban.isEmpty()) {
                holder.secondaryText.setText(receiver.iban);
            } else {
                if (receiver.currency != null) {
                    holder.secondaryText.setText(receiver.currency + " " + receiver.number);
                } else {
                    holder.secondaryText.setText(receiver.number);
                }
            }
            holder.amountText.setText(receiver.bank);

            // Backgrounds alternate by row: odd positions use the light selector and even
            // positions the dark one, e.g. position 3 is light.
            convertView.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

            return convertView;
        }

        /**
         * A static class representing the view holder for the list view rows
         */
        private static class ReceiverViewHolder {
            public TextView primaryText; // used for name
            public TextView secondaryText; // used for account

            public TextView amountText; // used for bank
        }
    }
}
