/*
 * Shows the balance graph fragment for the account group held in the shared AppSession, and titles
 * the screen with that group's name. When no group is selected, creation backs out at once instead
 * of showing anything. The graph fragment is added only on a first creation, so a recreated
 * activity keeps the restored one.
 */
package com.lorbelio.business.mobile.ui.account;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import app.account.groups.AccountGroupBalanceGraphFragment;
import app.currency.dialog.AppSession;
import app.screenshot2.BaseActivity;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.core.marker.RuntimeMarker;

@RuntimeMarker
public class AccountGroupGraphActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        // The title stays empty when the session has no selected group, so it is never read from a
        // null group.
        String title = "";
        AppSession appSession = AppSession.getInstance();
        if (appSession.selectedAccountGroup != null) {
            title = appSession.selectedAccountGroup.groupName;
        }
        return title;
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.OVERVIEW, ActionName.GRAPH_LARGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSession appSession = AppSession.getInstance();
        if (appSession.selectedAccountGroup != null) {
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(
                        android.R.id.content,
                        new AccountGroupBalanceGraphFragment(),
                        AccountGroupBalanceGraphFragment.TAG
                );
                transaction.commit();
            }
            // This runs on recreation too, because it sits outside the savedInstanceState check.
            getActionBar().setHomeButtonEnabled(true);

        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // Back button
                // The home button acts as a plain back, calling the base onBackPressed directly
                // and reporting the item as handled.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
