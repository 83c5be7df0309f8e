/*
 * Shows the inbox or the sent list of secure messages, chosen by the SECURE_MESSAGES_SHOW_RECEIVED
 * extra, in a fragment inside the activity's own layout with a bottom action bar. Results from
 * screens it started open confirmation dialogs and reload the list. The back key first clears any
 * message selection, and only then leaves the screen.
 */
package com.lorbelio.business.mobile.ui.communication.securemessage;

import app.communication.securemessage.ui.SecureMessageListFragment;
import app.core.marker.RuntimeMarker;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;

/**
 * SecureMessageListActivity.
 * 
 * This activity shows the list of secure messages that are available
 */
@RuntimeMarker
public class SecureMessageListActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.communication_center_title);
    }

    @Override
    public void refreshContent() {
        // The action recorded depends on the extra: true is logged as IN_INBOX, while false or a
        // missing extra is logged as IN_SENT.
        AnalyticsTracker.getInstance().trackScreen(
                AppArea.MAIN,
                SectionName.SECURE_MESSAGE,
                PageName.OVERVIEW,
                getIntent().getBooleanExtra("SECURE_MESSAGES_SHOW_RECEIVED", false) ?  ActionName.IN_INBOX : ActionName.IN_SENT);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from either request 5678 or request 1234 opens the sent confirmation
        // dialog.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5678
                    || requestCode == 1234) {
                getFlowController()
                        .showDialog(
                                getString(R.string.communication_center_secure_message_sent_confirmation),
                                null,
                                true, 
                                null);

                // The reload happens only when this activity shows the sent list, meaning the
                // extra is false or missing. The inbox stays as it is.
                if (getIntent() != null
                        && !getIntent().getBooleanExtra("SECURE_MESSAGES_SHOW_RECEIVED", false)) {
                    // The fragment is looked up by tag because the fragment manager may have
                    // recreated it.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(SecureMessageListFragment.TAG);
                    if (fragment != null) {
                        ((SecureMessageListFragment) fragment).reload();
                    }
                }
            }
        } else if (resultCode == 1
                && requestCode == 1234) {
            getFlowController()
                    .showDialog(
                            getString(R.string.communication_center_secure_message_deleted_confirmation), 
                            null, 
                            true, 
                            null);

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    SecureMessageListFragment.TAG);

            if (fragment != null) {
                ((SecureMessageListFragment) fragment).reload();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_message);

        // Set up the bottom action bar
        getActionBarHelper().bottomBar = (ActionBarBottom) findViewById(R.id.actionbar_compat_bottom);

        // The bottom bar is linked above this return, so it is set up again after recreation. The
        // fragment manager restores the list fragment itself, so adding another here would
        // duplicate it.
        if (savedInstanceState != null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A missing extra defaults to false, which selects the sent list, matching refreshContent.
        boolean showReceived = getIntent().getBooleanExtra("SECURE_MESSAGES_SHOW_RECEIVED", false);

        SecureMessageListFragment fragment = new SecureMessageListFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("SECURE_MESSAGES_SHOW_RECEIVED", showReceived);
        fragment.setArguments(arguments);

        // The fragment goes into the layout's container, not the whole content area, which keeps
        // the bottom bar visible.
        transaction.add(R.id.secure_message_container, fragment, SecureMessageListFragment.TAG);
        transaction.setTransitionStyle(0);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.communication_center_secure_message_menu, menu);
        // The menu is inflated before the base class adds its own items, and the base class's
        // return value decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Leave the selection mode first if messages are selected
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SecureMessageListFragment.TAG);
        if (fragment != null) {
            SecureMessageListFragment listFragment = (SecureMessageListFragment) fragment;
            // A non-empty selection uses up the back press. Selection mode ends, the items are
            // cleared, a cancel-selection event is logged for the inbox or sent page, and the
            // screen stays open.
            if (listFragment.selection.items.size() > 0) {
                listFragment.exitSelectionMode();
                listFragment.selection.clearSelection();
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SECURE_MESSAGE, listFragment.isInbox() ? PageName.IN_INBOX : PageName.IN_SENT, ActionName.CANCEL_SELECTION);
                return;
            }
        }

        // With the inherited useAltOnBack flag set, the screen closes with the back animations;
        // otherwise the default back behaviour runs.
        if (useAltOnBack) {
            super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
        }
        else {
            super.onBackPressed();
        }
    }
}
