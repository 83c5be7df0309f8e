/*
 * Refills the screenshot grid from the cached JPEG files. reloadScreenShots posts it on the grid
 * view, so it runs on the UI thread. It drops the old items and selection, attaches the adapter to
 * the grid and notifies it, then lets showAdapter choose between the grid and the none message.
 */
package app.securemessage.screenshots;

import com.lorbelio.business.mobile.R;

import app.util.AppUtils;

import java.io.File;

public class LoadScreenShotsTask implements Runnable {

	public final ScreenShotsFragment fragment;

	public LoadScreenShotsTask(ScreenShotsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ScreenShotsFragment.ScreenShotGridAdapter adapter = ScreenShotsFragment.getAdapter(fragment);

		adapter.items.clear();
		adapter.selectedFiles.clear();

		for (File file : AppUtils.listCachedJpegs()) {
			ScreenShotsFragment.getAdapter(fragment).items.add(file);
		}

		ScreenShotsFragment.getGridView(fragment).setAdapter(ScreenShotsFragment.getAdapter(fragment));

		ScreenShotsFragment.getAdapter(fragment).notifyDataSetChanged();
		fragment.showAdapter(ScreenShotsFragment.getAdapter(fragment), R.string.communication_center_secure_message_screen_shots_none,
				ScreenShotsFragment.getGridView(fragment));
	}
}
