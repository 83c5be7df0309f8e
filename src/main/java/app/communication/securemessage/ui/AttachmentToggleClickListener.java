/*
 * Handles taps on a message row's selection control. It enters selection mode on first use and
 * toggles the message up to a limit of one page. When nothing is left selected it returns to mode
 * 0, and it reports the count to the list's selection listener before redrawing.
 */
package app.communication.securemessage.ui;

import android.view.View;

import app.common.base.DialogErrorType;
import app.messages.secure.SecureMessage;

/**
 * Click listener used by the SecureMessageAdapter. It toggles the selection
 * of the message on the clicked row.
 */
public class AttachmentToggleClickListener implements View.OnClickListener {

    public final SecureMessageListFragment.SecureMessageAdapter adapter;

    public AttachmentToggleClickListener(SecureMessageListFragment.SecureMessageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        SecureMessage message = (SecureMessage) adapter.getItem(index);

        // Mode 0 is set back whenever the selection empties, and the first tap moves to mode 1
        // before toggling.
        if (adapter.getSelectionMode() == 0) {
            adapter.setSelectionMode(1);
        }

        if (adapter.isEntrySelected(message)) {
            adapter.getSelectedMessages().remove(message);

        } else {
            // The cap equals the page size: with a page of 20, the twenty-first message is refused
            // and the error message names 20.
            if (adapter.getSelectedMessages().size() < adapter.getPageSize()) {
                adapter.getSelectedMessages().add(message);
            } else {
                // Selection limit reached, inform user
                SecureMessageListFragment fragment = adapter.getSelectionListener().screen;
                fragment.getPresenter().showFormattedError(DialogErrorType.MAX_SELECTION_REACHED, "" + adapter.getPageSize());
            }
        }

        int totalCount = adapter.getSelectedMessages().size();
        if (totalCount == 0) {
            adapter.setSelectionMode(0);
        }

        if (totalCount != -1) {
            adapter.getSelectionListener()
                    .onSelectionChosen(totalCount);
        }

        adapter.notifyDataSetChanged();
    }
}
