/*
 * Handles the result of one attachment download for SecureMessageDetailsFragment. On success it
 * decodes the Base64 content, writes it under the attachment directory using the attachment's
 * name, and opens it in an external viewer through the parent fragment. On failure it shows the
 * error and hides the row's progress. onCleanup and onResponse hand over to retryPending, which
 * restarts the download this one replaced.
 */
package app.securemessage.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import android.util.Base64;
import app.common.base.ResultCallback;
import app.logging.Logger;
import app.messages.secure.MessageAttachment;
import app.messages.secure.MessageOutput;
import app.resources.StringResources;
import app.util.AppUtils;

import net.rentarex.RequestResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AttachmentDownloadCallback extends ResultCallback<MessageOutput> {

    public final SecureMessageDetailsFragment fragment2;
    public final MessageAttachment attachment1;
    public final View view2;

    public AttachmentDownloadCallback(SecureMessageDetailsFragment fragment, Activity activity, MessageAttachment attachment, View view2) {
        super(activity, null, null, false);

        this.fragment2 = fragment;
        this.attachment1 = attachment;
        this.view2 = view2;
    }

    @Override
    public void onCleanup() {
        // Does nothing once the fragment has lost its activity or been removed, since retryPending
        // could start a new download and touch its views.
        if (fragment2.getActivity() == null || fragment2.getActivity().isFinishing() || !fragment2.isAdded()) {
            return;
        }

        fragment2.retryPending();
    }

    @Override
    public void onResponse(RequestResult<MessageOutput> result) {
        if (fragment2.getActivity() == null || fragment2.getActivity().isFinishing() || !fragment2.isAdded()) {
            return;
        }

        // When retryPending restarts a replaced download, this row's indicator is not reset here;
        // otherwise it is hidden.
        if (!fragment2.retryPending()) {
            SecureMessageDetailsFragment.showDownloadProgressFor(fragment2, view2, false);
        }
    }

    @Override
    public void showFailure(RequestResult<MessageOutput> result) {
        fragment2.getPresenter().showResult(



                result, true, null);
        SecureMessageDetailsFragment.showDownloadProgressFor(fragment2, view2, false);
        Logger.logError("SecureMailService", "getBase64EncodedAttachmentData() failed: " + result.describeError());
    }

    @Override
    public void showSuccess(RequestResult<MessageOutput> result) {
        if (result.data != null) {
            if (result.data.content != null) {
                try {
                    // Malformed Base64 throws here and falls through to the catch below.
                    byte[] decodedBytes = Base64.decode(result.data.content, Base64.DEFAULT);

                    MessageAttachment attachment = attachment1;
                    // fileInDirectory rejects names that resolve outside the attachment directory.
                    File fullPathToFile = fileInDirectory(AppUtils.getAttachmentDirectory(), attachment.name);
                    try (FileOutputStream fileOS = new FileOutputStream(fullPathToFile)) {
                        fileOS.write(decodedBytes);
                        fileOS.flush();
                    }

                    Intent fileIntent = AppUtils.buildOpenFileIntent(attachment1);
                    // Started from the parent fragment with VIEWER_REQUEST_CODE, which marks the
                    // viewer's return.
                    fragment2.getParentFragment().startActivityForResult(fileIntent, SecureMessageDetailsFragment.VIEWER_REQUEST_CODE);
                } catch (Exception e) {
                    fragment2.getPresenter().showMessage(fragment2.getString(StringResources.error_generic_error));
                    Logger.logError(SecureMessageDetailsFragment.LOG_TAG, e.getMessage());
                    // Any decode, path or write error shows a generic message and deletes the
                    // attachment directory, including a partly written file.
                    AppUtils.deleteAttachmentDirectory();
                }
                SecureMessageDetailsFragment.showDownloadProgressFor(fragment2, view2, false);
            }
        }
    }

    private static File fileInDirectory(File directory, String name) throws IOException {
        File file = new File(directory, name);
        String directoryPath = directory.getCanonicalPath() + File.separator;
        // Both paths are canonical, so ".." segments and symbolic links are resolved; a name like
        // "../x" lands outside and fails the prefix test. The trailing separator stops a sibling
        // such as "attachments2" from matching "attachments".
        if (!file.getCanonicalPath().startsWith(directoryPath)) {
            throw new IOException("Invalid attachment name: " + name);
        }
        return file;
    }
}
