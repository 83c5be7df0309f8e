/*
 * Background filter that searches the items of the dialog's baseAdapter for the current
 * searchInput, then moves the matches into the dialog's searchAdapter on the UI thread. The
 * handler passed to execute must be a ClearAllDatesHandler whose owner is the dialog.
 * doInBackground reads the item types, the adapter and the input from that dialog. onPostExecute
 * writes the results, sets the checked rows for single selection, and then either ends the search
 * or schedules a server search. Every filter loop keeps only items whose view type is among the
 * selected types and stops once the task is cancelled.
 */
package app.search.dialog;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import app.ui.dialog.model.ModelRecord;
import app.ui.dialog.model.Transaction;
import app.util2.Formats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class SearchTask extends AsyncTask<BaseSearchHandler, Void, SearchTaskResult> {
    /**
     * View types allowed in the results, read from the dialog on each run and scanned linearly by
     * isTypeSelected.
     */
    public int selectedTypes[];
    /**
     * Source adapter read on the background thread; it is set to null after the run finishes or is
     * cancelled.
     */
    public BaseAdapter adapter;
    public BaseSearchHandler owner;

    @Override
    public SearchTaskResult doInBackground(BaseSearchHandler... params) {
        // Set only by an amount search whose lower bound is greater than its upper bound.
        boolean invalidRange = false;

        owner = params[0];

        ClearAllDatesHandler clearAllDatesHandler = (ClearAllDatesHandler) owner;
        selectedTypes = clearAllDatesHandler.owner.getItemTypes();

        SearchDialog dialog = ((ClearAllDatesHandler) owner).owner;

        adapter = dialog.baseAdapter;

        ModelRecord searchInput = dialog.searchInput;
        ArrayList<Transaction> results = new ArrayList<Transaction>();

        // getLowerTitle is compared as returned, so only the query is lowercased here; for
        // example, the query 'Rent' becomes 'rent'.
        if (searchInput.model == SearchMode.SEARCH_ALL) {
            String textSearch = normalize(searchInput.label);

            int count = adapter.getCount();
            for (int i = 0; i < count && !isCancelled(); i++) {
                if (isTypeSelected(adapter.getItemViewType(i))) {
                    Transaction tx = (Transaction) adapter.getItem(i);
                    if (tx.getLowerTitle() != null && tx.getLowerTitle().contains(textSearch)) {
                        results.add(tx);
                    }
                }
            }
        } else if (searchInput.model == SearchMode.SEARCH_TEXT) {
            String textSearch = normalize(searchInput.label);
            int count = adapter.getCount();
            for (int i = 0; i < count && !isCancelled(); i++) {
                if (isTypeSelected(adapter.getItemViewType(i))) {
                    Transaction tx = (Transaction) adapter.getItem(i);
                    if (tx.getSender() != null) {
                        // The sender is lowercased for each item, so the text match ignores case:
                        // 'Shop' matches the query 'shop'.
                        String sender = normalize(tx.getSender());
                        if (sender.contains(textSearch)) {
                            results.add(tx);
                        }
                    }
                }
            }
        } else if (searchInput.model == SearchMode.SEARCH_AMOUNT) {
            BigDecimal amountFrom;
            BigDecimal amountTo = null;

            // A missing or unparsable lower bound falls back to zero, which means no lower limit
            // on absolute amounts.
            try {
                amountFrom = new BigDecimal(searchInput.label);
            } catch (Exception e) {
                amountFrom = BigDecimal.ZERO;
            }

            // A missing or unparsable upper bound becomes null, which means no upper limit.
            try {
                amountTo = new BigDecimal(searchInput.description);
            } catch (Exception e) {
                amountTo = null;
            }

            // compareTo returns 1 only when from is greater than to: from 50 and to 20 mark the
            // range invalid and give no results, while 20 and 20.00 pass.
            if (amountTo != null && amountFrom.compareTo(amountTo) == 1) {
                invalidRange = true;
            } else {
                int count = adapter.getCount();
                for (int i = 0; i < count && !isCancelled(); i++) {
                    if (isTypeSelected(adapter.getItemViewType(i))) {
                        Transaction tx = (Transaction) adapter.getItem(i);

                        // Amounts are compared by absolute value. With from 10 and no upper bound,
                        // both -15 and 15 match and -5 does not. With from 10 and to 20, -15
                        // matches and 25 does not.
                        if (amountTo == null && tx.getAmount() != null && tx.getAmount().abs().compareTo(amountFrom) >= 0) {
                            results.add(tx);
                        } else if (tx.getAmount() != null &&
                                        tx.getAmount().abs().compareTo(amountFrom) >= 0 &&
                                        tx.getAmount().abs().compareTo(amountTo) <= 0) {
                            results.add(tx);
                        }
                    }
                }
            }
        } else if (searchInput.model == SearchMode.SEARCH_DATE) {
            String dateFromText = searchInput.label;
            String dateToText = searchInput.description;

            int count = adapter.getCount();

            long timeFrom = 0;
            long timeTo = 0;
            Date dateFrom = null;
            Date dateTo = null;

            // Each non-empty date text is parsed with Formats.parseIsoDate; a null or empty text
            // leaves that bound unset.
            if (dateFromText != null && dateFromText.length() > 0) {
                dateFrom = Formats.parseIsoDate(dateFromText);
                timeFrom = dateFrom.getTime();
            }

            if (dateToText != null && dateToText.length() > 0) {
                dateTo = Formats.parseIsoDate(dateToText);
                timeTo = dateTo.getTime();
            }

            // Both bounds are inclusive, in milliseconds; when both date texts are empty, no loop
            // runs and the result is empty.
            if (dateFrom != null && dateTo != null) {
                for (int i = 0; i < count && !isCancelled(); i++) {
                    if (isTypeSelected(adapter.getItemViewType(i))) {
                        Transaction tx = (Transaction) adapter.getItem(i);

                        if (tx.getDate() != null && tx.getDate().getTime() >= timeFrom && tx.getDate().getTime() <= timeTo) {
                            results.add(tx);
                        }
                    }
                }
            } else if (dateFrom != null && dateTo == null) {
                for (int i = 0; i < count && !isCancelled(); i++) {
                    if (isTypeSelected(adapter.getItemViewType(i))) {
                        Transaction tx = (Transaction) adapter.getItem(i);

                        if (tx.getDate() != null && tx.getDate().getTime() >= timeFrom) {
                            results.add(tx);
                        }
                    }
                }
            } else if (dateFrom == null && dateTo != null) {
                for (int i = 0; i < count && !isCancelled(); i++) {
                    if (isTypeSelected(adapter.getItemViewType(i))) {
                        Transaction tx = (Transaction) adapter.getItem(i);

                        if (tx.getDate() != null && tx.getDate().getTime() <= timeTo) {
                            results.add(tx);
                        }
                    }
                }
            }
        }

        // invalidRange makes onPostExecute turn loading off instead of scheduling a server search.
        return new SearchTaskResult(results, invalidRange);
    }

    /**
     * On cancel, only the adapter reference is released; the dialog's lists are left as they are.
     */
    @Override
    public void onCancelled() {
        super.onCancelled();

        if (owner != null) {
            ClearAllDatesHandler clearAllDatesHandler = (ClearAllDatesHandler) owner;
        }

        adapter = null;
    }

    /**
     * Acts only while the dialog's activity exists and is not finishing. It cancels any server
     * search, replaces the adapter's items with the matches and refreshes the list.
     */
    @Override
    public void onPostExecute(SearchTaskResult result) {
        super.onPostExecute(result);

        if (owner != null) {
            if (((ClearAllDatesHandler) owner).owner.getActivity() != null && ((ClearAllDatesHandler) owner).owner.getActivity().isFinishing() == false) {
                ClearAllDatesHandler clearAllDatesHandler = (ClearAllDatesHandler) owner;

                clearAllDatesHandler.owner.cancelServerSearch();
                clearAllDatesHandler.owner.searchAdapter.clear();

                for (Transaction tx : result.results) {
                    clearAllDatesHandler.owner.searchAdapter.items.add(tx);
                }

                int count = clearAllDatesHandler.owner.searchAdapter.getCount();

                // In single selection mode, a row is checked only when its recipient equals the
                // dialog's selection id, ignoring case; every other row is unchecked.
                if (clearAllDatesHandler.owner.isSingleSelection()) {
                    for (int i = 0; i < count; i++) {
                        Transaction amount = (Transaction) clearAllDatesHandler.owner.searchAdapter.getItem(i);
                        if (amount.getRecipient().equalsIgnoreCase(clearAllDatesHandler.owner.getSelectionId())) {
                            clearAllDatesHandler.owner.resultList.setItemChecked(i, true);
                        } else {
                            clearAllDatesHandler.owner.resultList.setItemChecked(i, false);
                        }
                    }
                }

                // A stopped dialog, a hidden type selection or an invalid range ends the search
                // here. An invalid range turns loading off; otherwise an empty result keeps
                // loading on and a non-empty one turns it off. With server search disabled,
                // neither flag is touched.
                if (clearAllDatesHandler.owner.stopped || clearAllDatesHandler.owner.typeSelectionShown == false || result.isInvalidRange()) {
                    if (result.isInvalidRange()) {
                        clearAllDatesHandler.owner.searchAdapter.setMoreAvailable(false);
                        clearAllDatesHandler.owner.searchAdapter.setLoading(false);
                    } else {
                        clearAllDatesHandler.owner.searchAdapter.setMoreAvailable(false);

                        if (clearAllDatesHandler.owner.searchAdapter.getCount() == 0) {
                            clearAllDatesHandler.owner.searchAdapter.setLoading(true);
                        } else {
                            clearAllDatesHandler.owner.searchAdapter.setLoading(false);
                        }
                    }
                } else if (clearAllDatesHandler.owner.isServerSearchEnabled()) {
                    // Local results are shown; continue with a delayed server search
                    clearAllDatesHandler.owner.searchAdapter.setMoreAvailable(true);
                    clearAllDatesHandler.owner.resultList.postDelayed(clearAllDatesHandler.owner.serverSearchTimeout, 1500);
                }

                clearAllDatesHandler.owner.searchAdapter.notifyDataSetChanged();
            }
        }

        // This runs even when the dialog is gone, so the adapter reference is released after every
        // completed run.
        clearAdapter();
    }

    public final void clearAdapter() {
        adapter = null;
    }

    /**
     * Lowercases using the default locale; null stays null.
     */
    public String normalize(String input) {
        if (input != null) {
            return input.toLowerCase();
        }

        return null;
    }

    /**
     * Returns true when viewType appears in selectedTypes: with types {0, 2}, type 2 is accepted
     * and type 1 is rejected.
     */
    public boolean isTypeSelected(int viewType) {
        for (int i = 0; i < selectedTypes.length; i++) {
            if (viewType == selectedTypes[i]) {
                return true;
            }
        }

        return false;
    }
}
