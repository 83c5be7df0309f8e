/*
 * Creates and shows the search dialog, a TransactionListFragment set up through its argument
 * bundle and by writing its fields directly. searchDialog keeps the latest dialog so the next
 * showSearch call can cancel it first.
 */
package app.search;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import android.app.Activity;
import android.os.Bundle;

import app.payment.transaction.DisplayPeriod;
import app.search.dialog.SearchDialog;
import app.account.detail.TransactionListFragment;
import app.widget.list.LoadMoreAdapter;

public class SearchDialogLauncher {
    public SearchDialog searchDialog;

    public SearchDialogLauncher() {
    }

    public void showSearch(Activity currentActivity, FragmentManager fragmentManager,
                           LoadMoreAdapter baseAdapter,
                           SearchDialog.ResultCallback callback, String hint,
                           int[] itemTypes, SearchDialog.ServerSearchHandler serverSearchHandler, DisplayPeriod displayPeriod) {
        // Cancel current dialog
        if (searchDialog != null) {
            searchDialog.cancel();
        }
        // Simple search is off, and live and server search are on, for every dialog opened here;
        // displayPeriod is stored under TRANSACTION_TYPE.
        Bundle extras = new Bundle();
        extras.putBoolean("SHOW_SIMPLE_SEARCH", false);
        extras.putString("TEXT_SEARCH_HINT", hint);
        extras.putIntArray("ITEM_TYPE", itemTypes);
        extras.putBoolean("ENABLE_LIVE_SEARCH", true);
        extras.putBoolean("ENABLE_SERVER_SEARCH", true);
        extras.putSerializable("TRANSACTION_TYPE", displayPeriod);

        TransactionListFragment newDialog = new TransactionListFragment();
        newDialog.setArguments(extras);
        searchDialog = newDialog;
        this.searchDialog.baseAdapter = baseAdapter;
        // baseAdapter must be non-null, since its loading flag is read here to set
        // typeSelectionShown.
        this.searchDialog.typeSelectionShown = baseAdapter.loading;
        this.searchDialog.callback = callback;
        this.searchDialog.serverSearchHandler = serverSearchHandler;

        // With a null or finishing activity, the new dialog is still kept in searchDialog but
        // never shown.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            DialogFragment dialogFragment = this.searchDialog;
            dialogFragment.show(fragmentManager, "dialog");

        }
    }

    public void dismissSearch() {
    }
}
