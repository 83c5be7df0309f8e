/*
 * Dialog key listener that reads the fragment's keyListener on every event and delegates to it;
 * with none set, it returns false and leaves the key unhandled.
 */
package app.search.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyForwarder implements DialogInterface.OnKeyListener {
    public final SearchDialogFragment owner;

    public DialogKeyForwarder(SearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (owner.keyListener != null) {
            return owner.keyListener.onKey(dialog, keyCode, event);
        }

        return false;
    }
}
