/*
 * Fills the attachment grid with cached JPEG screenshots and brings the fragment's views up to
 * date. loadAttachmentsAsync posts it to the grid view, so it runs on the UI thread.
 */
package app.communication.securemessage.ui;

import com.lorbelio.business.mobile.R;

import app.util.AppUtils;

import java.io.File;

public class LoadScreenshotsTask implements Runnable {

    public final SelectAttachmentFragment fragment;

    public LoadScreenshotsTask(SelectAttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        for (File file : AppUtils.listCachedJpegs()) {
            fragment.getAdapter().items.add(file);
        }
        // Must follow the loop, since marking scans the adapter's items for files whose names
        // match the selected attachments.
        fragment.getAdapter().markExistingAttachments(fragment.getSelectedAttachments());
        fragment.getGridView().setAdapter(fragment.getAdapter());
        fragment.getAdapter().notifyDataSetChanged();
        SelectAttachmentFragment.AttachmentSelectionListener listener = fragment.getSelectionListener();
        // The count pushed to the listener switches action mode on or off for selections that
        // survived a refresh.
        int count = fragment.getAdapter().getSelectedCount();
        ((AttachmentSelectionCountListener) listener).onSelectionCountChanged(count);
        fragment.showAdapter(fragment.getAdapter(), R.string.communication_center_secure_message_screen_shots_none, fragment.getGridView());
    }
}
