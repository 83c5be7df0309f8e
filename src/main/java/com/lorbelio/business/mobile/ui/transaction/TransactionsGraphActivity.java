/*
 * Shows one of two large account graphs, balance development or balance in/out, and lets the user
 * switch between them from the action bar. onCreate adds the graph picked by the
 * SHOW_BALANCE_DEVELOPMENT or SHOW_BALANCE_IN_OUT extra; a switch hides the current graph fragment
 * and adds or shows the other, so once both exist they stay in the fragment manager and only their
 * visibility changes. The balanceDevelopmentShown flag records which graph is visible, and
 * onPrepareOptionsMenu uses it to offer only the item for the other graph. The up button calls the
 * base back handling.
 */
package com.lorbelio.business.mobile.ui.transaction;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import account.Account;
import app.account.detail.BalanceDevelopmentGraphFragment;
import app.account.detail.BalanceInOutGraphFragment;
import app.base.BaseActivity;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.core.marker.RuntimeMarker;


import com.lorbelio.business.mobile.R;

/**
 * Displays a bigger image of the balance development or balance in/out graph
 */
@RuntimeMarker
public class TransactionsGraphActivity extends BaseActivity
{
    /**
     * True while the balance development graph is the visible one; set in onCreate and on each
     * switch, and read only by onPrepareOptionsMenu.
     */
    public boolean balanceDevelopmentShown = false;

    @Override
    public String getScreenTitle()
    {
        // Guards against missing extras so the title falls back to an empty string rather than
        // failing; with ACCOUNT present the account name is shown.
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey("ACCOUNT"))
        {
            return "";
        }

        return ((Account)getIntent().getSerializableExtra("ACCOUNT")).name;
    }

    @Override
    public void refreshContent()
    {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.TRANSACTIONS, ActionName.GRAPH_LARGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The flag is not saved in the bundle, so on recreation it is rebuilt from the fragments:
        // for example, after switching from in/out to development, the development fragment exists
        // and is not hidden, so the flag becomes true.
        if (savedInstanceState != null)
        {
            // The fragment manager has restored the graphs, so only the flag is taken from them.
            Fragment restoredFragment = getSupportFragmentManager().findFragmentByTag(BalanceDevelopmentGraphFragment.TAG);
            balanceDevelopmentShown = restoredFragment != null && !restoredFragment.isHidden();
            // Needed in both paths because the early return skips the same call at the end of
            // onCreate.
            getActionBar().setDisplayHomeAsUpEnabled(true);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle  param            = new Bundle();
        // Extras are required here; unlike getScreenTitle, this path dereferences them without a
        // check.
        Bundle  activityBundle   = getIntent().getExtras();
        Fragment graphFragment;

        // Only the account is forwarded to whichever graph fragment is created.
        param.putSerializable("ACCOUNT", activityBundle.getSerializable("ACCOUNT"));

        // Development wins if both flags are set; if neither is set no fragment is added, the
        // commit is empty and the flag stays false.
        if (activityBundle.getBoolean("SHOW_BALANCE_DEVELOPMENT", false))
        {
            balanceDevelopmentShown = true;
            graphFragment = BalanceDevelopmentGraphFragment.newInstance(param);
            fragmentTransaction.add(android.R.id.content, graphFragment, BalanceDevelopmentGraphFragment.TAG);
        }
        else if (activityBundle.getBoolean("SHOW_BALANCE_IN_OUT", false))
        {
            balanceDevelopmentShown = false;
            graphFragment = BalanceInOutGraphFragment.newInstance(param);
            fragmentTransaction.add(android.R.id.content, graphFragment, BalanceInOutGraphFragment.TAG);
        }

        // Commit the transaction
        fragmentTransaction.commit();
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.transaction_account_balance_menu, menu);

        // These choices follow the launch extras; onPrepareOptionsMenu, which Android runs after
        // this and before showing the menu, sets both items again from balanceDevelopmentShown, so
        // after a switch the flag decides.
        Bundle activityBundle = getIntent().getExtras();

        if (activityBundle.getBoolean("SHOW_BALANCE_DEVELOPMENT", false))
        {
            menu.findItem(R.id.actionbar_compat_item_balance_development).setVisible(false);
            menu.findItem(R.id.actionbar_compat_item_balance_in_out).setVisible(true);
        }
        else if (activityBundle.getBoolean("SHOW_BALANCE_IN_OUT", false))
        {
            menu.findItem(R.id.actionbar_compat_item_balance_development).setVisible(true);
            menu.findItem(R.id.actionbar_compat_item_balance_in_out).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Up is routed to the base back handling and returns before the base menu handling below
        // is reached.
        if (item.getItemId() == android.R.id.home)
        {
            super.onBackPressed();
            return true;
        }

        Account currentAccount = (Account)getIntent().getSerializableExtra("ACCOUNT");
        // This bundle only reaches a graph fragment created here for the first time; existing
        // fragments keep their own arguments.
        Bundle  accountSerial  = new Bundle();
        accountSerial.putSerializable("ACCOUNT", currentAccount);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // All non-home items share this one transaction; for items other than the two graph items
        // it stays empty but is still committed.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (item.getItemId() == R.id.actionbar_compat_item_balance_development)
        {
            // Set as soon as the item is chosen, whatever state the fragments are in.
            balanceDevelopmentShown = true;

            // We want to show the balance development graph
            Fragment graphFragment = fragmentManager.findFragmentByTag(BalanceDevelopmentGraphFragment.TAG);

            // If the fragment is not already created then do that
            if (graphFragment == null)
            {
                graphFragment = BalanceDevelopmentGraphFragment.newInstance(accountSerial);

                // Hide any existing fragment before adding
                Fragment existingFragment = fragmentManager.findFragmentByTag(BalanceInOutGraphFragment.TAG);
                // First switch to development after opening on in/out: the in/out fragment is
                // hidden, not removed, so it can be shown again later without being rebuilt.
                if (existingFragment == null)
                {
                    fragmentTransaction.add(android.R.id.content, graphFragment, BalanceDevelopmentGraphFragment.TAG);
                }
                else
                {
                    // Hide
                    fragmentTransaction.hide(existingFragment);
                    // Add
                    fragmentTransaction.add(android.R.id.content, graphFragment, BalanceDevelopmentGraphFragment.TAG);
                }
            }
            else
            {
                // If the balance development graph fragment is there
                Fragment inOutGraphFragment = fragmentManager.findFragmentByTag(BalanceInOutGraphFragment.TAG);

                if (inOutGraphFragment == null)
                {
                    fragmentTransaction.add(android.R.id.content, graphFragment, BalanceDevelopmentGraphFragment.TAG);
                }
                else
                {
                    // Hide the other graph and show this one
                    fragmentTransaction.hide(inOutGraphFragment);
                    // Both fragments exist, so visibility is swapped with hide and show and each
                    // fragment keeps its state.
                    fragmentTransaction.show(graphFragment);
                }
            }
        }
        else if (item.getItemId() == R.id.actionbar_compat_item_balance_in_out)
        {
            balanceDevelopmentShown = false;

            // We want to show the balance in/out graph
            Fragment graphFragment = fragmentManager.findFragmentByTag(BalanceInOutGraphFragment.TAG);

            // If the fragment is not already created then do that
            if (graphFragment == null)
            {
                graphFragment = BalanceInOutGraphFragment.newInstance(accountSerial);

                // Hide any existing fragment before adding

                Fragment existingFragment = fragmentManager.findFragmentByTag(BalanceDevelopmentGraphFragment.TAG);
                // Mirror of the development case: opening on development and then choosing in/out
                // hides the development fragment and adds a new in/out one.
                if (existingFragment == null)
                {
                    fragmentTransaction.add(android.R.id.content, graphFragment, BalanceInOutGraphFragment.TAG);
                }
                else
                {
                    // Hide
                    fragmentTransaction.hide(existingFragment);
                    // Add
                    fragmentTransaction.add(android.R.id.content, graphFragment, BalanceInOutGraphFragment.TAG);
                }
            }
            else
            {
                // If the balance in/out graph fragment is there
                Fragment existingFragment = fragmentManager.findFragmentByTag(BalanceDevelopmentGraphFragment.TAG);

                if (existingFragment == null)
                {
                    fragmentTransaction.add(android.R.id.content, graphFragment, BalanceInOutGraphFragment.TAG);
                }
                else
                {
                    // Hide the other graph and show this one
                    fragmentTransaction.hide(existingFragment);
                    // Both exist, so only visibility changes.
                    fragmentTransaction.show(graphFragment);
                }
            }
        }

        // Commit the transaction
        fragmentTransaction.commit();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The flag, not the launch extras, picks the items, so the menu follows the graph on
        // screen after switches and after recreation.
        if (balanceDevelopmentShown)
        {
            menu.findItem(R.id.actionbar_compat_item_balance_development).setVisible(false);
            menu.findItem(R.id.actionbar_compat_item_balance_in_out).setVisible(true);
        }
        else
        {
            menu.findItem(R.id.actionbar_compat_item_balance_development).setVisible(true);
            menu.findItem(R.id.actionbar_compat_item_balance_in_out).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
