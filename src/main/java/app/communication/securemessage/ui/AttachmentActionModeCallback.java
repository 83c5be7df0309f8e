/*
 * Drives the contextual action bar of the attachment grid: its title follows the number of
 * selected screenshots, and ending the mode drops the whole selection.
 */
package app.communication.securemessage.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.lorbelio.business.mobile.R;

public class AttachmentActionModeCallback implements android.view.ActionMode.Callback {

    public final SelectAttachmentFragment fragment;

    public AttachmentActionModeCallback(SelectAttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Counts only newly selected files, not existing attachments, so one new pick on top of
        // three attached files gives the singular title.
        int count = fragment.getAdapter().getSelectedCount();
        if (count > 0) {
            mode.setTitle(fragment.getSelectedTitle(count));
        } else {
            mode.setTitle(fragment.getString(R.string.communication_center_secure_message_attachments));
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false leaves menu item clicks unhandled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        final SelectAttachmentFragment.AttachmentGridAdapter adapter = fragment.getAdapter();
        // Clearing here means any way of closing the action mode discards the picks, and the
        // redraw removes their check marks.
        adapter.selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }
}
