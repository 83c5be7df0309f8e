/*
 * Shows a hybrid document in a DocumentFragment that fills the content area. onCreate lets the
 * HybridHelper read the intent, then on a first start hands the fragment the launch intent's
 * extras as its arguments. Back and home presses go to the helper first, and onDestroy clears the
 * helper's reference to this activity.
 */
package com.lorbelio.business.mobile.ui.hybrid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import android.support.v4.app.FragmentTransaction;
import app.base.BaseActivity;
import app.navigation.FlowType;
import app.hybrid2.DocumentFragment;
import app.hybrid2.HybridHelper;
import app.hybrid2.HybridHost;

public class HybridDocumentPhoneActivity extends BaseActivity implements HybridHost {

    private HybridHelper hybridHelper = new HybridHelper(this);

    @Override
    public HybridHelper getSession() {
        return hybridHelper;
    }

    @Override
    public String getScreenTitle() {
        return hybridHelper.title;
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

        hybridHelper.readIntentExtras();

        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState != null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(0);
        Bundle extras = getIntent().getExtras();
        // The extras bundle is null when the intent carries none, and the fragment then has no
        // arguments.
        Fragment fragment = new DocumentFragment();
        fragment.setArguments(extras);
        // The tag lets the fragment be found again through DocumentFragment.TAG.
        fragmentTransaction.add(android.R.id.content, fragment, DocumentFragment.TAG);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onResume() {
        super.onResume();
        // For the IDEN logon type, or when the pre-logon identifier flag is set, the up arrow is
        // hidden; a missing extra counts as false.
        if (HybridHelper.LogonType.IDEN.value.equals(getIntent().getStringExtra("WEB_LOGON_TYPE"))
                || getIntent().getBooleanExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", false)) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void refreshContent() {
        // unused
    }

    @Override
    public void setSecurityResult(FlowType flowType) {
        // unused
    }
}
