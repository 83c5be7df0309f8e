/*
 * Builds the current-transactions page. onCreateView inflates the page, fills the balance header
 * from the account, wires the pinned-header list, the item-click and disclaimer listeners, and
 * starts the first account-details fetch. The adapter made by createAdapter shares a
 * CurrentTransactionsRefresher as loadingState, so a load-more trigger calls loadMoreCurrent,
 * which fetches the next page using the adapter's footerText. reload repeats the reset-and-fetch
 * path. loadTransactions opens the search dialog, whose server searches go to loadMoreListener.
 * The two static handlers let callbacks report failed results, and both defer to handleError.
 */
package app.account.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import account.Account;
import app.screenshot2.BaseActivity;
import app.disclaimer.AccountGroupGraphAdapter;
import app.payment.transaction.AccountDetailsService;
import app.payment.transaction.DisplayPeriod;
import app.search.dialog.SearchDialog;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

/**
 * Current Transactions Fragment.
 * Displays transactions for the current fromDate.
 *
 */

public class CurrentTransactionsFragment extends TransactionsFragment2 {
    /** TAG. */
    private static final String TAG = CurrentTransactionsFragment.class.getName();

    /** Server search handler. */
    private SearchDialog.ServerSearchHandler loadMoreListener = new AccountActionsListener(this);

    // ################################################################################
    //
    //  OVERRIDDEN Methods
    //
    // ################################################################################

    /** Shows a failed load result. */
    public static void onTransactionsLoaded(CurrentTransactionsFragment fragment, RequestResult result, View view) {
        // Passes the failed result and the view the first-load callback was given to handleError.
        fragment.handleError(result, view);
    }

    /** Shows a failed load-more result. */
    public static void onTransactionsRefreshed(CurrentTransactionsFragment fragment, RequestResult result, View view) {
        fragment.handleError(result, view);
    }

    /** {@inheritDoc} */
    @Override
    public DisplayPeriod getFilter() {
        // Fixes this page to SHOW_CURRENT; createAdapter and loadTransactions pass the same period
        // explicitly.
        return DisplayPeriod.SHOW_CURRENT;
    }

    /** {@inheritDoc} */
    @Override
    public SectionedTransactionAdapter createAdapter(final LayoutInflater inflater) {
        // loadingState must be set first because it is passed into the adapter; the refresher's
        // onLoadMore routes back to loadMoreCurrent on this fragment.
        loadingState = new CurrentTransactionsRefresher(this);
        return new SectionedTransactionAdapter(
                listView,
                inflater,
                loadingState,
                getActivity(),
                DisplayPeriod.SHOW_CURRENT);
    }

    /** {@inheritDoc} */
    @Override
    public void reload() {
        // Empties the list, and -1 for lastYear and lastMonth marks that no year or month has been
        // seen yet, so the next rows start a fresh section.
        adapter.reset();
        lastYear = -1;
        lastMonth = -1;

        // The disclaimer adapter is emptied too, before disclaimer visibility is recomputed, so
        // both reflect the cleared state.
        transactionAdapter.reset();

        updateDisclaimerVisibility();
        updateDisclaimerVisibility();

        // Set the Header Loading text
        statusLayout.showLoading(listView, getString(R.string.transactions_load_more));

        // Refresh the data
        AccountDetailsService.getInstance().fetchAccountDetails(
                new FragmentLoadCallback(this, this, listView, true),
                getAccount(), null, getSearchInput());
    }

    /** {@inheritDoc} */
    @Override
    public void loadTransactions() {
        ((BaseActivity) getActivity()).getSearchLauncher().showSearch(
                getActivity(),
                getFragmentManager(),
                adapter, selectListener,
                getString(R.string.transactions_search_placeholder),
            new int[] {0}, loadMoreListener,
            DisplayPeriod.SHOW_CURRENT);
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment manager.
        final View view = inflater.inflate(R.layout.fragment_transactions_page, null);

        // Binds statusLayout, which statusLayout.showLoading uses further down, so this call must
        // come first.
        super.bindStatusLayout(view);
        super.setRefreshListener(view, new RefreshListener(this));

        // Insert Header using this instance or an Alternate instance.
        final ViewGroup layout = (ViewGroup) view.findViewById(R.id.account_saldo);
        // Accounts with isGcp set get the alternate header; the ids looked up below are read from
        // either layout, so both must define them.
        final View headerView = inflater.inflate(getAccount().isGcp ? R.layout.fragment_transactions_page_header_alt : R.layout.fragment_transactions_page_header, null);
        layout.addView(headerView);
        final Account account = getAccount();
        // Currency, balance and decimal scale are stored in fields before updateBalanceViews runs
        // further down.
        currency = account.getCurrency2();
        balance = account.getBalance();
        scale = account.getBalanceDecimals();
        balanceLabel = (TextView) headerView.findViewById(R.id.AccountTransactionsHeaderBalanceLabel);
        amountLabel = (TextView) headerView.findViewById(R.id.AccountTransactionsHeaderAmountBalance);
        availableLabel = (TextView) headerView.findViewById(R.id.AccountTransactionsHeaderAvailableAmountText);
        interestLabel = (TextView) headerView.findViewById(R.id.AccountTransactionsHeaderRateOfInterest);

        // find views
        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);

        // Get the Section Header view
        final View pinnedSectionHeaderView = inflater.inflate(R.layout.separator_default, listView, false);
        // Refer to the pinned header
        listView.setPinnedHeaderView(pinnedSectionHeaderView);

        // Set the itemListener
        listView.setOnItemClickListener(new ItemClickListener(this));

        // Initialize the list adapter
        adapter = createAdapter(inflater);

        // Get the Disclaimer Warning
        disclaimerView = view.findViewById(R.id.TransactionDisclaimerWarning);
        disclaimerView.setOnClickListener(new DisclaimerClickListener(this));

        // Initialize the Disclaimer list adapter
        transactionAdapter = new AccountGroupGraphAdapter(getActivity().getLayoutInflater());

        // Set the Balance/Amount
        updateBalanceViews();

        // Clear the Adapter
        adapter.reset();
        // The list starts empty with no month or year section before any data arrives.
        resetMonthYear();

        refreshList();

        updateDisclaimerVisibility();

        // ################################################################################
        //
        //  SET THE TRANSACTIONS
        //
        // ################################################################################

        // Set the Header Loading text
        statusLayout.showLoading(listView, getString(R.string.transactions_load_more));

        // Refresh the data
        AccountDetailsService.getInstance().fetchAccountDetails(
                new FragmentLoadCallback(this, this, listView, true),
                getAccount(), null, getSearchInput());

        // The view is returned with the loading state shown; FragmentLoadCallback fills the list
        // when the fetch reports back.
        return view;
    }

    /**
     * Load more extension.
     */
    public void loadMoreCurrent() {
        // footerText is passed where the first load and reload pass null. The HeaderLoadCallback
        // gets no view, unlike the first-load callback, which gets listView.
        AccountDetailsService.getInstance().fetchAccountDetails(
                new HeaderLoadCallback(this, this, null, true),
                getAccount(), adapter.footerText, getSearchInput());
    }

}
