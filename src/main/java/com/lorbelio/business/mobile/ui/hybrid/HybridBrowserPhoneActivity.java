/*
 * Hosts the hybrid browser on a phone and handles the native steps around it: session recovery,
 * sign confirmation and the return to the login screen. onCreate requires a SHOW_URL extra, lets
 * the HybridHelper read the intent and, on a first start, adds a HybridBrowserFragment built from
 * the same extras. Network work goes through the NetworkManager singleton with callbacks bound to
 * this activity. Those callbacks can use the static helpers at the end to show a wait screen,
 * start the next request or leave for login. The helper holds this activity until onDestroy clears
 * it.
 */
package com.lorbelio.business.mobile.ui.hybrid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import app.util.AppUtils;
import android.support.v4.app.FragmentTransaction;
import app.base.BaseActivity;
import app.navigation.FlowType;
import app.logon.LoginRole;
import app.logon.LoginRoleList;
import app.logon.NetworkManager;
import app.payment.sign.SignOperation;
import app.hybrid.HybridBrowserLoadCallback;
import app.hybrid.HybridErrorCallback;
import app.hybrid.HybridLogonCallback;
import app.hybrid.HybridLogonCompletedCallback;
import app.hybrid2.HybridBrowserFragment;
import app.hybrid2.HybridBrowserHost;
import app.hybrid2.HybridHelper;
import app.hybrid2.HybridHost;
import app.hybrid2.NavigationListener;
import app.loading.LoadingFragment;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.login.LoginActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;
import com.lorbelio.business.widget.StatusLayout;

public class HybridBrowserPhoneActivity extends BaseActivity
        implements HybridHost, NavigationListener, HybridBrowserHost {

    private HybridHelper hybridHelper = new HybridHelper(this);


    // ******** Session methods ********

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
        if (!hybridHelper.handleBackType()) {
            super.onBackPressed();
        }
    }

    /**
     * Starts LoginActivity with both start flags set and finishes this screen, so Back from the
     * login screen does not return to the browser.
     */
    private void openLoginScreen() {
        Bundle data = new Bundle();
        data.putBoolean("INTENT_EXTRA_START_ROLE", true);
        data.putBoolean("LOAD_DATA_ON_CREATE_VIEW", true);
        AppUtils.startActivityWithAnimation(this, LoginActivity.class, data,
                R.anim.open_in, R.anim.hold);
        finish();
    }

    @Override
    public void onNoSession() {
        // Session recovery is left to NetworkManager, which is handed a HybridBrowserLoadCallback
        // bound to this activity.
        NetworkManager.getInstance().handleNoSession(new HybridBrowserLoadCallback(this, this));
    }

    // ******** Activity methods ********

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a URL there is nothing to load, so the launch fails at once instead of showing
        // an empty browser.
        if (!getIntent().hasExtra("SHOW_URL")) {
            throw new IllegalArgumentException("Url must be provided");
        }
        hybridHelper.readIntentExtras();

        // On recreation the fragment manager restores the browser fragment itself.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(0);
        // The fragment receives the whole extras bundle, so everything the caller put on the
        // intent reaches it too.
        fragmentTransaction.add(android.R.id.content,
                HybridBrowserFragment.newInstanceWithArgs(getIntent().getExtras()),
                null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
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
        // On the IDEN logon flow, or when the pre-logon identifier flag is set, the up arrow is
        // hidden so the action bar offers no way out of the flow. A missing flag counts as false.
        if (HybridHelper.LogonType.IDEN.value.equals(getIntent().getStringExtra("WEB_LOGON_TYPE"))
                || getIntent().getBooleanExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", false)) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }


    // ******** Navigation listener ********

    @Override
    public void refreshContent() {
        // unused
    }

    @Override
    public void setSecurityResult(FlowType flowType) {
        // unused
    }

    @Override
    public void onRedirect(Fragment targetFragment, SignOperation operation, String title, String text, String subtext) {
        // The title and texts come from the browser. The two serializable values are copied from
        // this activity's own launch intent, so they are null when the launcher did not supply
        // them. This activity is not finished, so the confirmation screen opens on top of it.
        Bundle data = new Bundle();
        data.putString("SIGN_CONFIRM_TITLE", title);
        data.putString("SIGN_CONFIRM_TEXT", text);
        data.putString("SIGN_CONFIRM_SUB_TEXT", subtext);
        // forward data from the launching intent
        data.putSerializable("SIGN_CONFIRM_DATA",
                getIntent().getSerializableExtra("SIGN_CONFIRM_DATA"));
        data.putSerializable("ADMINISTRATION_TYPE",
                getIntent().getSerializableExtra("ADMINISTRATION_TYPE"));
        AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, data);
    }


    // ******** Hybrid browser callbacks ********

    @Override
    public void showMessage(String message) {
        // The browser's message is posted through NetworkManager with an error callback bound to
        // this activity; the fixed code string is passed as given.
        NetworkManager.getInstance().postData(
                new HybridErrorCallback(this, this),
                message, "454545");
    }


    // ******** Run on data retrieved ********

    @Override
    public void onDocumentReceived(RequestResult result) {
        // AppUtils.navigateAfterLogon decides where the logon result leads from this activity.
        AppUtils.navigateAfterLogon(this, result);
    }

    public static void showWaitAndPost(HybridBrowserPhoneActivity ac, final LoginRoleList roleList, final LoginRole role) {
        // The wait indicator goes into dialog_container above the browser before the role request
        // starts, so it is visible while the request runs.
        FragmentTransaction fragmentTransaction = ac.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(0);
        fragmentTransaction.add(R.id.dialog_container,
                LoadingFragment.newInstance(ac.getString(R.string.common_waitdialog_message),
                        StatusLayout.ColorScheme.DARK), null);
        fragmentTransaction.commit();
        NetworkManager.getInstance().loadRole(new HybridLogonCompletedCallback(
                ac, ac, null, true, role, roleList), role);
    }

    /**
     * Shows the same wait indicator, then starts a new session instead of loading a chosen role.
     */
    public static void showWaitAndLoad(HybridBrowserPhoneActivity ac) {
        FragmentTransaction fragmentTransaction = ac.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(0);
        fragmentTransaction.add(R.id.dialog_container,
                LoadingFragment.newInstance(ac.getString(R.string.common_waitdialog_message),
                        StatusLayout.ColorScheme.DARK), null);
        fragmentTransaction.commit();
        NetworkManager.getInstance().initSession(new HybridLogonCallback(ac, ac, null, true));
    }

    public static void returnToLogin(HybridBrowserPhoneActivity ac) {
        // Static so that callbacks holding only the activity can reach the private
        // openLoginScreen.
        ac.openLoginScreen();
    }

}
