/*
 * Shows one secure message in a details fragment, built from the SECURE_MESSAGE and
 * SECURE_MESSAGES_SHOW_RECEIVED extras. The activity reports a cancelled result unless a screen it
 * started returns success for request 5678, in which case it passes OK on and closes.
 */
package com.lorbelio.business.mobile.ui.communication.securemessage;

import app.communication.securemessage.ui.SecureMessageDetailsFragment;
import app.core.marker.RuntimeMarker;
import app.messages.secure.SecureMessage;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

/**
 * SecureMessageDetailsActivity.
 * 
 * This activity handle the "Secure Message Details" section
 */
@RuntimeMarker
public class SecureMessageDetailsActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        // The title is empty, so this screen shows no text title.
        return "";
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SECURE_MESSAGE,
                PageName.DETAILS, ActionName.NONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair RESULT_OK and request 5678 is passed on to the caller. Any other result
        // leaves this screen open, and its result stays cancelled.
        if (resultCode == Activity.RESULT_OK && requestCode == 5678) {
            setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancelled is the default result, so leaving early or by back tells the caller nothing
        // succeeded; only onActivityResult replaces it.
        setResult(Activity.RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        // A missing bundle, a missing key or a null value all close the screen before any fragment
        // exists.
        if (extras == null
                || !extras.containsKey("SECURE_MESSAGE")
                || extras.getSerializable("SECURE_MESSAGE") == null) {
            onBackPressed();
            // Returning here stops onCreate from casting and showing a message that is not there.
            return;
        }

        // On recreation the fragment manager restores the details fragment itself.
        if (savedInstanceState != null) {
            // Skipping the transaction avoids stacking a second details fragment over the restored
            // one.
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

        SecureMessage message = (SecureMessage) extras.getSerializable("SECURE_MESSAGE");
        // getBoolean yields false when the key is absent.
        boolean showReceived = extras.getBoolean("SECURE_MESSAGES_SHOW_RECEIVED");

        SecureMessageDetailsFragment fragment = new SecureMessageDetailsFragment();

        // A new bundle is built that carries only the message and the flag, not the rest of the
        // intent's extras.
        Bundle arguments = new Bundle();
        arguments.putSerializable("SECURE_MESSAGE", message);
        arguments.putBoolean("SECURE_MESSAGES_SHOW_RECEIVED", showReceived);
        fragment.setArguments(arguments);

        transaction.add(android.R.id.content, fragment, SecureMessageDetailsFragment.TAG);

        transaction.commit();
    }
}
