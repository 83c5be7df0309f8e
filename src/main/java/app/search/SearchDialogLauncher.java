package app.search;

import app.util.g;
import app.util.n;

import android.app.Activity;
import android.os.Bundle;

import app.payment.transaction.DisplayPeriod;
import app.search.dialog.SearchDialog;
import app.search.transaction.TransactionSearchDialog;
import app.widget.list.LoadMoreAdapter;

/**
 * Keeps at most one search dialog per launcher. showSearch cancels the previous one before
 * building the next.
 */
public class SearchDialogLauncher {
    public SearchDialog searchDialog;

    public SearchDialogLauncher() {
    }

    /**
     * baseAdapter must be non-null, because its loading field is read. If the activity is null or
     * finishing nothing is shown, but searchDialog is still replaced.
     */
    public void showSearch(Activity currentActivity, n fragmentManager,
                           LoadMoreAdapter baseAdapter,
                           SearchDialog.SearchResultListener callback, String hint,
                           int[] itemTypes, SearchDialog.ServerSearchHandler serverSearchHandler, DisplayPeriod displayPeriod) {
        // Cancel current dialog
        if (searchDialog != null) {
            searchDialog.cancel();
        }
        Bundle extras = new Bundle();
        // Sets up a full rather than simple transaction search with both live and server search
        // on.
        extras.putBoolean("SHOW_SIMPLE_SEARCH", false);
        extras.putString("TEXT_SEARCH_HINT", hint);
        extras.putIntArray("ITEM_TYPE", itemTypes);
        extras.putBoolean("ENABLE_LIVE_SEARCH", true);
        extras.putBoolean("ENABLE_SERVER_SEARCH", true);
        extras.putSerializable("TRANSACTION_TYPE", displayPeriod);

        TransactionSearchDialog newDialog = new TransactionSearchDialog();
        // Arguments may only be set while the fragment is not active
        if (newDialog.h_3 >= 0) {
            throw new IllegalStateException("Fragment already active");
        }
        newDialog.j_3 = extras;
        searchDialog = newDialog;
        this.searchDialog.adapter = baseAdapter;
        this.searchDialog.dismissCallback = baseAdapter.loading;
        this.searchDialog.callback = callback;
        this.searchDialog.serverSearchHandler = serverSearchHandler;

        if (currentActivity != null && !currentActivity.isFinishing()) {
            g dialogFragment = this.searchDialog;
            dialogFragment.ia = false;
            dialogFragment.ja = true;
            b.a.a.a.a_2.a(fragmentManager, dialogFragment, "dialog");
        }
    }

    public void dismissSearch() {
    }
}
