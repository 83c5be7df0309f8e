/*
 * Implements the empty SelectionListener only to carry the fragment, which the grid's click
 * listeners reach by casting.
 */
package app.securemessage.screenshots;

public class ScreenShotSelectionListener implements ScreenShotsFragment.SelectionListener {

	public final ScreenShotsFragment screenShotsFragment;

	public ScreenShotSelectionListener(ScreenShotsFragment outerFragment) {
		screenShotsFragment = outerFragment;
	}
}
