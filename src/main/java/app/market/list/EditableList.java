package app.market.list;

/**
 * Interacts with an editable list fragment
 */
public interface EditableList {
	/**
	 * Enter sort edit mode
	 */
	void enterEditMode();

	/**
	 * Exit sort edit mode
	 * 
	 * @param save - Persist order changes.
	 */
  void exitEditMode(Boolean save);

	/**
	 * Returns true if data has been loaded
	 */
  boolean hasData();

	/**
	 * Load list data
	 */
  void loadData();
}
