/*
 * Shows one notification type as a list row with a title and an unread marker. render reuses a
 * ViewHolder cached in the view's tag and shows "!" only when the inherited index is above zero.
 */
package app.notifications;

import android.view.View;
import android.widget.TextView;

import app.resources.ViewIds;
import app.widget.list.listener.SectionItem;

public class NotificationTypeItem extends SectionItem
{
	public NotificationTypeItem(String title, String subtitle, int unread)
	{
		// All three values go to SectionItem; render later reads its title and index fields.
		super(title, subtitle, unread);
	}

	private static final class ViewHolder
	{
		public TextView header;

		public TextView unread;
	}

	@Override
	public void render(View convertView, int position, int totalPosition)
	{
		// The holder is cached in the tag, so findViewById runs once per recycled view rather than
		// on every render.
		NotificationTypeItem.ViewHolder holder = (NotificationTypeItem.ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new NotificationTypeItem.ViewHolder();
			holder.header = (TextView) convertView.findViewById(ViewIds.separator_group_header);
			holder.unread = (TextView) convertView.findViewById(ViewIds.separator_group_unread);
			convertView.setTag(holder);
		}
		holder.header.setText(title);
		// The unread TextView is hidden with GONE, so it takes no space; VISIBLE is set again each
		// time because views are recycled.
		if (index > 0) {
			holder.unread.setVisibility(View.VISIBLE);
			holder.unread.setText("!");
		} else {
			holder.unread.setVisibility(View.GONE);
		}
	}

}
