/*
 * Submits the screenshot picker's current selection through submitSelection whenever its view is
 * clicked.
 */
package app.communication.securemessage.ui;

import android.view.View;

public class SendAttachmentsClickListener implements View.OnClickListener {

    public final SelectAttachmentFragment fragment;

    public SendAttachmentsClickListener(SelectAttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitSelection();
    }
}
