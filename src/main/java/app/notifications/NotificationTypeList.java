/*
 * Wraps the type rows parsed from a types response.
 */
package app.notifications;

import java.util.ArrayList;

public class NotificationTypeList
{

	public final ArrayList<NotificationTypeItem> types;

	public NotificationTypeList(ArrayList<NotificationTypeItem> types)
	{
		this.types = types;
	}

}
