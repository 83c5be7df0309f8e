/*
 * Backs out of the user details screen when its error dialog is dismissed, calling onBackPressed
 * only while the details fragment is still attached to an activity.
 */
package app.actioncenter.detail;

import android.content.DialogInterface;

/**
 * Closes the screen when the error dialog is dismissed
 */
public class UserDetailsDismissListener implements DialogInterface.OnDismissListener
{
    public final UserDetailsView view;

    public UserDetailsDismissListener(UserDetailsView a_view)
    {
        view = a_view;
    }

	@Override
	public void onDismiss( DialogInterface arg0 )
	{
        if ( view.detailsFragment.getActivity() != null )
            view.detailsFragment.getActivity().onBackPressed();
	}
}
