/*
 * Opens the fragment's disclaimer texts in a selectable list dialog with a disclaimer title and an
 * OK button when the warning view is tapped.
 */
package app.account.groups;

import android.view.View;

import com.lorbelio.business.mobile.R;

public class DisclaimerClickListener
implements View.OnClickListener
{
	public final AccountGroupFragment fragment;

	public DisclaimerClickListener(AccountGroupFragment accountsFragment)
	{
		this.fragment = accountsFragment;
	}

	@Override
	public void onClick(View view)
	{
		final AccountGroupFragment frag = this.fragment;
		// The dialog shows disclaimerList itself, so it lists whatever the latest loads added.
		frag.getCallbacks().showSelectableListDialog(frag.getActivity(), frag.getFragmentManager(),
				frag.getString(R.string.common_disclaimer), frag.getString(R.string.common_ok),
				Integer.valueOf(-1), frag.disclaimerList,
				null, null, -1, null, null);
	}
}
