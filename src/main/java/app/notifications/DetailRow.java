package app.notifications;

/**
 * The Class DetailRow provides basic information about a line in the
 * notification details.
 */
public class DetailRow {

	/** The key. */
	public final String key;

	/** The value. */
	public final String value;

	/**
	 * Instantiates a new notification details row.
	 *
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public DetailRow(String key, String value) {
		// Both values are stored as given; the parser passes an empty string for a missing Key or
		// Value.
		this.key = key;
		this.value = value;
	}

}
