/*
 * Drives the accounts overview screen. Creation loads the AppSession, puts a loading fragment in
 * the container and starts a fresh account groups request, and that request's callback is given
 * this activity. The static helpers let that callback and the listeners reach the selected index,
 * the group adapter, the title and the two selectors. Picking a group adds an
 * AccountGroupFragment, and its accounts open TransactionsActivity through onAccountSelected. The
 * totals currency is chosen in PaymentCurrencyActivity under request code 333; the result updates
 * the active user's setting and reloads the shown group's accounts.
 */
package com.lorbelio.business.mobile.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.Account;
import account.AccountGroup;
import account.AccountGroupWrapperRequest;
import account.AccountService;

import app.account.groups.AccountGroupChooseClickListener;
import app.account.groups.AccountGroupFragment;
import app.account.groups.AccountGroupGraphListener;
import app.account.groups.AccountGroupLoadCallback2;
import app.account.groups.AccountGroupSelectedListener;
import app.account.groups.AccountOverviewInfoClickListener;
import app.account.groups.CheckableAccountAdapter;
import app.account.detail.TransactionsFragment2;
import app.currency.dialog.ActionBarHelper;
import app.currency.dialog.AppSession;
import app.currency.dialog.DialogManager;
import app.loading.LoadingFragment;
import app.core.marker.RuntimeMarker;
import app.screenshot2.BaseActivity;
import app.search.dialog.SearchDialog;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util.AppUtils;
import app.widget.dialog.ItemClickCallback;
import app.widget.list.LoadMoreSectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.payment.PaymentCurrencyActivity;
import com.lorbelio.business.mobile.ui.transaction.TransactionsActivity;

import java.util.ArrayList;

@RuntimeMarker
public class AccountOverviewActivity extends BaseActivity
        implements AccountGroupGraphListener, AccountGroupFragment.OnAccountSelectedListener {

    public TextView currencyText;
    public LinearLayout currencySpinner;
    public View infoWrapper;
    /**
     * A value of -1 means no group is chosen yet. populateAccountGroups sets it to the position of
     * the user's last selected group, and it falls back to the All group or 0 only while the value
     * is still -1.
     */
    public int selectedIndex = -1;

    /**
     * populateAccountGroups creates this on its first call and then keeps it, so later calls
     * append to the same item list.
     */
    public CheckableAccountAdapter accountGroupAdapter;

    /**
     * Built once per activity instance and handed out through getRefreshCallback.
     */
    public ItemClickCallback itemClickCallback = new AccountGroupSelectedListener(this);

    public static int getSelectedIndex(AccountOverviewActivity activity) {
        return activity.selectedIndex;
    }

    public static CheckableAccountAdapter getAccountGroupAdapter(AccountOverviewActivity activity) {
        return activity.accountGroupAdapter;
    }

    public static void updateAccountTitle(AccountOverviewActivity activity) {
        ActionBarHelper actionBarHelper = activity.getActionBarHelper();
        // Requires a selected group, since groupName is read from AppSession without a null check.
        // The subtitle and arrow are shown only when the action bar helper has a subtitle view.
        String groupName = AppSession.getInstance().selectedAccountGroup.groupName;
        TextView subtitleView = actionBarHelper.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(groupName);
            actionBarHelper.subtitleView.setVisibility(View.VISIBLE);
            actionBarHelper.titleArrow.setVisibility(View.VISIBLE);
        }
    }

    public static void showAccountGroupSelectorFor(AccountOverviewActivity activity) {
        activity.showAccountGroupSelector();
    }

    public static void showPaymentCurrencySelectorFor(AccountOverviewActivity activity) {
        activity.openPaymentCurrencySelector();
    }

    public static ItemClickCallback getRefreshCallback(AccountOverviewActivity activity) {
        return activity.itemClickCallback;
    }

    /**
     * Does the same subtitle update as updateAccountTitle and has the same need for a selected
     * group. It also attaches a group chooser click listener to the title wrapper, which happens
     * even when there is no subtitle view.
     */
    public static void bindAccountDisplay(AccountOverviewActivity activity) {
        ActionBarHelper actionBarHelper = activity.getActionBarHelper();
        AccountGroupChooseClickListener listener = new AccountGroupChooseClickListener(activity);
        String groupName = AppSession.getInstance().selectedAccountGroup.groupName;
        TextView subtitleView = actionBarHelper.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(groupName);
            actionBarHelper.subtitleView.setVisibility(View.VISIBLE);
            actionBarHelper.titleArrow.setVisibility(View.VISIBLE);
        }
        actionBarHelper.titleWrapper.setOnClickListener(listener);
    }


    @Override
    public String getScreenTitle() {
        return getString(R.string.accounts_title);
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.OVERVIEW, ActionName.NONE);
    }

    @Override
    public void onAccountSelected(AccountGroup accountGroup, Account account, int accountVerifyCode) {
        // The chosen account goes to TransactionsActivity as a serializable extra, together with
        // the CURRENT transaction type.
        Bundle extras = new Bundle();
        extras.putSerializable("ACCOUNT", account);
        extras.putSerializable("TRANSACTION_TYPE",
                TransactionsFragment2.TransactionType.CURRENT);
        AppUtils.startActivityWithExtras(this, TransactionsActivity.class, extras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_overview);

        infoWrapper = findViewById(R.id.activity_account_overview_info_wrapper);
        currencySpinner = (LinearLayout) findViewById(R.id.show_totals_in_spinner);
        currencySpinner.setOnClickListener(new AccountOverviewInfoClickListener(this));
        currencyText = (TextView) currencySpinner.findViewById(R.id.show_totals_in_spinner_text);
        // The label starts with the active user's stored totals currency; onActivityResult
        // rewrites both the label and that setting.
        currencyText.setText(UserManager.getInstance().getActiveUser().getAccountGroupPaymentCurrencies());

        AppSession appSession = AppSession.getInstance();
        appSession.loadSession();


        // The lookup by tag keeps a recreated activity from getting a second loading fragment,
        // because its restored fragment manager already holds one.
        if (getSupportFragmentManager().findFragmentByTag(LoadingFragment.TAG) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.add(
                    R.id.fragment_container,
                    LoadingFragment.newInstance(getString(R.string.common_waitdialog_message)),
                    LoadingFragment.TAG
            );
            transaction.commit();
        }

        // Every creation fires the request, so a recreated activity receives its own result.
        AccountService accountService = AccountService.getInstance();
        AccountGroupLoadCallback2 callback = new AccountGroupLoadCallback2(this, this, null, false);
        // Cancel any running account groups request before starting a new one
        accountService.cancelRequest(accountService.accountGroupsTask);
        accountService.accountGroupsTask = new AccountGroupWrapperRequest(accountService, callback);
        // The task is stored on the shared service, so the next creation can cancel it through
        // cancelRequest above.
        accountService.accountGroupsTask.execute(new String[]{"AccountGroups"});
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.account_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionbar_compat_item_search) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.SEARCH, ActionName.NONE);
            // Search works only once a group fragment is showing; before that, this item only
            // records the tracking call.
            AccountGroupFragment accountGroupFragment = (AccountGroupFragment) getSupportFragmentManager().findFragmentByTag(AccountGroupFragment.TAG);
            if (accountGroupFragment != null) {
                // Show Search Dialog
                Bundle bundle = new Bundle();
                bundle.putSerializable("ACCOUNT_GROUP", accountGroupFragment.getAccountGroup());
                DialogManager dialogManager = accountGroupFragment.getCallbacks();
                Activity activity = accountGroupFragment.getActivity();
                LoadMoreSectionAdapter adapter = accountGroupFragment.adapter;
                SearchDialog.ResultCallback selectionListener = accountGroupFragment.selectionListener;
                String title = accountGroupFragment.getString(R.string.account_search_placeholder);
                int[] selection = {0};
                SearchDialog.ServerSearchHandler accountActions = accountGroupFragment.accountActions;
                // Any earlier search dialog is cancelled before a new one takes the shared
                // DialogManager slot, so at most one stays referenced there.
                if (dialogManager.multiChoiceDialog != null) {
                    dialogManager.multiChoiceDialog.cancel();
                }
                dialogManager.multiChoiceDialog = SearchDialog.newInstance(title, true, selection, true, true);
                dialogManager.multiChoiceDialog.baseAdapter = adapter;
                if (adapter != null) {
                    // The dialog's typeSelectionShown copies the adapter's loading flag; with no
                    // adapter it keeps its default.
                    dialogManager.multiChoiceDialog.typeSelectionShown = adapter.loading;
                }
                dialogManager.multiChoiceDialog.callback = selectionListener;
                // This search also gets the fragment's server search handler, which the
                // administration user list search leaves null.
                dialogManager.multiChoiceDialog.serverSearchHandler = accountActions;
                // Nothing is shown on a finishing activity. The cast requires the fragment's host
                // to be a BaseActivity.
                if (activity != null && !activity.isFinishing()) {
                    FragmentManager fragmentManager = ((app.base.BaseActivity) activity).getSupportFragmentManager();
                    dialogManager.multiChoiceDialog.show(fragmentManager, "dialog");
                }
            }

        } else if (id == R.id.actionbar_compat_item_balance_development) {
            // show graph
            AppSession appSession = AppSession.getInstance();
            // The graph opens only when a group is selected, just as AccountGroupGraphActivity
            // backs out when there is none.
            if (appSession.selectedAccountGroup != null) {
                AppUtils.startActivityWithExtras(
                        this,
                        AccountGroupGraphActivity.class,
                        new Bundle()
                );
            }
        }
        // Handled items still fall through to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with the back_in and back_out animation pair.
        super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
    }


    /* Internal Methods */

    public final void showAccountGroupSelector() {
        AppSession appSession = AppSession.getInstance();
        // Does nothing without a selected group. Otherwise it shows the info bar and fades in a
        // group fragment for that group, using add rather than replace, so nothing the container
        // already holds is removed here.
        if (appSession.selectedAccountGroup != null) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.SELECT_GROUP, ActionName.NONE);
            infoWrapper.setVisibility(View.VISIBLE);
            AccountGroupFragment newFragment = AccountGroupFragment.newInstance(appSession.selectedAccountGroup);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.add(
                    R.id.fragment_container,
                    newFragment,
                    AccountGroupFragment.TAG
            );
            transaction.commit();
        }
    }

    public final void openPaymentCurrencySelector() {
        Bundle bundle = new Bundle();
        // The current currency goes out under the same key that the selected one comes back under.
        bundle.putString(
                "PAYMENT_SELECT_CURRENCY",
                UserManager.getInstance().getActiveUser().getAccountGroupPaymentCurrencies()
        );
        bundle.putBoolean("USE_ALT_ONBACK", true);

        // Request code 333 ties the result to onActivityResult; the last two arguments are the
        // opening animations.
        AppUtils.startActivityForResultFull(
                this,
                PaymentCurrencyActivity.class,
                bundle,
                333,
                null,
                R.anim.open_in, R.anim.open_out
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is a custom value, not Activity.RESULT_OK (-1), so the selector must
        // return exactly 1 for the choice to be applied. Any other pair of codes goes straight to
        // the base class.
        if (resultCode == 1 &&
                requestCode == 333) {
            String currency = data.getStringExtra("PAYMENT_SELECT_CURRENCY");

            // Set selected currency title
            currencyText.setText(currency);
            // The choice is saved on the active user, so later creations read it back into the
            // label.
            UserManager.getInstance().getActiveUser().setAccountGroupPaymentCurrencies(currency);

            AccountGroupFragment accountGroupFragment = (AccountGroupFragment) getSupportFragmentManager().findFragmentByTag(AccountGroupFragment.TAG);
            // Only a group fragment that is already shown reloads its accounts for the new
            // currency.
            if (accountGroupFragment != null) {
                accountGroupFragment.loadAccounts();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the value it stored.
     */
    public static int setSelectedIndex(AccountOverviewActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    /**
     * Appends each group from the untyped list to the adapter. Each element must be an
     * AccountGroup with a non-null groupId, or the cast or the comparison throws. For example,
     * groups [EUR, all, USD] with last selected "usd" give defaultSelection 1 and selectedIndex 2.
     * With last selected "GBP" and selectedIndex still -1, the result is 1.
     */
    public static void populateAccountGroups(AccountOverviewActivity activity, ArrayList array) {
        if (activity.accountGroupAdapter == null) {
            activity.accountGroupAdapter = new CheckableAccountAdapter(activity.getLayoutInflater());
        }

        int defaultSelection = 0;
        String currencyCode = UserManager.getInstance().getActiveUser().getAccountGroupLastSelected();

        for (Object o : array) {
            AccountGroup acGroup = (AccountGroup) o;
            activity.accountGroupAdapter.items.add(acGroup);

            // Try and match for All as default selected group
            if (acGroup.groupId.equalsIgnoreCase("ALL")) {
                defaultSelection = activity.accountGroupAdapter.getCount() - 1;
            }

            if (acGroup.groupId.equalsIgnoreCase(currencyCode)) {
                // Both matches are case-insensitive and take getCount() - 1 as the position of the
                // new group. When several groups match, the last one wins.
                activity.selectedIndex = activity.accountGroupAdapter.getCount() - 1;
            }
        }

        // A selectedIndex already set by a match or by an earlier call is kept. Only -1 falls back
        // to the All group's position, or to 0 when no group is All.
        if (activity.selectedIndex == -1) {
            activity.selectedIndex = defaultSelection;
        }
    }
}
