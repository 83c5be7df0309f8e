/*
 * Forwards a tap on its view to the static requestDelete helper of the notification details
 * fragment it was built with.
 */
package app.notification.inbox;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {

	public final NotificationDetailsFragment fragment;

	public DeleteClickListener(NotificationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		NotificationDetailsFragment.requestDelete(fragment);
	}
}
