package app.notifications;

import java.util.ArrayList;

/**
 * The Class NotificationDetails provides details for a single notification.
 */
public class NotificationDetails {

	/** The details. */
	public final ArrayList<DetailRow> details;

	/** The subject. */
	public final String subject;

	/** The message. */
	public final String message;

	/** The deleted. */
	public final boolean deleted;

	/**
	 * Instantiates a new notification details.
	 *
	 * @param details
	 *            the details
	 * @param deepLink
	 *            the deep link
	 * @param deepLinkType
	 *            the deep link type
	 * @param subject
	 *            the subject
	 * @param message
	 *            the message
	 * @param deleted
	 *            the deleted
	 */
	public NotificationDetails(ArrayList<DetailRow> details, String deepLink,
			String deepLinkType, String subject, String message, boolean deleted) {
		// The list is kept by reference, not copied. deepLink and deepLinkType are accepted but
		// not stored.
		this.details = details;
		this.subject = subject;
		this.message = message;
		this.deleted = deleted;
	}
}
