/*
 * Keeps the date search in step after the 'to date' field changes. It reads the owner's stored
 * fromDate and toDate rather than the edited text.
 */
package app.search.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util2.Formats;

/**
 * Listens to 'input text changed' events when in Date search mode.
 */
public class ToDateTextWatcher implements TextWatcher {

    public final SearchDialog owner;
    public final View clearButton;


    public ToDateTextWatcher(SearchDialog owner, View clearButton) {
        this.owner = owner;
        this.clearButton = clearButton;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With neither date stored, the search is reset and this watcher's clear button hidden.
        if (owner.fromDate == null && owner.toDate == null) {
            owner.resetSearch();
            owner.hide(clearButton);
        } else {
            // Otherwise both bounds are sent as ISO strings, with "" for an unset one, e.g. ("",
            // ISO to date) when only toDate is set.
            owner.search(SearchMode.SEARCH_DATE, owner.fromDate != null ? Formats.formatIsoDate(owner.fromDate.getTime()) : "",
                    owner.toDate != null ? Formats.formatIsoDate(owner.toDate.getTime()) : "");
        }
    }
}
