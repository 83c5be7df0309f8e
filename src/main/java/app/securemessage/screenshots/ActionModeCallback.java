/*
 * Drives the contextual action bar for multi-selection in the screenshot grid. It inflates the
 * screenshot menu, and each prepare titles the bar with the number of selected files. It handles
 * two actions and tracks each before running it: delete only opens the fragment's confirmation
 * dialog, while attach turns each selected file into an upload item and opens the secure message
 * editor with them.
 */
package app.securemessage.screenshots;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.messages.secure.UploadItem;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageCreateActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ActionModeCallback implements ActionMode.Callback {

	public final ScreenShotsFragment fragment;

	public ActionModeCallback(ScreenShotsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if(item.getItemId() == R.id.actionbar_compat_item_delete) {
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SCREEN_SHOTS, PageName.OVERVIEW, ActionName.DELETE);

			ScreenShotsFragment.showDeleteConfirmation(fragment);

			return true;
		}

		if(item.getItemId() == R.id.actionbar_compat_item_attach) {
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SCREEN_SHOTS, PageName.OVERVIEW, ActionName.ATTACH);

			ArrayList<UploadItem> selectedAttachments = new ArrayList<UploadItem>();

			// Each UploadItem carries the file path and its size in bytes as a BigDecimal;
			// File.length() gives 0 for a file that no longer exists.
			for(File screenShotFile : ScreenShotsFragment.getAdapter(fragment).selectedFiles) {
				UploadItem uploadItem = new UploadItem(screenShotFile.getPath(), new BigDecimal(screenShotFile.length()));
				selectedAttachments.add(uploadItem);
			}

			Bundle bundle = new Bundle();
			// The whole list goes into the bundle as one Serializable under SELECTED_ATTACHMENTS.
			bundle.putSerializable("SELECTED_ATTACHMENTS", selectedAttachments);
			AppUtils.startActivityWithExtras(fragment.getActivity(), SecureMessageCreateActivity.class, bundle);

			return true;
		}

		// Returning false leaves every other menu item unhandled here.
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.contextual_screenshot_menu, menu);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Read fresh on each prepare, so the title follows the current selection size.
		int selectionCount = ScreenShotsFragment.getAdapter(fragment).selectedFiles.size();
		mode.setTitle(fragment.getSelectionTitle(selectionCount));
		return true;
	}
}
