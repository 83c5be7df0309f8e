/*
 * Applies a pick from the subject dialog to the create fragment: it stores the position and the
 * subject at that position, then refreshes the button.
 */
package app.communication.securemessage.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import app.messages.secure.SecureMessageSubject;
import app.widget.dialog.ItemClickCallback;

public class SubjectItemClickListener implements ItemClickCallback {

    public final SubjectButtonClickListener buttonListener;

    public SubjectItemClickListener(SubjectButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onItemClick(DialogInterface dialog, AdapterView<?> adapter,
            View view, int position, long id) {
        buttonListener.fragment.setSelectedIndex(position);
        // Index and subject come from the same position of the adapter the dialog showed, so the
        // two stay in step.
        buttonListener.fragment.selectedSubject = ((SecureMessageSubject) buttonListener.fragment.getAdapter().items.get(position));
        buttonListener.fragment.updateSubjectButton();
    }
}
