package app.search.dialog;

/**
 * Base class for helpers bound to a search dialog.
 */
public abstract class BaseSearchHandler {

}
