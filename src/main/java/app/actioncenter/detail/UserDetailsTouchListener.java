package app.actioncenter.detail;

import app.ui.marker.Marker;

/**
 * Intercept-touch listener set on the scroll view of the user details
 */
public class UserDetailsTouchListener implements Marker
{
	/** Containing fragment */
	public final UserDetailsFragment fragment;

	/**
	 * Constructor.
	 */
	public UserDetailsTouchListener(UserDetailsFragment a_fragment)
	{
		// Holds the fragment only; it is set as the scroll view's intercept listener once details
		// load.
		fragment = a_fragment;
	}
}
