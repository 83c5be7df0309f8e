/*
 * Holds the transactions a SearchTask matched, and whether its amount range was invalid, meaning
 * the lower bound was above the upper bound.
 */
package app.search.dialog;

import app.ui.dialog.model.Transaction;

import java.util.ArrayList;

public class SearchTaskResult {
    public final ArrayList<Transaction> results;
    public final boolean invalidRange;

    public SearchTaskResult(ArrayList<Transaction> results, boolean invalidRange) {
        this.results = results;
        this.invalidRange = invalidRange;
    }

    public boolean isInvalidRange() {
        return invalidRange;
    }
}
