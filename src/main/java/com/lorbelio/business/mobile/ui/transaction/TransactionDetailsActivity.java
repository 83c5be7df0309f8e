/*
 * Shows one transaction by passing the Transaction from the intent's TRANSACTION extra into a
 * TransactionDetailsFragment, and uses that same object, kept in a public field, for the screen
 * title. The fragment is added only on first creation, since the fragment manager restores it on
 * recreation.
 */
package com.lorbelio.business.mobile.ui.transaction;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.account.detail.TransactionDetailsFragment;
import app.payment.transaction.Transaction;
import app.base.BaseActivity;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.core.marker.RuntimeMarker;


/**
 * Displays the details of a single transaction
 */
@RuntimeMarker
public class TransactionDetailsActivity extends BaseActivity
{
    /**
     * Set from the intent before super.onCreate runs; getScreenTitle dereferences it, so callers
     * must put a Transaction under TRANSACTION.
     */
    public Transaction transaction;

    @Override
    public String getScreenTitle()
    {
        return transaction.getDisplayText(this);
    }

    @Override
    public void refreshContent()
    {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.TRANSACTIONS, ActionName.TRANSACTION_INFO);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        /*======================================================
         * GET TRANSACTION
         *======================================================*/
        transaction = (Transaction)getIntent().getSerializableExtra("TRANSACTION");
        // The field is assigned before this call so it already holds the transaction if the base
        // onCreate reads the title.
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            Transaction transaction1 = transaction;
            Fragment   fragment      = new TransactionDetailsFragment();
            Bundle     arguments     = new Bundle();
            // The fragment gets a fresh bundle holding only the transaction, not the full set of
            // intent extras.
            arguments.putSerializable("TRANSACTION", transaction1);
            fragment.setArguments(arguments);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, fragment, TransactionDetailsFragment.TAG);
            // Commit the transaction
            fragmentTransaction.commit();

        }
    }
}
