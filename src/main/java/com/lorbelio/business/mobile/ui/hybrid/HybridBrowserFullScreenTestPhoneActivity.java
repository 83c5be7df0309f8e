/*
 * Opens the hybrid browser full screen for testing. onCreate fills in the launch intent, lets the
 * shared HybridHelper read it and, on a first start, adds a BrowserFragment covering the whole
 * content area. Back and home presses go to the helper first and reach the default handling only
 * when it declines them. The helper keeps a reference to this activity, which onDestroy clears.
 */
package com.lorbelio.business.mobile.ui.hybrid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import android.support.v4.app.FragmentTransaction;
import app.base.BaseActivity;
import app.navigation.FlowType;
import app.payment.sign.SignOperation;
import app.hybrid2.BrowserFragment;
import app.hybrid2.HybridHelper;
import app.hybrid2.HybridHost;
import app.hybrid2.NavigationListener;

/** Full screen test page for the hybrid browser */
public class HybridBrowserFullScreenTestPhoneActivity extends BaseActivity
        implements HybridHost, NavigationListener {

    private HybridHelper hybridHelper = new HybridHelper(this);

    @Override
    public String getScreenTitle() {
        return hybridHelper.title;
    }

    @Override
    public HybridHelper getSession() {
        return hybridHelper;
    }

    @Override
    public void onBackPressed() {
        // handleBackType returning true means the helper consumed the press; otherwise the
        // activity closes as usual.
        if (!hybridHelper.handleBackType()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A caller may pass its own page through SHOW_URL; the fixed test page is used only when
        // that extra is absent.
        if (!getIntent().hasExtra("SHOW_URL")) {
            getIntent().putExtra("SHOW_URL",
                    "https://www.corporate-portal.example/da-dk/Mobile-Content/App-Business%20Online/TestHtml/Documents/testpage.htm");
        }
        // The logon type is overwritten whatever the caller sent, and it must be on the intent
        // before readIntentExtras so the helper picks it up.
        getIntent().putExtra("WEB_LOGON_TYPE",
                HybridHelper.LogonType.OBCO.value);

        hybridHelper.readIntentExtras();
        // After recreation the fragment manager restores the fragment it already holds; adding
        // another here would stack a second browser.
        if (savedInstanceState != null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(0);
        // The fragment is added without an arguments bundle and without a tag.
        fragmentTransaction.add(android.R.id.content, new BrowserFragment(), null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the helper's link to this activity so the helper no longer points at a destroyed
        // screen.
        hybridHelper.activity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (hybridHelper.handleHomeItem(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshContent() {
    }

    @Override
    public void setSecurityResult(FlowType flowType) {

    }

    @Override
    public void onRedirect(Fragment browserFragment, SignOperation operation, String title, String text, String subtext) {

    }
}
