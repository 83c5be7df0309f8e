/*
 * Builds the future-transactions page of the pager and loads its data lazily. onDataLoaded runs
 * when the page is selected and fetches masked account details only while autoLoad is true.
 * FutureTransactionsFirstLoader turns autoLoad off once that load ends. Further pages come through
 * the FutureTransactionsRefresher held in loadingState, which calls loadMoreFuture. reload fetches
 * regardless of autoLoad. loadTransactions opens the search dialog, whose server searches go to
 * FutureTransactionsCallback.
 */
package app.account.detail;

import android.view.LayoutInflater;
import android.view.View;

import app.screenshot2.BaseActivity;
import app.payment.transaction.AccountDetailsService;
import app.payment.transaction.DisplayPeriod;
import app.search.dialog.SearchDialog;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

/**
 * Displays the future transactions of an account.
 *
 */
@SuppressWarnings({"unchecked"})
public class FutureTransactionsFragment extends TransactionsFragment2 {
    /** Auto load setting. */
    private boolean autoLoad = true;

    /** Server search handler. */
    private SearchDialog.ServerSearchHandler loadMoreListener = new FutureTransactionsCallback(this);

    /** TAG. */
    private static final String TAG = FutureTransactionsFragment.class.getName();

    /** Shows a failed load result. */
    public static void onTransactionsLoaded(FutureTransactionsFragment fragment, RequestResult result, View view) {
        fragment.handleError(result, view);
    }

    /** Shows a failed load-more result. */
    public static void onTransactionsRefreshed(FutureTransactionsFragment fragment, RequestResult result, View view) {
        fragment.handleError(result, view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DisplayPeriod getFilter() {
        return DisplayPeriod.SHOW_FUTURE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SectionedTransactionAdapter createAdapter(final LayoutInflater inflater) {
        // Set before the adapter is built because the adapter receives it; its onLoadMore calls
        // loadMoreFuture on this fragment.
        loadingState = new FutureTransactionsRefresher(this);
        return new SectionedTransactionAdapter(
                listView,
                inflater,
                loadingState,
                getActivity(),
                DisplayPeriod.SHOW_FUTURE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reload() {
        // Same reset as onDataLoaded but with no autoLoad check, so a reload always fetches; the
        // first loader then sets autoLoad to false again.
        adapter.reset();
        lastYear = -1;
        lastMonth = -1;

        transactionAdapter.reset();

        updateDisclaimerVisibility();
        updateDisclaimerVisibility();

        // Set the Header Loading text
        statusLayout.showLoading(listView, getString(R.string.transactions_load_more));

        // Refresh the data
        AccountDetailsService.getInstance().fetchMaskedAccountDetails(
                new FutureTransactionsFirstLoader(this, this, listView, true),
                getAccount(), null, getSearchInput());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadTransactions() {
        ((BaseActivity) getActivity()).getSearchLauncher().showSearch(
                getActivity(),
                getFragmentManager(),
                adapter, selectListener,
                getString(R.string.transactions_search_future_placeholder),
                new int[] {0},
                loadMoreListener,
                DisplayPeriod.SHOW_FUTURE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDataLoaded() {
        // Example: the first selection of the page sees autoLoad true and fetches. After
        // FutureTransactionsFirstLoader cleans up, autoLoad is false and selecting the page again
        // does nothing.
        if (autoLoad) {
            adapter.reset();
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
            AccountDetailsService.getInstance().fetchMaskedAccountDetails(
                    new FutureTransactionsFirstLoader(this, this, listView, true),
                    getAccount(),
                    null,
                    getSearchInput());
        }
    }

    /**
     * Auto load extension.
     */
    public static boolean setAutoLoad(FutureTransactionsFragment fragment, boolean isAutoloading) {
        // Returns the value just assigned, so setAutoLoad(f, false) returns false.
        return (fragment.autoLoad = isAutoloading);
    }

    /**
     * Load more extension.
     */
    public void loadMoreFuture() {
        // footerText is passed where first loads pass null. FutureTransactionsLoader only appends
        // the result and clears isLoading.
        AccountDetailsService.getInstance().fetchMaskedAccountDetails(
                new FutureTransactionsLoader(this, this, null, true),
                getAccount(),
                adapter.footerText,
                getSearchInput());
    }
}
