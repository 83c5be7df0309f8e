/*
 * Each test reaches the account overview through WheelJobTest.open, then reads screen state
 * through fragments found by tag and through list adapters rather than laid-out rows, so counts
 * include rows off screen. From the overview the tests switch groups, change the currency of the
 * totals, search, open graphs, and open an account's transactions. The transactions pager holds
 * current transactions on page 0 and future ones on page 1. Since data comes from the server
 * asynchronously, waits use idleUntil and waitUntil on conditions that are read again on each
 * round.
 */
package com.lorbelio.business.mobile.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import account.Account;
import app.account.detail.BalanceDevelopmentGraphFragment;
import app.account.detail.BalanceInOutGraphFragment;
import app.account.detail.TransactionsFragment;
import app.account.detail.TransactionsFragment2;
import app.account.groups.AccountGroupBalanceGraphFragment;
import app.account.groups.AccountGroupFragment;
import app.payment.transaction.Transaction;
import bankstub.BankServer;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.WheelJobTest;
import com.lorbelio.business.mobile.ui.payment.PaymentCurrencyActivity;
import com.lorbelio.business.mobile.ui.transaction.TransactionDetailsActivity;
import com.lorbelio.business.mobile.ui.transaction.TransactionsActivity;
import com.lorbelio.business.mobile.ui.transaction.TransactionsGraphActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Accounts and transactions, reached from the wheel as user 200002 (one Danish role, two account groups). */
public class AccountsTest extends WheelJobTest {

    private AccountOverviewActivity overview() throws Exception {
        // User 200002 logs on with no role name, as a one-role user; the first group is ready once
        // its first account row appears.
        AccountOverviewActivity a = open(AccountOverviewActivity.class, "200002", null);
        idleUntil(() -> find("Main account") != null, "accounts of the first group");
        return a;
    }

    /** The group fragment on top (a chosen group is added over the earlier one). */
    private AccountGroupFragment groupFragment() {
        // FragmentManager searches added fragments newest first, so with every group added under
        // the same tag this returns the group chosen last.
        return (AccountGroupFragment) ((AccountOverviewActivity) top()).getSupportFragmentManager().findFragmentByTag(AccountGroupFragment.TAG);
    }

    private List<String> accountNames() {
        // Reads the adapter's items, so rows that are not laid out count too.
        return names(items(groupFragment().listView));
    }

    private List<Object> searchResults() {
        // The search dialog's window is first among the roots, and its results are read through
        // the list's adapter.
        return items((ListView) roots().get(0).findViewById(R.id.dialog_search_listview));
    }

    private static List<String> names(List<Object> rows) {
        List<String> names = new ArrayList<>();
        for (Object o : rows) {
            // An account gives its name and a transaction its first text line; rows of any other
            // type, e.g. headers, are left out.
            if (o instanceof Account) names.add(((Account) o).name);
            if (o instanceof Transaction) names.add(((Transaction) o).text1);
        }
        return names;
    }

    private TransactionsFragment2 transactionsPage(int index) {
        TransactionsFragment f = (TransactionsFragment) ((TransactionsActivity) top()).getSupportFragmentManager().findFragmentByTag(TransactionsFragment.TAG);
        // instantiateItem hands back the pager's fragment for the index; tests use page 0 for
        // current and page 1 for future transactions.
        return (TransactionsFragment2) f.adapter.instantiateItem(f.viewPager, index);
    }

    private List<String> transactionTexts(int page) {
        List<String> texts = new ArrayList<>();
        // Only Transaction rows count, so headers or loading rows do not change the sizes asserted
        // below.
        for (Object o : items(transactionsPage(page).listView)) if (o instanceof Transaction) texts.add(((Transaction) o).text1);
        return texts;
    }

    @Test
    public void groupAccountsWithTotalsAndRefresh() throws Exception {
        overview();
        View list = groupFragment().getView();
        assertEquals("[Main account, Salary account]", accountNames().toString());
        // Amounts use a dot for thousands, a comma for decimals and two spaces before the currency
        // code.
        assertEquals("245.310,75  DKK", text(list, R.id.account_group_credit_balance));
        assertEquals("-12.890,00  DKK", text(list, R.id.account_group_debit_balance));
        // Net is credit plus debit: 245310.75 + (-12890.00) = 232420.75.
        assertEquals("232.420,75  DKK", text(list, R.id.account_group_net_balance));
        // The available amount is 150000.00 above the net balance.
        assertEquals("382.420,75  DKK", text(list, R.id.account_group_available_amount));
        // The disclaimer stays hidden for this group, unlike the currency group in the next test.
        assertEquals(View.GONE, list.findViewById(R.id.account_group_disclaimer_warning).getVisibility());

        pullToRefresh(list);
        // The view is fetched again after the reload, and the row count must be back to two before
        // the total is compared.
        idleUntil(() -> !groupFragment().swipeRefresh.isRefreshing() && accountNames().size() == 2, "list reloaded");
        assertEquals("232.420,75  DKK", text(groupFragment().getView(), R.id.account_group_net_balance));
    }

    @Test
    public void switchGroupShowsItsAccountsAndDisclaimer() throws Exception {
        AccountOverviewActivity a = overview();
        // Tapping the action bar title opens the choice of account group.
        a.getActionBarHelper().titleWrapper.performClick();
        clickWhenShown("Currency accounts");
        idleUntil(() -> accountNames().contains("Euro account"), "accounts of the chosen group");
        assertEquals("[Euro account, Sterling account]", accountNames().toString());
        assertEquals("Currency accounts", a.getActionBarHelper().subtitleView.getText().toString());

        View warning = groupFragment().getView().findViewById(R.id.account_group_disclaimer_warning);
        // The warning shows here because the group's accounts are in EUR and GBP, whose totals are
        // converted to DKK.
        assertEquals(View.VISIBLE, warning.getVisibility());
        warning.performClick();
        settle();
        ListView disclaimers = (ListView) roots().get(0).findViewById(R.id.dialog_listview);
        // Tapping the warning opens a dialog whose list holds one disclaimer text per case.
        assertEquals("[The totals convert the balances in EUR, GBP to DKK at today's rates.]", items(disclaimers).toString());
    }

    @Test
    public void totalsInAnotherCurrency() throws Exception {
        AccountOverviewActivity a = overview();
        a.currencySpinner.performClick();
        idleUntil(() -> top() instanceof PaymentCurrencyActivity, "currency list");
        // The favourites page lists the currencies by name.
        waitFor("Euro");
        click("Euro");
        // The wait ends only when the overview is back on top and its net total has switched to
        // EUR.
        waitUntil(() -> top() == a && text(groupFragment().getView(), R.id.account_group_net_balance).endsWith("EUR"), "totals in EUR");
        assertEquals("EUR", a.currencyText.getText().toString());
        // Each balance converted at the rates (DKK per unit) and rounded: 32887.89 (245310.75 / 7.459) - 1728.11 (12890 / 7.459).
        assertEquals("31.159,78  EUR", text(groupFragment().getView(), R.id.account_group_net_balance));
    }

    @Test
    public void serverSearchFindsAccounts() throws Exception {
        overview();
        menu(R.id.actionbar_compat_item_search);
        // The query goes to the server, and the dialog's list fills in when the answer arrives.
        search("salary");
        idleUntil(() -> !names(searchResults()).isEmpty(), "search result");
        assertEquals("[Salary account]", names(searchResults()).toString());
        click("Salary account");
        idleUntil(() -> top() instanceof TransactionsActivity && !transactionTexts(0).isEmpty(), "transactions of the found account");
        // Tapping a found account opens that account's transactions directly.
        assertTrue(transactionTexts(0).contains("Transfer from main account"));
    }

    @Test
    public void groupBalanceGraph() throws Exception {
        overview();
        menu(R.id.actionbar_compat_item_balance_development);
        idleUntil(() -> top() instanceof AccountGroupGraphActivity, "graph screen");
        AccountGroupBalanceGraphFragment f = (AccountGroupBalanceGraphFragment) ((AccountGroupGraphActivity) top()).getSupportFragmentManager()
                .findFragmentByTag(AccountGroupBalanceGraphFragment.TAG);
        idleUntil(() -> f.balanceDevelopment != null, "balances");
        // One value a day; the last one is today's net balance of the group.
        assertEquals(232420.75, f.balanceDevelopment.entries.get(f.balanceDevelopment.entries.size() - 1).balance, 0.001);
        // The graph adapter's first item is the title naming the currency.
        assertEquals("Balances in DKK", f.adapter.getItem(0));
    }

    @Test
    public void transactionsCurrentAndFutureWithPaging() throws Exception {
        overview();
        click("Main account");
        idleUntil(() -> top() instanceof TransactionsActivity && !transactionTexts(0).isEmpty(), "current transactions");
        List<String> current = transactionTexts(0);
        // The first page holds 40 rows; scrolling to the end loads 9 more, for 49 in all.
        assertEquals(40, current.size());
        assertEquals("Transfer to salary account", current.get(0));
        // Scrolling to the end loads the next page.
        TransactionsFragment2 page = transactionsPage(0);
        idleUntil(() -> {
            // A one-pixel scroll back makes each attempt scroll again even when the last row
            // already shows, so the list's scroll listener is told and can request the next page.
            page.listView.scrollListBy(-1);
            scrollToEnd(page.listView);
            return transactionTexts(0).size() == 49;
        }, "second page");
        // The label comes from the app's own resources, so the click matches whatever text the app
        // shows.
        click(getString(R.string.transactions_future_item));
        idleUntil(() -> transactionTexts(1).size() == 2, "future transactions");
        assertEquals("[Lease payment car, VAT settlement]", transactionTexts(1).toString());
    }

    @Test
    public void transactionSearch() throws Exception {
        overview();
        click("Main account");
        idleUntil(() -> top() instanceof TransactionsActivity && !transactionTexts(0).isEmpty(), "current transactions");
        menu(R.id.actionbar_compat_item_search);
        View types = roots().get(0).findViewById(R.id.dialog_search_input_type_toggle); // the search types are labelled
        assertNotNull(findIn(types, "Text"));
        assertNotNull(findIn(types, "Amount"));
        search("rent");
        idleUntil(() -> !names(searchResults()).isEmpty(), "found transaction");
        assertEquals("[Office rent]", names(searchResults()).toString());
    }

    @Test
    public void transactionDetailsOpenButConfidentialOnesDoNot() throws Exception {
        overview();
        click("Salary account");
        // The salary account has exactly two current transactions, one of them confidential.
        idleUntil(() -> top() instanceof TransactionsActivity && transactionTexts(0).size() == 2, "current transactions");
        String masked = getString(R.string.confidential_transaction_masked_text);
        // Tapping the masked row opens nothing: five frames later the list is still on top.
        click(masked);
        frames(5);
        assertTrue(top() instanceof TransactionsActivity);

        click("Transfer from main account");
        idleUntil(() -> top() instanceof TransactionDetailsActivity && find("Balance after") != null, "details");
        // The details show amount and counter account as text rows, found by their exact strings.
        assertNotNull(find("25000.00 DKK"));
        assertNotNull(find("Salary account 4471-0012345679"));
    }

    @Test
    public void balanceGraphsAndTheSwitchBetweenThem() throws Exception {
        overview();
        click("Main account");
        idleUntil(() -> top() instanceof TransactionsActivity, "transactions");
        menu(R.id.actionbar_compat_item_balance_development);
        idleUntil(() -> top() instanceof TransactionsGraphActivity && fragment(BalanceDevelopmentGraphFragment.TAG) != null
                && ((BalanceDevelopmentGraphFragment) fragment(BalanceDevelopmentGraphFragment.TAG)).accountBalanceData != null, "balance graph");
        BalanceDevelopmentGraphFragment dev = (BalanceDevelopmentGraphFragment) fragment(BalanceDevelopmentGraphFragment.TAG);
        assertEquals("DKK", dev.accountBalanceData.currency);

        // The in/out graph is opened from the same screen through the menu.
        menu(R.id.actionbar_compat_item_balance_in_out);
        idleUntil(() -> fragment(BalanceInOutGraphFragment.TAG) != null
                && ((BalanceInOutGraphFragment) fragment(BalanceInOutGraphFragment.TAG)).accountBalanceInOut != null, "in/out graph");
        BalanceInOutGraphFragment inOut = (BalanceInOutGraphFragment) fragment(BalanceInOutGraphFragment.TAG);
        // The in/out graph holds six values.
        assertEquals(6, inOut.accountBalanceInOut.values.size());
    }

    @Test
    public void anEndedSessionLogsOff() throws Exception {
        overview();
        // Resetting BankServer drops the app's session, so the refresh request that follows is
        // refused.
        BankServer.reset();
        pullToRefresh(groupFragment().getView());
        // The server answers 401 K21; the app logs off and says why.
        idleUntil(() -> top() instanceof com.lorbelio.business.mobile.ui.MainActivity
                && find("You have been logged off because of inactivity.") != null, "the logoff notice");
    }

    private android.support.v4.app.Fragment fragment(String tag) {
        // Only valid while a TransactionsGraphActivity is on top; otherwise the cast throws.
        return ((TransactionsGraphActivity) top()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String getString(int id) {
        // Reads the string through the top activity, so the text matches the app's current
        // language.
        return top().getString(id);
    }
}
