/*
 * Handles the outcome of one attachment upload. On success it stores the returned file id in the
 * item's fileName, marks the item uploaded and adopts the returned file group id. On failure it
 * marks the item failed and passes the result to the fragment's error handling. Cleanup then
 * clears the uploading flag, redraws the list and calls the step that uploads new attachments.
 */
package app.communication.securemessage.ui;

import android.app.Activity;
import android.view.View;

import app.common.base.ResultCallback;
import app.messages.secure.UploadItem;
import app.messages.secure.UploadedFile;
import net.rentarex.RequestResult;

/**
 * Callback for attachment uploads.
 */
public class AttachmentUploadCallback extends ResultCallback<UploadedFile>
{

    public final SecureMessageCreateFragment owner;
    public final UploadItem attachment;

    public AttachmentUploadCallback(SecureMessageCreateFragment owner, Activity activity,
            View rootView, boolean checkSafeState, UploadItem attachment)
    {
        // No fragment is passed to the base callback, only the activity and root view.
        super(activity, null, rootView, checkSafeState);
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void showSuccess(RequestResult<UploadedFile> result)
    {
        attachment.fileName = result.data.fileId;
        attachment.uploadStatus = UploadItem.UploadStatus.UPLOADED;
        SecureMessageCreateFragment.setFileGroupId(owner, result.data.fileGroupId);
    }

    @Override
    public void showFailure(RequestResult<UploadedFile> result)
    {
        attachment.uploadStatus = UploadItem.UploadStatus.FAILED;
        owner.handleError(result, null);
    }

    @Override
    public void onCleanup()
    {
        // The uploading flag is cleared before uploadNewAttachmentsStatic is called, and the list
        // is refreshed between the two.
        SecureMessageCreateFragment.setUploadingStatic(owner, false);
        SecureMessageCreateFragment.refreshAttachmentListStatic(owner);
        SecureMessageCreateFragment.uploadNewAttachmentsStatic(owner);
    }
}
