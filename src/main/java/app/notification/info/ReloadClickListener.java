package app.notification.info;

import android.view.View;

/**
 * Simple listener for reloading the messages when the user presses the error view
 */
public class ReloadClickListener implements View.OnClickListener {
	public final DetailsWebViewClient client;
	public ReloadClickListener(DetailsWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onClick(View v) {
		// Retries through loadMessages, which reuses the cached URL when one exists.
		client.fragment.loadMessages();
	}
}
