/*
 * Shows the post-signing confirmation by hosting a SignConfirmFragment that receives this
 * activity's intent extras as its arguments. The screen title comes from the SIGN_CONFIRM_TITLE
 * extra, and the screen is reported to analytics as the sign confirmation overview. The
 * SignConfirmCallback confirm method and the back button both call launchHome(false), so neither
 * ends in a plain finish of this screen.
 */
package com.lorbelio.business.mobile.ui.sign;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.base.BaseActivity;
import app.signconfirm.SignConfirmFragment;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.core.marker.RuntimeMarker;

/**
 * Displays the confirmation after signing has been performed
 */
@RuntimeMarker
public class SignConfirmationActivity extends BaseActivity implements SignConfirmFragment.SignConfirmCallback
{
    @Override
    public String getScreenTitle()
    {
        // getStringExtra returns null when the caller did not put this extra.
        return getIntent().getStringExtra("SIGN_CONFIRM_TITLE");
    }

    @Override
    public void refreshContent()
    {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SIGN, PageName.CONFIRMATION, ActionName.OVERVIEW);
    }

    @Override
    public void onSignConfirmed()
    {
        launchHome(false);
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so back does not just finish this activity; it goes
        // home like the confirm action.
        launchHome(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the tagged
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null)
        {
            Bundle extras = getIntent().getExtras();

            Fragment newFragment = new SignConfirmFragment();
            newFragment.setArguments(extras);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // No transition animation
            fragmentTransaction.setTransition(0);
            fragmentTransaction.add(android.R.id.content, newFragment, SignConfirmFragment.TAG);
            // Commit the transaction
            fragmentTransaction.commit();
        }
    }
}
