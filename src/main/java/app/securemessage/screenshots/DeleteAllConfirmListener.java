/*
 * Runs when the delete confirmation is accepted. It removes each selected screenshot file from
 * disk, then reloads the grid, which clears the selection, and closes the dialog.
 */
package app.securemessage.screenshots;

import android.content.DialogInterface;

import java.io.File;

public class DeleteAllConfirmListener implements DialogInterface.OnClickListener {

	public final ScreenShotsFragment  fragment;

	public DeleteAllConfirmListener(ScreenShotsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (File selectedFile : ScreenShotsFragment.getAdapter(fragment).selectedFiles) {
			selectedFile.delete();
		}
		fragment.reloadScreenShots();
		dialog.dismiss();
	}
}
