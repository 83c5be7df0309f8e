/*
 * Shows the pending payment's accounts as a single-choice list and reports the tapped account to
 * the host activity. newInstance stores the currently chosen account in the arguments.
 * onCreateView fills the adapter from PaymentManager's pending payment in one pass and marks the
 * row whose id matches that account. Swipe refresh and load-more paging are both off, since the
 * whole list is local. onAttach stores the host activity as the AccountSelectListener, which the
 * tap handler calls about 50 ms after a click.
 */
package app.payment.currency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.payment.FromAccount;
import app.payment.PaymentManager;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

public class PaymentSelectFromAccountFragment extends BaseFragment {

    public final static String TAG = PaymentSelectFromAccountFragment.class.getName();

    /**
     * The account may be null; getPaymentFromAccount then returns null and no row is preselected.
     */
    public static PaymentSelectFromAccountFragment newInstance(FromAccount requestedCurrency) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAYMENT_FROM_ACCOUNT", requestedCurrency);

        PaymentSelectFromAccountFragment fragment = new PaymentSelectFromAccountFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Returns null when the fragment has no arguments, for example when it was built without
     * newInstance.
     */
    public FromAccount getPaymentFromAccount() {
        if (getArguments() != null) {
            return (FromAccount) getArguments().getSerializable("PAYMENT_FROM_ACCOUNT");
        }
        return null;
    }

    /**
     * These static accessors expose the private fields to other classes in the package.
     */
    public static LoadMoreSectionAdapter getAdapter(PaymentSelectFromAccountFragment fragment) {
        return fragment.adapter;
    }

    public static PinnedSeparatorListView getListView(PaymentSelectFromAccountFragment fragment) {
        return fragment.listView;
    }

    public static AccountSelectListener getCallback(PaymentSelectFromAccountFragment fragment) {
        return fragment.callback;
    }

    private PinnedSeparatorListView listView;
    private AccountAdapter adapter;
    private AccountSelectListener callback;
    /**
     * Index of the preselected account in the adapter, or -1 when none matches. It is read after
     * the list is filled, to check and scroll to that row.
     */
    int selectedPosition = -1;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_payment_select_from, null);
        bindStatusLayout(view);

        // Disable swipe
        view.findViewById(R.id.listview_swipe_container).setEnabled(false);

        // List view
        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new ItemClickListener());

        // No load-more callback is passed, because every account is added at once below.
        adapter = new AccountAdapter(listView, inflater, null, getString(R.string.accounts_load_more));

        if (adapter != null) {
            // Populate the list
            adapter.reset();

            ArrayList<FromAccount> accounts = PaymentManager.getInstance().pendingPayment.getAccounts();
            // Find current selected, if any
            FromAccount company = getPaymentFromAccount();
            boolean hasSelectedCompany = company != null;
            String selectedId = null;
            if (hasSelectedCompany) {
                selectedId = company.id;
            }

            // Matching ignores case and does not stop at the first hit, so with duplicate ids the
            // last match wins. For example, ids A1 and b2 with a selected id of B2 give a
            // selectedPosition of 1.
            for (int i = 0; i < accounts.size(); i++) {
                FromAccount fromAccount = accounts.get(i);
                String id = fromAccount.id;
                adapter.items.add(fromAccount);

                if (hasSelectedCompany && selectedId != null) {
                    // If selected id is found, select it
                    if (selectedId.equalsIgnoreCase(id)) {
                        selectedPosition = i;
                    }
                }
            }

            // All rows are local, so loading is switched off and the footer text is cleared.
            adapter.setLoading(false);
            adapter.footerText = null;
            listView.setAdapter(adapter);
            listView.setOnScrollListener(adapter);
            // Checking the row marks it in single-choice mode; setSelectionFromTop then places it
            // at the top of the list.
            if (selectedPosition >= 0) {
                listView.setItemChecked(selectedPosition, true);
                // Scroll to selected
                listView.setSelectionFromTop(selectedPosition, 0);
            }
            // Passes the no-accounts text along for showAdapter to use.
            showAdapter(adapter, R.string.create_payment_accounts_no_data, listView);
        }

        return view;
    }

    /**
     * Caches a row's text views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView topLeft;
        private TextView bottomRight;
        private TextView bottomLeft;
    }

    private static class AccountAdapter extends LoadMoreSectionAdapter {

        private AccountAdapter(ListView listView, LayoutInflater inflater, LoadMoreCallback listener, String loadMoreText) {
            super(listView, inflater, listener, loadMoreText);
        }

        /**
         * Reuses convertView when one is given, and inflates and tags a new row only otherwise.
         * The top-right field is hidden, while name, number and currency fill the rest. Rows
         * alternate backgrounds: odd positions are light and even ones dark, so position 3 is
         * light and 4 is dark.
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

            FromAccount fromAccount = (FromAccount) items.get(position);
            holder.topLeft.setText(fromAccount.name);
            holder.bottomLeft.setText(fromAccount.number);
            holder.bottomRight.setText(fromAccount.currency);
            convertView.setBackgroundResource(position % 2 == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            return convertView;
        }
    }

    /**
     * Casts the host activity to AccountSelectListener and turns a failed cast into an
     * IllegalStateException. A wrong host therefore fails at attach time rather than on the first
     * tap.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The parent activity must implement the correct interface
        try {
            callback = (AccountSelectListener) activity;
        } catch (Exception e) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement PaymentSelectFromAccountCallback");
        }
    }

    /**
     * The callback interface this fragment requires to pass data to the underlying activity
     */
    public interface AccountSelectListener {

        /**
         * Called about 50 ms after a row tap, with the account from the tapped row.
         */
        public void onAccountSelected(FromAccount sender);
    }

    /**
     * As an inner class, this listener reads the fragment's adapter, listView and callback
     * directly. The account is taken before posting, so the runnable keeps the account that was
     * tapped even if the list changes during the 50 ms delay.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_FROM, ActionName.ACCOUNT_SELECTED);

            final FromAccount fromAccount = (FromAccount) adapter.items.get(position);
            listView.postDelayed(new Runnable() {
                @Override public void run() {
                    callback.onAccountSelected(fromAccount);
                }
            }, 50L);
        }
    }
}
