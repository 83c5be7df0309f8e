/*
 * Handles a tap on an attachment's delete control. It records a delete-attachment event for the
 * create page, then has the owning fragment remove the bound attachment.
 */
package app.communication.securemessage.ui;

import android.view.View;

import app.messages.secure.UploadItem;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

/**
 * Click listener for deleting attachments. Triggered when the user chooses to remove an attachment.
 */
public class DeleteAttachmentClickListener implements View.OnClickListener
{

    public final SecureMessageCreateFragment owner;
    public final UploadItem attachment;

    public DeleteAttachmentClickListener(SecureMessageCreateFragment owner, UploadItem attachment)
    {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v)
    {
        // The event is tracked before the removal, so it is recorded even if the removal fails.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SECURE_MESSAGE, 
                PageName.CREATE, ActionName.DELETE_ATTACHMENT);
        SecureMessageCreateFragment.removeAttachmentStatic(owner, attachment);
    }
}
