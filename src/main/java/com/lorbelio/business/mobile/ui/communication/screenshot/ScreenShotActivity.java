/*
 * Hosts the screenshots list as one fragment that fills the activity's content area. The fragment
 * receives the launching intent's extras as its arguments, and each content refresh reports the
 * screenshots overview page to analytics.
 */
package com.lorbelio.business.mobile.ui.communication.screenshot;

import app.securemessage.screenshots.ScreenShotsFragment;
import app.core.marker.RuntimeMarker;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lorbelio.business.mobile.R;

/**
 * ScreenShotActivity.
 * 
 * This activity handle the "Screenshots" section in the application
 */
@RuntimeMarker
public class ScreenShotActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        // The title comes from a string resource, so it follows the device language.
        return getString(R.string.communication_center_screenshots);
    }

    @Override
    public void refreshContent() {
        // Every refresh is logged as the same overview page, with no action attached.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SCREEN_SHOTS,
                PageName.OVERVIEW, ActionName.NONE);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // TRANSIT_NONE makes the fragment appear without an animation when the activity opens.
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

        // If we got passed some arguments, use them for the fragment
        Bundle arguments = getIntent().getExtras();

        // Create the fragment instance and give it the arguments
        ScreenShotsFragment fragment = new ScreenShotsFragment();
        // getExtras() returns null when the intent carries no extras; in that case the fragment
        // keeps its default arguments.
        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        transaction.add(android.R.id.content, fragment, ScreenShotsFragment.TAG);

        transaction.commit();
    }
}
