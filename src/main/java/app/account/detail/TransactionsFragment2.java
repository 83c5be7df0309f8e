/*
 * Shows one account's transactions as a list grouped by month under a balance header. A separate
 * adapter of account notices drives a tappable disclaimer view. The static create method picks the
 * current or future subclass and stores the account, default transaction, type and click offset in
 * the arguments. onCreateView binds the views and this package's listeners, while subclasses
 * supply the adapter, loading, reload and filter. Load callbacks then call addHeader,
 * addTransactions, setBalances and showAdapter. lastMonth and lastYear persist between
 * addTransactions calls, so appended pages do not repeat a month heading.
 */
package app.account.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import account.Account;
import app.base.BaseFragment;
import app.disclaimer.AccountGroupGraphAdapter;
import app.payment.transaction.AccountDetails;
import app.payment.transaction.DisplayPeriod;
import app.payment.transaction.Transaction;
import app.search.dialog.SearchDialog;
import app.util2.Formats;
import app.widget.list.LoadMoreCallback;
import app.widget.list.TextSectionRenderer;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

public abstract class TransactionsFragment2 extends BaseFragment {

    /**
     * The hosting activity must implement this, as onAttach enforces. listViewClickTop is the
     * tapped row's getTop() in pixels, or 0 when the transaction comes from search.
     */
    public interface TransactionSelectedListener {
        /**
         * Callback when a transaction is clicked
         *
         * @param transaction the transaction the user selected
         */
        void onTransactionSelected(Transaction transaction, int listViewClickTop);
    }

    /**
     * create maps CURRENT to CurrentTransactionsFragment and every other value, null included, to
     * FutureTransactionsFragment.
     */
    public static enum TransactionType {
        CURRENT,
        FUTURE
    }

    private static final String TAG = TransactionsFragment2.class.getName();

    // State keys
    private static final String EXTRA_ACCOUNT = "ACCOUNT";
    /**
     * It is protected, so subclasses can read the default-selected transaction from their
     * arguments.
     */
    protected static final String EXTRA_TRANSACTION = "TRANSACTION";
    private static final String EXTRA_TRANSACTION_TYPE = "TRANSACTION_TYPE";
    public static final String EXTRA_LIST_ITEM_CLICK_TOP = "LIST_ITEM_CLICK_TOP";

    /**
     * Load callbacks set isLoading back to false in onCleanup, whether the request succeeded or
     * failed.
     */
    public LoadMoreCallback loadingState;
    /**
     * Holds the header placeholder string, month sections and Transaction objects in display
     * order.
     */
    public SectionedTransactionAdapter adapter;

    /**
     * Filled lazily by getAccount. onResume reads this field directly, so the title is set only
     * after getAccount has run.
     */
    public Account account;
    public PinnedSeparatorListView listView;
    /**
     * Holds notice strings added by showMessage. Its count decides whether the disclaimer view is
     * visible, and the disclaimer dialog lists it.
     */
    public AccountGroupGraphAdapter transactionAdapter;
    public TransactionSelectedListener listener;
    public String currency;
    public TextView balanceLabel;
    public TextView amountLabel;
    public TextView availableLabel;
    public TextView interestLabel;
    /**
     * balance and scale are first taken from the Account in onCreateView, then replaced by
     * setBalances when details arrive.
     */
    public BigDecimal balance;
    public int scale;
    public BigDecimal availableBalance;
    public int totalScale;
    public View disclaimerView;
    /**
     * The -1 sentinel can never equal a Calendar.MONTH value (0 to 11), so the first transaction
     * after a reset always opens a section.
     */
    public int lastMonth = -1;
    public int lastYear = -1;
    /**
     * Search results arrive here and are passed to the host with a click offset of 0.
     */
    public SearchDialog.ResultCallback selectListener = new TransactionSelectListener(this);

    /**
     * Returns null if no account was set and the fragment has no arguments.
     */
    public Account getAccount() {
        if (account == null) {
            Bundle args = getArguments();
            if (args != null) {
                account = (Account)args.getSerializable(EXTRA_ACCOUNT);
            }
        }

        return account;
    }

    /**
     * Before the view exists amountLabel is null, so only the fields change. onCreateView later
     * resets balance and scale from the Account itself.
     */
    public void setBalances(AccountDetails details) {
        balance = details.balance;
        scale = details.balanceDecimals;
        availableBalance = details.availableBalance;
        totalScale = details.availableBalanceDecimals;

        if (amountLabel != null) {
            updateBalanceViews();
        }
    }

    /**
     * The labels must already be bound and currency set, as onCreateView does before calling this.
     * Accounts with isGcpOrMccp skip the available-balance and interest logic entirely. For other
     * accounts, the available line is hidden under the SHOW_FUTURE filter or when no available
     * balance is known.
     */
    public void updateBalanceViews() {
        amountLabel.setText(Formats.formatWithSuffix(balance, scale, currency));

        Account account = getAccount();
        if (account.isGcpOrMccp()) {
            if (account.isGcp) {
                balanceLabel.setText(R.string.transactions_intra_group_booked_balance);
            } else {
                balanceLabel.setText(R.string.common_balance);
                // Only the non-isGcp pool case hides the available line. An isGcp account leaves
                // it as the layout defines it.
                availableLabel.setVisibility(View.GONE);
            }
        } else {
            if (getFilter() == DisplayPeriod.SHOW_FUTURE) {
                availableLabel.setVisibility(View.INVISIBLE);
            } else if (availableBalance != null) {
                availableLabel.setText(
                        getString(R.string.accounts_cell_total, Formats.formatRounded(availableBalance, totalScale), currency));
                availableLabel.setVisibility(View.VISIBLE);
            } else {
                availableLabel.setVisibility(View.INVISIBLE);
            }

            if (account.validInterest) {
                interestLabel.setVisibility(View.VISIBLE);
                // The rate uses three decimals with RoundingMode.DOWN, so 1.2349 is shown as 1.234
                // rather than 1.235.
                String text = String.format(getString(R.string.account_interest_rate),
                        Formats.formatWithMode(account.creditInterest, 3, RoundingMode.DOWN));
                interestLabel.setText(text);
            } else {
                interestLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Call this before rebuilding a list from scratch, so that its first transaction gets a month
     * heading again.
     */
    public void resetMonthYear() {
        lastMonth = -1;
        lastYear = -1;
    }

    /**
     * It is expected to run once on an empty adapter, before addTransactions, so the placeholder
     * becomes the first row. For isGcpOrMccp accounts it also adds one notice, checking conditions
     * in order. An isGcp member account gets both texts joined by a newline.
     */
    public void addHeader() {

        final Account account = getAccount();

        // This empty-string row stands in for the header. showAdapter subtracts one from the count
        // while headerView is set.
        adapter.items.add("");
        adapter.notifyDataSetChanged();
        final View transactionHeaderView = new View(getActivity());
        // The view has zero height, so the placeholder row takes no visible space.
        transactionHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        adapter.headerView = transactionHeaderView;
        if (account.isGcpOrMccp()) {
            if (account.isGcp && account.isMccpMember) {
                showMessage(getString(R.string.transactions_global_cash_pool_text)
                        + "\n"
                        + getString(R.string.transactions_mccp_members));
            } else if (account.isGcp) {
                showMessage(getString(R.string.transactions_global_cash_pool_text));
            } else if (account.isMccpMember) {
                showMessage(getString(R.string.transactions_mccp_members));
            } else if (account.isMccpTop) {
                showMessage(getString(R.string.transactions_mccp_top));
            }

            // showMessage already updates visibility, but this call also covers the case where no
            // branch matched.
            updateDisclaimerVisibility();
        }
    }

    /**
     * Visibility is re-evaluated right after the reset so that the disclaimer follows the new
     * message count.
     */
    public void refreshList() {
        transactionAdapter.reset();
        updateDisclaimerVisibility();
    }

    public void updateDisclaimerVisibility() {
        // The disclaimer is visible only while at least one notice exists.
        if (transactionAdapter.getCount() > 0) {
            disclaimerView.setVisibility(View.VISIBLE);
        } else {
            disclaimerView.setVisibility(View.GONE);
        }
    }

    /**
     * Each transaction whose month or year differs from the previous one gets a section first. For
     * dates of 5 Jan, 2 Jan and 30 Dec, sections are added before the first and third
     * transactions. The comparison continues across calls through lastMonth and lastYear.
     */
    public void addTransactions(AccountDetails details) {
        Calendar cal = Calendar.getInstance();
        for (final Transaction t : details.transactions) {
            // A null date leaves the calendar at the previous transaction's date, or at the
            // current time for the first one, so the transaction joins the prior heading.
            if (t.date != null) {
                cal.setTime(t.date);
            }
            final int month = cal.get(Calendar.MONTH);
            final int year = cal.get(Calendar.YEAR);
            if (lastMonth != month || lastYear != year) {
                final TextSectionRenderer section =
                        new TextSectionRenderer(Formats.formatMonthYear(cal.getTime()));
                adapter.addSection(section);
            }
            lastMonth = month;
            lastYear = year;
            adapter.items.add(t);
        }
        // moreRows tells the adapter whether another page can still be loaded. The footer text and
        // a single notifyDataSetChanged follow once all rows are added.
        adapter.setLoading(details.moreRows);
        adapter.footerText = details.lastRowReposition;
        adapter.notifyDataSetChanged();
    }

    public abstract DisplayPeriod getFilter();

    public abstract void reload();

    public void onDataLoaded() {
    }

    /**
     * All four values travel in the arguments bundle, so they survive fragment recreation. Only
     * the account is read back in this class.
     */
    public static TransactionsFragment2 create(Account account, Transaction selectedByDefault, TransactionType type, int listItemClickTop) {
        TransactionsFragment2 f;
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ACCOUNT, account);
        args.putSerializable(EXTRA_TRANSACTION, selectedByDefault);
        args.putSerializable(EXTRA_TRANSACTION_TYPE, type);
        args.putInt(EXTRA_LIST_ITEM_CLICK_TOP, listItemClickTop);

        if (type == TransactionType.CURRENT) {
            f = new CurrentTransactionsFragment();
        } else {
            f = new FutureTransactionsFragment();
        }
        f.setArguments(args);

        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is not changed while a search input is active, so the search UI keeps its own
        // title.
        if (account != null && getSearchInput() == null) {
            getActivity().setTitle(account.name);
        }
    }

    public abstract void loadTransactions();

    /**
     * A null message adds nothing, but disclaimer visibility is still recomputed.
     */
    public void showMessage(String message) {
        if (message != null) {
            transactionAdapter.addItem(message);
        }
        updateDisclaimerVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here. The account must be readable from the arguments before the
        // header layout is chosen, and currency, balance and scale must be set before the final
        // updateBalanceViews call. isGcp accounts get the alternative header layout.
        View view = inflater.inflate(com.lorbelio.business.mobile.R.layout.fragment_transactions_page, null);

        bindStatusLayout(view);
        setRefreshListener(view, new RefreshListener(this));

        ViewGroup accountSaldo = (ViewGroup) view.findViewById(com.lorbelio.business.mobile.R.id.account_saldo);
        @SuppressLint("InflateParams") View headerView = inflater.inflate(
                getAccount().isGcp ? com.lorbelio.business.mobile.R.layout.fragment_transactions_page_header_alt :
                com.lorbelio.business.mobile.R.layout.fragment_transactions_page_header, null);
        accountSaldo.addView(headerView);

        Account account = getAccount();
        currency = account.getCurrency2();
        balance = account.getBalance();
        scale = account.getBalanceDecimals();

        balanceLabel = (TextView) headerView.findViewById(com.lorbelio.business.mobile.R.id.AccountTransactionsHeaderBalanceLabel);
        amountLabel = (TextView) headerView.findViewById(com.lorbelio.business.mobile.R.id.AccountTransactionsHeaderAmountBalance);
        availableLabel = (TextView) headerView.findViewById(com.lorbelio.business.mobile.R.id.AccountTransactionsHeaderAvailableAmountText);
        interestLabel = (TextView) headerView.findViewById(com.lorbelio.business.mobile.R.id.AccountTransactionsHeaderRateOfInterest);

        listView = (PinnedSeparatorListView) view.findViewById(com.lorbelio.business.mobile.R.id.listview);


        // The separator is inflated against the list view for its layout parameters but not
        // attached to it. The list then pins it as the header.
        @SuppressLint("InflateParams") View separator = inflater.inflate(com.lorbelio.business.mobile.R.layout.separator_default, listView, false);
        listView.setPinnedHeaderView(separator);

        adapter = createAdapter(inflater);

        listView.setOnItemClickListener(new ItemClickListener(this));
        disclaimerView = view.findViewById(R.id.TransactionDisclaimerWarning);
        disclaimerView.setOnClickListener(new DisclaimerClickListener(this));

        // This must exist before any load callback calls addHeader, showMessage or refreshList,
        // because those methods use it without checking.
        transactionAdapter = new AccountGroupGraphAdapter(getActivity().getLayoutInflater());

        updateBalanceViews();

        return view;
    }

    public abstract SectionedTransactionAdapter createAdapter(LayoutInflater inflater);

    @Override
    public void showAdapter(BaseAdapter adapter, int emptyListMessageRes, View listView) {
        final SectionedTransactionAdapter transactionAdapter = (SectionedTransactionAdapter) adapter;
        final int transactionCount = transactionAdapter.headerView != null ? transactionAdapter.getCount() - 1 : transactionAdapter.getCount();
        final boolean hasTransactions = transactionCount > 0;

        if (!hasTransactions) {
            showStatus(null, getResources().getString(emptyListMessageRes));
            transactionAdapter.footer.setVisibility(View.GONE);
        } else {
            showStatusView(this.listView);
            transactionAdapter.footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives DisclaimerClickListener access to the notice adapter for its dialog.
     */
    public static AccountGroupGraphAdapter adapterOf(TransactionsFragment2 transactionsFragment2) {
        return transactionsFragment2.transactionAdapter;
    }

    /**
     * Attaching to an activity that does not implement TransactionSelectedListener fails at once,
     * with a message naming that activity, instead of failing later on the first tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (TransactionSelectedListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnTransactionSelectedListner");
        }
    }
}
