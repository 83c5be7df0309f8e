package com.lorbelio.business.mobile.ui.communication.informationmessage;

import android.support.v4.app.FragmentTransaction;
import app.base.BaseFragment;
import app.currency.dialog.MediaOpenCallback;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import app.base.BaseActivity;
import app.notification.info.ImageDialogFragment;
import app.notification.info.InfoMessageFragment;

import com.lorbelio.business.mobile.R;

/**
 * Activity taking care of the Information Message Details flow
 */
public class InfoMessageDetailsActivity extends BaseActivity implements MediaOpenCallback {

    // Misc.
    public BaseFragment detailsFragment;
    /**
     * True only while the enlarged image overlay from openInfoPage is on top of the details
     * fragment. The home-button path in onOptionsItemSelected and onBackPressed set it back to false.
     */
    public boolean showingDetails = false;

    //==============================================================================================
    // INTERFACE IMPLEMENTATION
    //==============================================================================================

    @Override
    public void openInfoPage(String url) {

        // Set before the transaction so that pressing home while the overlay is open is routed to
        // onBackPressed.
        showingDetails = true;

        // Initialize new image details fragment
        ImageDialogFragment imageDialogFragment = ImageDialogFragment.newInstance(url);

        // Get fragment transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Set custom animations
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        // Hide the current fragment
        transaction.hide(detailsFragment);

        // Add the new fragment overlay to the view - note the hiding of the details fragment above (1 = add operation)
        transaction.add(android.R.id.content, imageDialogFragment, ImageDialogFragment.TAG);

        // Ensure fragment transaction gets added to back stack
        transaction.addToBackStack(null);

        // commit transaction
        transaction.commit();
    }

    //==============================================================================================
    // ABSTRACT METHOD IMPLEMENTATIONS
    //==============================================================================================

    @Override
    public String getScreenTitle() {
        return getString(R.string.communication_center_whats_new);
    }

    //==============================================================================================
    // LIFECYCLE CALLBACK METHODS
    //==============================================================================================

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN,
                SectionName.INFO_MESSAGES,
                PageName.OVERVIEW,
                ActionName.NONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a URL there is nothing to show, so the activity leaves through onBackPressed. At
        // this point no fragment has the InfoMessageFragment tag, so back falls through to the
        // default behaviour. The return keeps the rest of onCreate from running.
        if(getIntent() == null || !getIntent().hasExtra("INTENT_EXTRA_URL")) {
            onBackPressed();
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(0);

        // Retrieve URL from the intent
        String url = getIntent().getExtras().getString("INTENT_EXTRA_URL");

        // After recreation the restored fragment is reused and given its URL again
        Fragment existing = getSupportFragmentManager().findFragmentByTag(InfoMessageFragment.TAG);
        if (existing instanceof InfoMessageFragment) {
            ((InfoMessageFragment) existing).url = url;
            detailsFragment = (BaseFragment) existing;
            return;
        }

        // Initialize new details fragment
        InfoMessageFragment fragment = new InfoMessageFragment();
        // The URL is assigned directly to the fragment, not passed through its arguments.
        fragment.url = url;
        // This reference is kept so openInfoPage can hide this fragment. onBackPressed looks it up
        // again by tag.
        detailsFragment = fragment;

        // Add news details fragment
        transaction.add(android.R.id.content, detailsFragment, InfoMessageFragment.TAG);

        // Commit transactions
        transaction.commit();
    }

    /**
     * Home and back act the same only while the image overlay is shown. Disabling the home button
     * again means a later home press takes the default path in super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If showing details (large version of the image) we behave as if back button has been clicked
        if (showingDetails && item.getItemId() == android.R.id.home) {
            showingDetails = false;
            getActionBar().setHomeButtonEnabled(false);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A back press goes to the details fragment only when it is added and visible. While the image
     * overlay is shown, the details fragment is hidden, so back skips this check and pops the
     * overlay's back-stack entry.
     */
    @Override
    public void onBackPressed() {

        // First check whether the details fragment is currently displayed
        detailsFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(InfoMessageFragment.TAG);

        if (!isFinishing() && detailsFragment != null && detailsFragment.isAdded() && !detailsFragment.isHidden()) {
            // The details fragment gets the chance to consume the back action
            if (detailsFragment.allowsRefresh()) {
                // If allowsRefresh() returns true, the fragment has taken the back action and the
                // activity stays where it is.
                return;
            }
        }

        // If we made it to this point, the back action was not consumed by the details fragment
        showingDetails = false;
        super.onBackPressed();
    }
}
