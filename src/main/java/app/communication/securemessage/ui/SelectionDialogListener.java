package app.communication.securemessage.ui;

/**
 * Told by the message list's adapter how many messages are selected: selection mode runs while any
 * are.
 */
public class SelectionDialogListener {
    public final SecureMessageListFragment screen;

    public SelectionDialogListener(SecureMessageListFragment screen) {
        this.screen = screen;
    }

    public void onSelectionChosen(int count) {
        if (count > 0) {
            screen.enterSelectionMode();
        } else {
            screen.exitSelectionMode();
        }
    }
}
