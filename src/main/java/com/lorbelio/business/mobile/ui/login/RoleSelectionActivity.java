/*
 * Lets the user pick a role and then submits that choice through a hybrid web page. On a fresh
 * start, onCreate places a native RoleSelectionFragment over the whole content area and a
 * HybridBrowserFragment into content_frame_web; after recreation it finds both again. When the
 * native fragment reports a role through onRoleSelected, the role is written as JSON post data
 * onto the activity's intent, webHelper reloads from that intent and the browser fragment loads.
 * onPageReady then asks the native fragment to submit. webHelper is the shared session that hybrid
 * fragments reach through getSession.
 */
package com.lorbelio.business.mobile.ui.login;

import android.support.v4.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.BankApplication;
import app.hybrid2.HybridBrowserFragment;
import app.hybrid2.HybridHelper;
import app.hybrid2.HybridHost;
import app.hybrid2.PageStateListener;
import app.core.marker.RuntimeMarker;
import app.login.logon.RoleSelectionCallback;
import app.login.logon.RoleSelectionFragment;
import app.navigation.FlowType;
import app.screenshot2.BaseActivity;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.R;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@RuntimeMarker
public class RoleSelectionActivity extends BaseActivity implements HybridHost, RoleSelectionCallback,
        PageStateListener {
    /**
     * Holds the RoleSelectionFragment (the native list), not the browser; onCreate assigns it on
     * both the fresh and restored paths.
     */
    public RoleSelectionFragment roleSelectionWebFragment;
    public HybridHelper webHelper = new HybridHelper(this);
    public HybridBrowserFragment roleSelectionFragment;

    @Override
    public String getScreenTitle() {
        return getString(R.string.login_role_selection_title);
    }

    /**
     * Adds a new browser fragment to content_frame_web without a tag; after recreation onCreate
     * finds it again by container id instead.
     */
    public void showRoleSelectionFragment() {
        roleSelectionFragment = HybridBrowserFragment.newInstance(false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame_web, roleSelectionFragment, null);
        transaction.commit();
    }

    @Override
    public void onRoleSelected(String roleId) {
        // For roleId "42" the post body becomes {"InputData":{"UserID":"42"}}.
        JSONObject json = new JSONObject();
        JSONObject jsonDataObject = new JSONObject();
        try {
            jsonDataObject.put("UserID", roleId);
            json.put("InputData", jsonDataObject);
        } catch (JSONException e) {
            // ignore
        }

        // Set up data for and submit for signing.

        Intent intent = getIntent();
        intent.putExtra("WEB_TITLE", getScreenTitle());
        intent.putExtra("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
        intent.putExtra("WEB_HTTP_POST_DATA", json.toString());
        // The blank URL ends with the current time in milliseconds, so each selection produces a
        // different URL.
        intent.putExtra("WEB_BLANK_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + HybridHelper.SignType.HYBRID.url + (new Date()).getTime());
        intent.putExtra("SHOW_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/MobileTablet/RoleSelection.aspx");
        // The extras above go onto the activity's own launch intent; updateFromIntent runs before
        // loadContent so the helper holds the new post data and URLs when the page loads.
        webHelper.updateFromIntent(intent);

        roleSelectionFragment.loadContent();
    }

    @Override
    public void onPageReady() {
        // Called when the hybrid page has loaded; the native fragment then sends the selection.
        roleSelectionWebFragment.submitSelection();
    }

    @Override
    public void onPageFailed() {
    }

    @Override
    public HybridHelper getSession() {
        return webHelper;
    }

    @Override
    public void onBackPressed() {
        // Finishes with the back animation and records the cancel in analytics; no result is set.
        super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
        AnalyticsTracker.getInstance().trackScreen(AppArea.ROLE, SectionName.ROLESELECTION, PageName.CANCELLED, ActionName.NONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_selection);

        View container = findViewById(R.id.container);
        View webContainer = findViewById(R.id.content_frame_web);

        // Only a fresh start creates fragments; after recreation the fragment manager has restored
        // them, so they are looked up by tag and by container id rather than added twice.
        if (savedInstanceState == null) {
            final RoleSelectionFragment roleSelectionFragment = new RoleSelectionFragment();
            final Bundle b = new Bundle();
            // The role argument is stored as null, with the load flag set to true.
            b.putSerializable("ROLE_SELECTION", null);
            b.putBoolean("LOAD_DATA_ON_CREATE_VIEW", true);
            roleSelectionFragment.setArguments(b);
            this.roleSelectionWebFragment = roleSelectionFragment;

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, roleSelectionFragment, RoleSelectionFragment.TAG);
            transaction.commit();
        } else {
            roleSelectionWebFragment = (RoleSelectionFragment) getSupportFragmentManager()
                    .findFragmentByTag(RoleSelectionFragment.TAG);
        }

        // Reads the launch intent into webHelper on both paths, before the browser fragment is
        // created or looked up.
        webHelper.readIntentExtras();
        if (savedInstanceState == null) {
            showRoleSelectionFragment();
        } else {
            roleSelectionFragment = (HybridBrowserFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_frame_web);
        }
    }

    @Override
    public void setSecurityResult(FlowType from) {

    }

    @Override
    public void refreshContent() {

    }

}
