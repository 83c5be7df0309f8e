/*
 * Maps the four search type buttons to a flipper index and a search mode, then asks the owner to
 * switch to them.
 */
package app.search.dialog;

import android.view.View;

import app.resources.ViewIds;

/**
 * Switches the search type when one of the search type buttons is clicked.
 */
public class SearchTypeClickListener implements View.OnClickListener {

    public final SearchDialog owner;

    public SearchTypeClickListener(SearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The indices 0 to 3 follow the order of the SearchMode values; a view with any other id
        // changes nothing.
        if (id == ViewIds.dialog_search_input_type_all) {
            this.owner.setSearchType(0, SearchMode.SEARCH_ALL);
        } else if (id == ViewIds.dialog_search_input_type_text) {
            this.owner.setSearchType(1, SearchMode.SEARCH_TEXT);
        } else if (id == ViewIds.dialog_search_input_type_amount) {
            this.owner.setSearchType(2, SearchMode.SEARCH_AMOUNT);
        } else if (id == ViewIds.dialog_search_input_type_date) {
            this.owner.setSearchType(3, SearchMode.SEARCH_DATE);
        }
    }
}
