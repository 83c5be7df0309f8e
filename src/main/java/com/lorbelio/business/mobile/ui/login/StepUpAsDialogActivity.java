/*
 * Shows a web page in a dialog-styled activity anchored to the top of the screen. onCreate
 * requires a SHOW_URL extra, loads the intent extras into webHelper, which the browser fragment
 * reaches through getSession, and adds a HybridBrowserFragment or reuses an existing one. The
 * result stays RESULT_CANCELED unless onCancel runs, which reports RESULT_OK and finishes. The
 * close button is wired to StepUpCloseListener.
 */
package com.lorbelio.business.mobile.ui.login;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import app.base.BaseActivity;
import app.hybrid2.HybridBrowserFragment;
import app.hybrid2.HybridHelper;
import app.hybrid2.HybridHost;
import app.hybrid2.PageCancelListener;
import app.login.logon.StepUpCloseListener;
import app.navigation.FlowType;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.StatusLayout;

/**
 * A dialog which holds the step-up/complete in-app activity.
 */
public class StepUpAsDialogActivity extends BaseActivity implements HybridHost, PageCancelListener {

    public HybridBrowserFragment hybridBrowserFragment;
    public HybridHelper webHelper = new HybridHelper(this);


    @Override
    public void onCancel() {
        // The page's cancel callback reports RESULT_OK, replacing the RESULT_CANCELED default set
        // in onCreate.
        setResult(RESULT_OK);
        finish();
    }

    public Handler handler3 = new Handler();

    @Override
    public HybridHelper getSession() {
        return webHelper;
    }

    @Override
    public void onBackPressed() {
        // The override follows super.onBackPressed, which finishes the activity, so the dialog
        // exit animation replaces the default one.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.default_dialog_exit);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default result, so leaving by back press reports a cancel.
        setResult(RESULT_CANCELED);

        getWindow().getAttributes().gravity = Gravity.TOP;
        setContentView(R.layout.activity_as_dialog_login);

        // Throws before any fragment is added when the URL extra is absent.
        if (!getIntent().hasExtra("SHOW_URL")) {
            throw new IllegalArgumentException("Url must be provided");
        }

        webHelper.readIntentExtras();

        // After recreation the fragment manager restores the fragment under this tag, so a new one
        // is added only when none is found.
        hybridBrowserFragment = (HybridBrowserFragment) getSupportFragmentManager()
                .findFragmentByTag("HybridBrowserFragment");
        if (hybridBrowserFragment == null) {
            hybridBrowserFragment = HybridBrowserFragment.newInstanceWithArgs(null);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // no transition for this transaction
            transaction.setTransition(0);
            transaction.add(R.id.dialog_container, hybridBrowserFragment, "HybridBrowserFragment");
            transaction.commit();
        }
        // Set on both paths, whether the instance was just created or restored.
        hybridBrowserFragment.colorScheme = StatusLayout.ColorScheme.DARK;

        findViewById(R.id.button_close).setOnClickListener(new StepUpCloseListener(this));
    }



    @Override
    public void setTitle(CharSequence title) {
        // Ignores the given title and clears the action bar title view if it exists, so no title
        // shows.
        TextView titleView = getActionBarHelper().titleView;
        if (titleView != null) {
            titleView.setText("");
        }
    }


    @Override
    public String getScreenTitle() {
        return "";
    }

    @Override
    public void setupActionBar() {
    }

    @Override
    public void refreshContent() {
    }

    @Override
    public void setSecurityResult(FlowType from) {
    }

}
