/*
 * Retries one attachment. It sets the attachment's status back to NEW and hands it to the owner's
 * upload step.
 */
package app.communication.securemessage.ui;

import android.view.View;

import app.messages.secure.UploadItem;

/**
 * Click listener that marks an attachment as new and uploads it again.
 */
public class NewAttachmentClickListener implements View.OnClickListener
{

    public final SecureMessageCreateFragment owner;
    public final UploadItem attachment;

    public NewAttachmentClickListener(SecureMessageCreateFragment owner, UploadItem attachment)
    {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v)
    {
        // The status is reset before the upload call, so the upload step sees the item as new, not
        // failed.
        attachment.uploadStatus = UploadItem.UploadStatus.NEW;
        SecureMessageCreateFragment.uploadAttachmentStatic(owner, attachment);
    }
}
