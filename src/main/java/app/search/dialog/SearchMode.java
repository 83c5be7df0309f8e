/*
 * Lists the four search modes, each carrying an uppercase label string.
 */
package app.search.dialog;

public enum SearchMode {

    SEARCH_ALL("ALL"),
    SEARCH_TEXT("TEXT"),
    SEARCH_AMOUNT("AMOUNT"),
    SEARCH_DATE("DATE");

    public String label;

    private SearchMode(String label) {
        this.label = label;
    }
}
