/*
 * Toggles a screenshot's selection on long click and keeps the action mode in step: a non-empty
 * selection starts it and an empty one finishes it. The tile's position tag picks the file, and
 * the adapter is notified so the check marks redraw.
 */
package app.securemessage.screenshots;

import android.view.View;

import java.io.File;

public class ScreenShotLongClickListener implements View.OnLongClickListener {

	public final ScreenShotsFragment.ScreenShotGridAdapter  adapterHolder;

	public ScreenShotLongClickListener(ScreenShotsFragment.ScreenShotGridAdapter adapterHolder) {
		this.adapterHolder = adapterHolder;
	}

	@Override
	public boolean onLongClick(View view) {
		Integer position = (Integer) view.getTag();
		File screenShotFile = (File) adapterHolder.getItem(position);

		// isSelected decides whether the file counts as selected, and it compares file names only.
		if (ScreenShotsFragment.ScreenShotGridAdapter.isFileSelected(adapterHolder, screenShotFile)) {
			ScreenShotsFragment.ScreenShotGridAdapter.getSelectedFiles(adapterHolder).remove(screenShotFile);
		} else {
			ScreenShotsFragment.ScreenShotGridAdapter.getSelectedFiles(adapterHolder).add(screenShotFile);
		}

		int selectionCount = ScreenShotsFragment.ScreenShotGridAdapter.getSelectedFiles(adapterHolder).size();

		if(selectionCount != -1) {
			ScreenShotSelectionListener listener = (ScreenShotSelectionListener) ScreenShotsFragment.ScreenShotGridAdapter.getListener(adapterHolder);

			if(selectionCount > 0) {
				ScreenShotsFragment.getPresenter(listener.screenShotsFragment).startActionMode();
            } else {
				ScreenShotsFragment.getPresenterForAttach(listener.screenShotsFragment).finishActionMode();
            }
		}

		adapterHolder.notifyDataSetChanged();

		// Returning true consumes the long click, so no tap click fires after it.
		return true;
	}
}
