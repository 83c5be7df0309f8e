/*
 * Shows the news screen by placing one news fragment over the activity's content root, titles it
 * from a string resource, and reports a screen view to the analytics tracker whenever content is
 * refreshed.
 */
package com.lorbelio.business.mobile.ui.communication.informationmessage;

import android.support.v4.app.FragmentTransaction;
import app.core.marker.RuntimeMarker;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import android.os.Bundle;

import app.base.BaseActivity;
import app.notification.info.NewsInfoFragment;

import com.lorbelio.business.mobile.R;

/**
 * Activity taking care of the Information Message (News) flow
 */
@RuntimeMarker
public class InfoMessageActivity extends BaseActivity {

    //==============================================================================================
    // ABSTRACT METHOD IMPLEMENTATION
    //==============================================================================================

    @Override
    public String getScreenTitle() {
        return getString(R.string.communication_center_news);
    }

    //==============================================================================================
    // LIFECYCLE CALLBACK METHODS
    //==============================================================================================

    @Override
    public void refreshContent() {
        // Only records an overview page view for the info messages section with no action; the
        // news fragment itself is not reloaded here.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.INFO_MESSAGES, PageName.OVERVIEW, ActionName.NONE);
    }

    /**
     * The fragment is added only when none with its tag exists, so after recreation the restored
     * fragment is reused rather than a second copy being stacked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init with info message news
        if (getSupportFragmentManager().findFragmentByTag(NewsInfoFragment.TAG) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A transition of 0 asks for no transition animation on this first add.
            transaction.setTransition(0);
            NewsInfoFragment newsInfoMessageFragment = new NewsInfoFragment();
            // Using the content root needs no layout file, and the tag lets the lookup above find
            // this fragment again.
            transaction.add(android.R.id.content, newsInfoMessageFragment, NewsInfoFragment.TAG);
            transaction.commit();
        }
    }
}
