package app.search.dialog;

/**
 * Starts the server search for the current search input, if a server search handler is set.
 */
public class DelayedCallbackRunnable implements Runnable {

    public final SearchDialog owner;

    public DelayedCallbackRunnable(SearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // searchInput is read at run time, so the latest input is searched, not the input at
        // posting.
        if (this.owner.serverSearchHandler != null)
            this.owner.serverSearchHandler.startSearch(this.owner.searchInput, owner.resultListener);
    }
}
