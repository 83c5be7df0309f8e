/*
 * Holds one notification's summary from a list response and serves as a row that the list UI can
 * expand. parse builds it from the MsgIdentifier, Subject, Type, ReadMark and Timestamp keys. The
 * ExpandableItem methods read and write the mutable read and index fields, which start at false
 * and 0.
 */
package app.notifications;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.expanding.ExpandableItem;
import app.util.AppUtils;

/**
 * The Class NotificationListItem provides basic information about a single
 * notification.
 */
public class NotificationListItem implements ExpandableItem, Serializable {

	/** The identifier. */
	public final String identifier;

	/** The read mark. */
	public boolean readMark;

	/** The subject. */
	public final String subject;

	/** The timestamp. */
	public final Date timestamp;

	/** The type. */
	public final String type;

	/**
	 * Backs isExpanded and setExpanded, so expanding a row and this flag are one state, kept apart
	 * from the server's readMark.
	 */
	public boolean read = false;

	/**
	 * Returned as the expanded height; only callers set it, since neither parse nor the
	 * constructor does.
	 */
	public int index;

	public NotificationListItem(String identifier, boolean readMark, String subject,
			Date timestamp, String type) {
		this.identifier = identifier;
		this.readMark = readMark;
		this.subject = subject;
		this.timestamp = timestamp;
		this.type = type;
	}

	public static NotificationListItem parse(JSONObject json) {
		try {
			String identifier = app.util3.AppUtils.getTrimmedString(json, "MsgIdentifier");
			String subject = app.util3.AppUtils.getTrimmedString(json, "Subject");
			String type = app.util3.AppUtils.getTrimmedString(json, "Type");
			// false is passed as the fallback for ReadMark.
			boolean readMark = app.util3.AppUtils.getBoolean(json, "ReadMark", false);
			// The timestamp goes through the imported app.util.AppUtils, while the other fields
			// use app.util3.AppUtils by its full name.
			Date timestamp = AppUtils.optDateTime(json, "Timestamp");
			return new NotificationListItem(identifier, readMark, subject, timestamp, type);
		} catch (JSONException ex) {
			throw new IllegalArgumentException("Invalid NotificationListItem json", ex);
		}
	}

	@Override
	public boolean isExpanded() {
		return read;
	}

	@Override
	public void setExpanded(boolean expanded) {
		this.read = expanded;
	}

	@Override
	public int getExpandedHeight() {
		return index;
	}
}
