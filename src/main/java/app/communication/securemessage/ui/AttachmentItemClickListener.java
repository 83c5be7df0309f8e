/*
 * Toggles one screenshot in the attachment grid when its tile is tapped. It enforces a cap of ten
 * that also counts files already attached, then reports the new selection count and redraws.
 */
package app.communication.securemessage.ui;

import android.view.View;

import app.common.base.DialogErrorType;

import java.io.File;

public class AttachmentItemClickListener implements View.OnClickListener {

    public final SelectAttachmentFragment.AttachmentGridAdapter adapter;

    public AttachmentItemClickListener(SelectAttachmentFragment.AttachmentGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tile's tag holds its adapter position, which AttachmentGridAdapter.getView sets on
        // every bind.
        int index = ((Integer) view.getTag()).intValue();
        File file = (File) adapter.getItem(index);

        // Files that are already attached cannot be toggled
        if (adapter.getExistingFiles().contains(file)) {
            return;
        }

        if (adapter.isEntrySelected(file)) {
            adapter.getSelectedFiles().remove(file);

        } else {
            // Existing attachments count toward the cap: with three attached and seven picked,
            // count is 10, so the next file is refused and the error dialog is shown instead.
            int count = adapter.getSelectedFiles().size() + adapter.getExistingCount();
            if (count < 10) {
                adapter.getSelectedFiles().add(file);
            } else {
                // Number of attachments exceeded
                AttachmentSelectionCountListener selectionListener = (AttachmentSelectionCountListener) adapter.getListener();
                selectionListener.fragment.getPresenter().showErrorEnum(DialogErrorType.SECURE_MESSAGE_ATTACHMENT_MAX_SELECTION_REACHED);
            }
        }

        // The listener type declares no methods, so it must be cast to
        // AttachmentSelectionCountListener to report the count.
        SelectAttachmentFragment.AttachmentSelectionListener listener = adapter.getListener();
        int totalCount = adapter.getSelectedCount();

        ((AttachmentSelectionCountListener) listener).onSelectionCountChanged(totalCount);

        adapter.notifyDataSetChanged();
    }
}
