package com.lorbelio.business.mobile.ui.communication.securemessage;

import app.communication.securemessage.ui.SelectAttachmentFragment;
import app.communication.securemessage.ui.ShowScreenShotFragment;
import app.communication.securemessage.ui.SecureMessageCreateFragment;
import app.communication.securemessage.ui.SecureMessageDismissListener;
import app.base.BaseFragment;
import app.core.marker.RuntimeMarker;
import app.messages.secure.UploadItem;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.util.AppUtils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.lorbelio.business.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SecureMessageCreateActivity.
 * 
 * This activity handle the "Create Secure Message" section
 */
@RuntimeMarker
public class SecureMessageCreateActivity extends BaseActivity
    implements SecureMessageCreateFragment.NewSecureMessageCallback, SelectAttachmentFragment.OnAttachmentsSelectedListener {

    /** Set once the attachment picker or preview has been opened over the message. */
    public boolean fragmentOpened = false;

    public boolean isDrawerEnabled() {
        // No drawer on this screen
        return false;
    }

    @Override
    public String getScreenTitle() {
        // Only the presence of a "REPLY_DETAILS" extra picks the reply title; its value is not
        // read.
        return getIntent().hasExtra("REPLY_DETAILS")
                ? getString(R.string.communication_center_secure_message_reply_title)
                : getString(R.string.communication_center_secure_message_new);
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SECURE_MESSAGE,
                PageName.CREATE, ActionName.NONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancelled is the default result, so leaving this screen reports RESULT_CANCELED unless a
        // later setResult replaces it.
        setResult(Activity.RESULT_CANCELED);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

        Bundle arguments = getIntent().getExtras();

        // Create the fragment instance and give it the arguments
        SecureMessageCreateFragment fragment = new SecureMessageCreateFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        if (savedInstanceState == null) {
            transaction.add(android.R.id.content, fragment, SecureMessageCreateFragment.TAG);
        }

        transaction.commit();

        // Enable the "back" button on the top-left corner
        getActionBarHelper().setHomeUpEnabled(true);
    }

    @Override
    public void onFilesSelected(final BaseFragment senderFragment, ArrayList<UploadItem> uploadedItems) {
        // Marks that a picker or preview has been opened; onBackPressed then takes the super path
        // instead of the exit transition.
        fragmentOpened = true;
        getActionBarHelper().setHomeUpEnabled(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        // Check if we need to add or show the fragment
        SelectAttachmentFragment fragment = (SelectAttachmentFragment) getSupportFragmentManager().findFragmentByTag(SelectAttachmentFragment.TAG);

        // Only a transaction made while the back stack is empty is recorded, so popping undoes
        // that first swap; later swaps made while an entry exists are not recorded.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            transaction.addToBackStack(null);
        }

        // An existing picker is refreshed and shown rather than a second instance being added
        // under the same tag.
        if (fragment == null) {
            // Add the fragment
            fragment = new SelectAttachmentFragment();

            // We got passed some arguments for multiple selection, tell the fragment of the previously selected items to be marked again
            if (uploadedItems != null) {
                // The picker gets the earlier selections as names from
                // AppUtils.getFileNameWithoutExtension under "SELECTED_ATTACHMENTS"; with null
                // uploadedItems it gets no arguments.
                ArrayList<String> attachmentList = new ArrayList<String>();
                for (UploadItem file : uploadedItems) {
                    File attachment = new File(file.path);
                    String filename = AppUtils.getFileNameWithoutExtension(attachment);
                    attachmentList.add(filename);
                }

                Bundle arguments = new Bundle();
                arguments.putStringArrayList("SELECTED_ATTACHMENTS", attachmentList);
                fragment.setArguments(arguments);
            }

            transaction.add(android.R.id.content, fragment, SelectAttachmentFragment.TAG);
        } else {
            // Refresh the existing list of attachments to view
            fragment.refreshAttachments();

            transaction.show(fragment);
        }

        // The sending fragment is removed in the same transaction, so the new screen replaces it
        // in android.R.id.content.
        transaction.remove(senderFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Runs on every back press, including the one onAttachmentsSelected triggers after handing
        // the attachments over.
        AppUtils.deleteAttachmentDirectory();
        setTitle(getScreenTitle());

        // Without an opened picker or preview, the screen is left through finishWithAnimation with
        // the back animations.
        if (fragmentOpened) {
            super.onBackPressed();
        }
        else {
            super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so it does the same directory cleanup and
        // title reset as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectionCancelled() {
        // The message was sent: the screens that started this one are told so.
        setResult(Activity.RESULT_OK);
        getFlowController()
                .showDialog(
                        getString(R.string.communication_center_secure_message_sent_confirmation),
                        null, 
                        false,
                        new SecureMessageDismissListener(this));
    }

    @Override
    public void onFileAttached(final BaseFragment senderFragment, File attachment) {
        fragmentOpened = true;
        getActionBarHelper().setHomeUpEnabled(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        // Check if we need to add or show the fragment
        ShowScreenShotFragment fragment = (ShowScreenShotFragment) getSupportFragmentManager().findFragmentByTag(ShowScreenShotFragment.TAG);

        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            transaction.addToBackStack(null);
        }

        if (fragment == null) {
            // Add the fragment
            fragment = new ShowScreenShotFragment();
            fragment.screenshotFile = attachment;

            transaction.add(android.R.id.content, fragment, ShowScreenShotFragment.TAG);
        } else {
            // An existing preview is only shown again; its screenshotFile is not replaced with the new
            // attachment.
            transaction.show(fragment);
        }

        transaction.remove(senderFragment);
        transaction.commit();
    }

    @Override
    public void onAttachmentsSelected(BaseFragment senderFragment, List<UploadItem> attachments) {

        // Notify the SecureMessageCreateFragment that it needs to add
        // the new attachments to be uploaded
        SecureMessageCreateFragment fragment = (SecureMessageCreateFragment) getSupportFragmentManager().findFragmentByTag(SecureMessageCreateFragment.TAG);

        // If the create fragment is not found, the attachments are dropped, but the picker is
        // still left.
        if (fragment != null) {
            fragment.addAttachments(attachments);
        }
        
        // Leave the attachment picker
        onBackPressed();
    }
}
