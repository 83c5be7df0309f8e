/*
 * Runs the logon screen as two fragments: a LoginFragment in the container and a
 * HybridBrowserFragment in the web frame. On a first start both are created and added; after
 * recreation they are looked up again by tag and by container id. When a role is chosen, the role
 * page settings are written onto this activity's intent, the HybridHelper rereads them and the web
 * fragment reloads; onPageReady then submits the selection. Back and home presses step back
 * through the login fragment's terms and info states before logging out.
 */
package com.lorbelio.business.mobile.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import app.base.BankApplication;
import app.navigation.FlowType;
import app.logon.NetworkManager;
import app.base.BaseActivity;
import app.login.logon.LoginFragment;
import app.login.logon.RoleSelectionCallback;
import app.user.UserManager;
import app.hybrid2.HybridBrowserFragment;
import app.hybrid2.HybridHelper;
import app.hybrid2.HybridHost;
import app.hybrid2.PageStateListener;

import com.lorbelio.business.mobile.R;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity holds LoginFragment and the web fragment
 *
 */
public class LoginActivity extends BaseActivity implements HybridHost, RoleSelectionCallback,
        PageStateListener {
    private final static String TAG = LoginActivity.class.getName();
    private LoginFragment loginFragment;
    private HybridBrowserFragment webFragment;
    private HybridHelper hybridHelper = new HybridHelper(this);

    @Override
    public String getScreenTitle() {
        return getString(R.string.login_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The extras may be null and are passed on unchanged to the login fragment.
        Bundle data = getIntent().getExtras();

        if (savedInstanceState == null) {
            loginFragment = new LoginFragment();
            loginFragment.setArguments(data);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.container, loginFragment, LoginFragment.TAG);
            transaction.commit();
        } else {
            // The restored fragment is recovered by the tag it was added with, so the field points
            // at the live instance.
            loginFragment = (LoginFragment) getSupportFragmentManager()
                    .findFragmentByTag(LoginFragment.TAG);
        }

        hybridHelper.readIntentExtras();

        if (savedInstanceState == null) {
            showWebFragment();
        } else {
            // The web fragment was added without a tag, so it is found by the frame it sits in.
            webFragment = (HybridBrowserFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_frame_web);
        }

    }

    public void showWebFragment() {
        // The fragment is made with false and added without a tag.
        webFragment = HybridBrowserFragment.newInstance(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame_web, webFragment, null);
        transaction.commit();
    }

    @Override
    public void onRoleSelected(String profileCode) {
        // Builds the POST body {"InputData":{"UserID":profileCode}}; for profile code "P1" the
        // body is {"InputData":{"UserID":"P1"}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("UserID", profileCode);
            jsonObject.put("InputData", jsonData);
        } catch (JSONException e) {
        }

        // These extras are written onto this activity's own intent, so they stay on it for the
        // rest of the activity's life.
        Intent settingsWebIntent = getIntent();
        settingsWebIntent.putExtra("WEB_TITLE", getScreenTitle());
        settingsWebIntent.putExtra("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
        settingsWebIntent.putExtra("WEB_HTTP_POST_DATA", jsonObject.toString());
        // The current time in milliseconds is appended, so each role selection gives a different
        // blank URL.
        settingsWebIntent.putExtra("WEB_BLANK_URL",
                BankApplication.instance.getSessionStore().getPrivateAppsServerUrl()
                        + HybridHelper.SignType.HYBRID.url
                        + new Date().getTime());
        settingsWebIntent.putExtra("SHOW_URL",
                BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/MobileTablet/RoleSelection.aspx");


        // The helper is updated first, so the reload uses the role page, POST body and sign type
        // just set.
        hybridHelper.updateFromIntent(settingsWebIntent);
        webFragment.loadContent();

        return;
    }

    @Override
    public void onPageReady() {
        // Once the role page is ready, the chosen role's configuration is loaded; RoleSaveCallback
        // then moves the flow on to the GDPR step. loginFragment is set in onCreate.
        loginFragment.roleFragment.submitSelection();
    }

    @Override
    public void onPageFailed() {
    }


    @Override
    public HybridHelper getSession() {
        return hybridHelper;
    }
    @Override
    public void onBackPressed() {
        // The fragment is looked up again here instead of using the field, and this local name
        // hides the field.
        LoginFragment loginFragment =
                (LoginFragment)getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);

        boolean additionalAction = false;

        // The checks run in order: accepted terms first reopen the terms of use, then the info
        // message is shown. Each clears its flag, so the next Back moves one step further. Only
        // when neither applies is the user logged out and the screen closed with the back
        // animation.
        if (loginFragment != null) {
            if(loginFragment.termsAccepted) {
                additionalAction = true;
                loginFragment.termsAccepted = false;
                loginFragment.showTermsOfUse();
            }
            else if(loginFragment.backPressedFlag){
                additionalAction = true;
                loginFragment.backPressedFlag = false;
                loginFragment.showInfoMessage();
            }
        }

        if(!additionalAction) {
            UserManager.getInstance().logout(this);
            finishWithAnimation(R.anim.back_in, R.anim.back_out);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LoginFragment fragment =
                (LoginFragment)getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);
        // A home press with the login fragment present takes one of two paths. If backPressedFlag
        // is set it shows the info message. Otherwise, when readyToNavigate is set, the roles and
        // government requests are cancelled and the user is logged out, and the press then goes
        // through this activity's onBackPressed. Any other item, or a missing login fragment,
        // launches home and consumes the event.
        if (item.getItemId() == android.R.id.home && fragment != null) {
            boolean result = true;
            if (item.getItemId() == android.R.id.home && fragment.backPressedFlag) {
                fragment.backPressedFlag = false;
                fragment.showInfoMessage();
            }
            else if (item.getItemId() == android.R.id.home) {
                // Normal backbutton
                if (fragment.readyToNavigate) {
                    NetworkManager sessionManager = fragment.sessionManager;
                    FragmentActivity activity = fragment.getActivity();

                    sessionManager.cancelRequest(sessionManager.rolesRequest);
                    sessionManager.cancelRequest(sessionManager.governmentRequest);
                    UserManager.getInstance().logout(activity);
                }
                fragment.getActivity().onBackPressed();
            } else {
                result = false;
            }
            return result;
        } else {
            launchHome(true);
            return true;
        }
    }

    @Override
    public void refreshContent() {
        // no op
    }

    @Override
    public void setSecurityResult(FlowType flowType) {
        // no op
    }
}
