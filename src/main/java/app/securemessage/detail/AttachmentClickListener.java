/*
 * Starts the download of the tapped attachment, looked up by list position in the fragment's
 * adapter items.
 */
package app.securemessage.detail;

import android.view.View;
import android.widget.AdapterView;

import app.messages.secure.MessageAttachment;

public class AttachmentClickListener implements AdapterView.OnItemClickListener {

    public final SecureMessageDetailsFragment fragment;

    public AttachmentClickListener(SecureMessageDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The position indexes items directly, so the list must hold no extra rows ahead of the
        // attachments.
        SecureMessageDetailsFragment.downloadAttachmentFor(fragment, view,
                (MessageAttachment) SecureMessageDetailsFragment.getAdapter(fragment).items.get(position));
    }
}
