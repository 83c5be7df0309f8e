/*
 * Shows a paged, single-choice list of payment receivers for one payment type and reports the
 * tapped receiver to the host activity. refresh clears the adapter and requests the first page
 * with a ReceiverListFillCallback, which attaches the adapter. loadMore, fired by
 * LoadMoreListener, requests the next page from the cursor kept in adapter.footerText, using a
 * ReceiverNextPageCallback. Both callbacks pass each page to showReceivers, which appends the
 * rows, tracks the preselected receiver's absolute position and stores the next cursor. The loader
 * field serves server-side searches from a search dialog through the same PaymentManager call.
 */
package app.payment.currency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.payment.PaymentManager;
import app.payment.PaymentReceiver;
import app.payment.PaymentType;
import app.payment.ReceiverPage;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.search.dialog.SearchDialog.ServerSearchHandler;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

/*
 * The fragment containing the list of receivers loaded
 * on the screen that is used for choosing the
 * payment receiver
 */
public class PaymentSelectToReceiverFragment extends BaseFragment {

    /**
     * Stores the payment type, the current receiver (which may be null) and whether rows show the
     * IBAN. showIban is stored boxed and read back in onCreateView with getBoolean.
     */
    public static PaymentSelectToReceiverFragment newInstance(PaymentType paymentType, PaymentReceiver selectedReceiver, boolean showIban) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAYMENT_TYPE", paymentType);
        bundle.putSerializable("PAYMENT_RECEIVER", selectedReceiver);
        bundle.putSerializable("PAYMENT_SHOW_IBAN", showIban);

        PaymentSelectToReceiverFragment fragment = new PaymentSelectToReceiverFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Returns null when there are no arguments; refresh, loadMore and searches then request with a
     * null type.
     */
    private PaymentType getPaymentType() {
        if (getArguments() != null) {
            return (PaymentType) getArguments().getSerializable("PAYMENT_TYPE");
        }
        return null;
    }

    public PaymentReceiver getPaymentReceiver() {
        if (getArguments() != null) {
            return (PaymentReceiver) getArguments().getSerializable("PAYMENT_RECEIVER");
        }
        return null;
    }

    /**
     * These static accessors let the package's listeners and callbacks reach private state and
     * methods.
     */
    public static PaymentType getPaymentTypeOf(PaymentSelectToReceiverFragment fragment) {
        return fragment.getPaymentType();
    }

    public static ReceiverAdapter getAdapter(PaymentSelectToReceiverFragment fragment) {
        return fragment.adapter;
    }

    public static ReceiverSelectListener getCallback(PaymentSelectToReceiverFragment fragment) {
        return fragment.callback;
    }

    public static PinnedSeparatorListView getListView(PaymentSelectToReceiverFragment fragment) {
        return fragment.listView;
    }

    public static int getSelectedPosition(PaymentSelectToReceiverFragment fragment) {
        return fragment.selectedPosition;
    }

    public static LoadMoreCallback getScrollListener(PaymentSelectToReceiverFragment fragment) {
        return fragment.scrollListener;
    }

    public static void showReceiverPage(PaymentSelectToReceiverFragment fragment, ReceiverPage receiverPage) {
        fragment.showReceivers(receiverPage);
    }

    public static void showError(PaymentSelectToReceiverFragment fragment, RequestResult result, View view) {
        fragment.handleError(result, view);
    }

    /* Private members */
    private PinnedSeparatorListView listView;
    public ReceiverAdapter adapter;
    private ReceiverSelectListener callback;
    /*
     * Position of the preselected receiver in the list, -1 if none
     */
    private int selectedPosition = -1;
    /*
     * Search dialog loader.
     * The search model is passed along when posting the search to the server.
     */
    public ServerSearchHandler loader = new ReceiverListLoader(this);
    /* Scroll listener triggered when list scrolls to bottom to load next page */
    private LoadMoreCallback scrollListener;

    /**
     * A swipe calls refresh through ReceiverRefreshListener, and the initial load goes through the
     * same refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_select_to, null);
        bindStatusLayout(view);
        setRefreshListener(view, new ReceiverRefreshListener(this));

        // List view
        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new ReceiverItemClickListener(this));

        // Scroll listener triggered when list scrolls to bottom to load next page
        scrollListener = new LoadMoreListener(this);

        // scrollListener must exist before the adapter, which receives it as its load-more
        // callback. The IBAN flag falls back to false when there are no arguments.
        adapter = new ReceiverAdapter(
                listView,
                inflater,
                scrollListener,
                getString(R.string.accounts_load_more),
                getArguments() != null && getArguments().getBoolean("PAYMENT_SHOW_IBAN")
        );

        // Populate the list
        refresh();

        return view;
    }

    /*
     * Refresh the list - this is called on creation
     * and from swipe to refresh.
     */
    public void refresh() {
        // Set footer to loading
        statusLayout.showLoading(listView, getString(R.string.accounts_load_more));

        // Remove list items
        adapter.reset();
        // Load the first page of receivers
        final PaymentManager paymentManager = PaymentManager.getInstance();
        // The third argument, null, starts from the first row, and the fourth, a search model, is
        // null outside searches. The fill callback, not this method, attaches the adapter to the
        // list.
        paymentManager.loadAccountList(
                new ReceiverListFillCallback(this, getActivity(), this, listView, true),
                getPaymentType(),
                null,
                null
        );
    }

    /**
     * Passes adapter.footerText as the position to continue after; showReceivers set it to the
     * previous page's lastRowReposition. With a ReceiverNextPageCallback, the new rows are
     * appended without resetting the adapter.
     */
    public void loadMore() {
        final PaymentManager paymentManager = PaymentManager.getInstance();
        // Continue after the last loaded row
        paymentManager.loadAccountList(
                new ReceiverNextPageCallback(this, getActivity(), this, listView, false),
                getPaymentType(),
                adapter.footerText,
                null
        );
    }

    /*
     * Adds a loaded page of receivers to the adapter and
     * remembers the position of the preselected receiver
     */
    private void showReceivers(ReceiverPage receiverPage) {
        // Rows are always appended, never replaced, so clearing the list is left to refresh.
        final ArrayList<PaymentReceiver> receivers = receiverPage.receivers;

        final PaymentReceiver currentlySelectedReceiver = getPaymentReceiver();
        boolean hasSelectedAccount = currentlySelectedReceiver != null;
        String selectedId = null;
        if (hasSelectedAccount) {
            selectedId = currentlySelectedReceiver.id;
        }

        int receiverCount = receivers.size();
        for (int i = 0; i < receiverCount; i++) {
            PaymentReceiver receiver = receivers.get(i);
            String id = receiver.id;
            adapter.items.add(receiver);

            // The match records the absolute index items.size() - 1, so a match at index 2 of a
            // second page after 20 rows gives 22. Later matches overwrite earlier ones.
            if (hasSelectedAccount && selectedId.equalsIgnoreCase(id)) {
                selectedPosition = adapter.items.size() - 1;
            }
        }

        // moreRows decides whether the adapter keeps loading, and lastRowReposition becomes the
        // cursor that loadMore sends next.
        adapter.setLoading(receiverPage.moreRows);
        adapter.footerText = receiverPage.lastRowReposition;
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches a row's text views in the row's tag.
     */
    private static class ViewHolder {
        private TextView topLeft;
        private TextView bottomRight;
        private TextView bottomLeft;
    }

    /*
     * The receiver adapter showing each row
     */
    public static class ReceiverAdapter extends LoadMoreSectionAdapter {

        /* Indicates whether IBAN should be shown instead of payment "number" */
        private boolean showIban;

        /**
         * Private, so only this fragment creates the adapter; showIban is set only here.
         */
        private ReceiverAdapter(ListView listView, LayoutInflater inflater, LoadMoreCallback listener, String loadMoreText, boolean showIban) {
            super(listView, inflater, listener, loadMoreText);

            this.showIban = showIban;
        }

        /**
         * Uses the same row recycling as the account list. The bottom-left field shows the IBAN or
         * the number depending on showIban, and the bank goes bottom right. Odd positions get the
         * light background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_default_four_text_fields_checkable, parent, false);
                holder = new ViewHolder();
                holder.topLeft = (TextView) convertView.findViewById(R.id.RowTopLeft);
                holder.bottomRight = (TextView) convertView.findViewById(R.id.RowBottomRight);
                holder.bottomLeft = (TextView) convertView.findViewById(R.id.RowBottomLeft);
                convertView.findViewById(R.id.RowTopRight).setVisibility(View.INVISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PaymentReceiver receiver = (PaymentReceiver) items.get(position);
            holder.topLeft.setText(receiver.name);
            if (showIban) {
                holder.bottomLeft.setText(receiver.iban);
            } else {
                holder.bottomLeft.setText(receiver.number);
            }
            holder.bottomRight.setText(receiver.bank);
            convertView.setBackgroundResource(position % 2 == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

            return convertView;
        }
    }

    /**
     * A host that does not implement ReceiverSelectListener fails here with an
     * IllegalStateException, instead of at the first selection.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The parent activity must implement the correct interface
        try {
            callback = (ReceiverSelectListener) activity;
        } catch (Exception e) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement PaymentSelectToReceiverCallback");
        }
    }

    /**
     * The callback interface this fragment requires to pass data to the underlying activity
     */
    public interface ReceiverSelectListener {

        /**
         * Called by ReceiverSelectRunnable about 50 ms after a row tap.
         */
        public void onReceiverSelected(PaymentReceiver receiver);
    }
}
