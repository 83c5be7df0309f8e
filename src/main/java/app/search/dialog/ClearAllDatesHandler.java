package app.search.dialog;

/**
 * Holds a reference to the owning search dialog.
 */
public class ClearAllDatesHandler extends BaseSearchHandler {

    /**
     * Adds no behaviour; BaseSearchHandler declares no members to override either.
     */
    public final SearchDialog owner;

    public ClearAllDatesHandler(SearchDialog owner) {
        this.owner = owner;
    }
}
