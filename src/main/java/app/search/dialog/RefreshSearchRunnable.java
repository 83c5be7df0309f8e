package app.search.dialog;

/**
 * Focuses the first text child of the input flipper's displayed view.
 */
public class RefreshSearchRunnable implements Runnable {

    public final SearchDialog owner;

    public RefreshSearchRunnable(SearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Uses displayedIndex as read at run time, not when created.
        this.owner.focusFirstTextChild(this.owner.inputFlipper, this.owner.displayedIndex);
    }
}
