/*
 * Lists an account's transactions through a TransactionsFragment built from the ACCOUNT and
 * TRANSACTION intent extras, and routes selections and menu actions onward. A selected transaction
 * opens TransactionDetailsActivity unless it is marked confidential. The search item reloads the
 * transaction page currently shown in the fragment's view pager, while the two balance items open
 * TransactionsGraphActivity with the ACCOUNT extra and one of two flags set to pick which graph
 * appears first.
 */
package com.lorbelio.business.mobile.ui.transaction;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import account.Account;
import app.account.detail.TransactionsFragment;
import app.account.detail.TransactionsFragment2;
import app.payment.transaction.Transaction;
import app.screenshot2.BaseActivity;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;

/**
 * Displays a list of transactions on the selected account,
 *
 * and allows a transaction to be selected, which opens the {@link TransactionDetailsActivity} screen to view details of the selected transaction
 */
@RuntimeMarker
public class TransactionsActivity extends BaseActivity implements TransactionsFragment2.TransactionSelectedListener
{
    @Override
    public String getScreenTitle()
    {
        return " ";
    }

    @Override
    public void refreshContent()
    {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.TRANSACTIONS, ActionName.OVERVIEW);
    }

    /**
     * Called with the tapped transaction; the position is not used. The bundle is built for every
     * tap but only passed on when the transaction is not confidential, so tapping a confidential
     * row does nothing.
     */
    @Override
    public void onTransactionSelected(Transaction transaction, int position)
    {
        Bundle data = new Bundle();
        data.putSerializable("TRANSACTION", transaction);
        // Do not allow a confidential detailed screen to open
        if (!transaction.confidential)
        {
            app.util.AppUtils.startActivityWithExtras(this, TransactionDetailsActivity.class, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            // Extras must exist whenever the lookup below finds no fragment, since data is
            // dereferenced to build one.
            Bundle data = getIntent().getExtras();

            // A fragment already in fragment_container is reused; otherwise a new one is built
            // from the account and transaction passed by the caller. Either way it is added under
            // TransactionsFragment.TAG, the tag the search action later looks it up by.
            TransactionsFragment transactionsFragment = (TransactionsFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (transactionsFragment == null)
            {
                transactionsFragment = TransactionsFragment.newInstance((Account)data.getSerializable("ACCOUNT"), (Transaction)data.getSerializable("TRANSACTION"));
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // No transition animation
            fragmentTransaction.setTransition(0);
            fragmentTransaction.add(android.R.id.content, transactionsFragment, TransactionsFragment.TAG);

            // Commit the transaction
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.transaction_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The account is read for every item but only used by the two balance branches.
        Account currentAccount = (Account)getIntent().getSerializableExtra("ACCOUNT");
        Bundle  accountSerial  = new Bundle();

        if (item.getItemId() == R.id.actionbar_compat_item_search)
        {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.TRANSACTIONS, ActionName.SEARCH);

            TransactionsFragment transactionsFragment = (TransactionsFragment)getSupportFragmentManager().findFragmentByTag(TransactionsFragment.TAG);

            //get fragment
            if (transactionsFragment != null)
            {
                // instantiateItem on a FragmentStatePagerAdapter returns the fragment already
                // created for a position when there is one, so this reaches the page the user is
                // looking at rather than a fresh copy.
                FragmentStatePagerAdapter adapter = transactionsFragment.adapter;
                ViewPager            viewPager      = transactionsFragment.viewPager;
                // Page currently shown in the pager
                TransactionsFragment2 mFragmentPage = (TransactionsFragment2)adapter.instantiateItem(viewPager, viewPager.getCurrentItem());

                //get list and reload data
                if (mFragmentPage != null)
                {
                    // The search item reloads the current page in place; no search text is passed.
                    mFragmentPage.loadTransactions();
                }
            }
        }
        else if (item.getItemId() == R.id.actionbar_compat_item_balance_development)
        {
            // Exactly one of the two flags is true; TransactionsGraphActivity checks
            // SHOW_BALANCE_DEVELOPMENT first, so this opens on the development graph.
            accountSerial.putSerializable("ACCOUNT", currentAccount);
            accountSerial.putBoolean("SHOW_BALANCE_DEVELOPMENT", true);
            accountSerial.putBoolean("SHOW_BALANCE_IN_OUT", false);

            // Continue to the balance development
            app.util.AppUtils.startActivityWithExtras(this, TransactionsGraphActivity.class, accountSerial);
        }
        else if (item.getItemId() == R.id.actionbar_compat_item_balance_in_out)
        {
            // Same bundle with the flags swapped, so the graph screen opens on the in/out graph.
            accountSerial.putSerializable("ACCOUNT", currentAccount);
            accountSerial.putBoolean("SHOW_BALANCE_DEVELOPMENT", false);
            accountSerial.putBoolean("SHOW_BALANCE_IN_OUT", true);

            // Continue to the incoming and outgoing balance
            app.util.AppUtils.startActivityWithExtras(this, TransactionsGraphActivity.class, accountSerial);
        }

        // Every item, handled here or not, is still passed to the base class, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
