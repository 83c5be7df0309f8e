package app.actionbar;

/**
 * Told by the search action bar when the user searches for a text or clears the search.
 */
public interface ToolbarHost {

	/**
	 * The search was cleared; show the unfiltered content again.
	 */
	void refresh();

	/**
	 * The user asked to search for the given text.
	 */
	void showMessage(String text);
}
