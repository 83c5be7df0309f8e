/*
 * Backs out of the account limit screen when its error dialog is dismissed, calling onBackPressed
 * on the fragment's activity only while the fragment is still attached.
 */
package app.actioncenter.detail;

import android.content.DialogInterface;

/**
 * Closes the screen when the error dialog is dismissed.
 */
public class AccountLimitDismissListener implements DialogInterface.OnDismissListener
{
	public final AccountLimitView	limitView;
	
	public AccountLimitDismissListener( AccountLimitView a_accountLimitView )
	{
		limitView = a_accountLimitView;
	}
	
	@Override
	public void onDismiss( DialogInterface arg0 )
	{
		if ( limitView.limitFragment.getActivity() != null )
			limitView.limitFragment.getActivity().onBackPressed();
	}
}
