/*
 * Binds an owning create fragment and one upload item to a SecureMessageManager upload callback;
 * the class declares no methods of its own.
 */
package app.communication.securemessage.ui;

import app.messages.secure.SecureMessageManager;
import app.messages.secure.UploadItem;

/**
 * Upload listener for SecureMessageManager, bound to a single attachment.
 */
public class AttachmentSelectionListener implements SecureMessageManager.UploadCallback
{

    public final SecureMessageCreateFragment owner;
    public final UploadItem attachment;

    public AttachmentSelectionListener(SecureMessageCreateFragment owner, UploadItem attachment)
    {
        this.owner = owner;
        this.attachment = attachment;
    }

}
