package app.notifications;

import java.util.ArrayList;

/**
 * The Class NotificationList provides a list of notifications.
 */
public class NotificationList {
	public final String repos;

	public boolean moreRows;

	public ArrayList<NotificationListItem> items;

	/**
	 * repos is the server's Repos value and may be null; moreRows tells the caller whether more
	 * rows exist.
	 */
	public NotificationList(String repos, boolean moreRows, ArrayList<NotificationListItem> items) {
		this.repos = repos;
		this.moreRows = moreRows;
		this.items = items;
	}

}
