/*
 * Opens the balance-graph fragment's disclaimer adapter in the same selectable list dialog the
 * account list uses, titled with the disclaimer string and an OK button.
 */
package app.account.groups;

import android.view.View;

import com.lorbelio.business.mobile.R;

public class DisclaimerDialogListener
implements View.OnClickListener
{
	private final AccountGroupBalanceGraphFragment target;

	public DisclaimerDialogListener(AccountGroupBalanceGraphFragment accountGroupBalanceGraphFragment)
	{
		this.target = accountGroupBalanceGraphFragment;
	}

	@Override
	public void onClick(View v)
	{
		// Fetches the adapter at click time, so messages that BalanceLoadCallback added after
		// setup are included.
		target.getCallbacks().showSelectableListDialog(target.getActivity(),
				target.getFragmentManager(), target
						.getString(R.string.common_disclaimer), target.getString(
								R.string.common_ok), Integer.valueOf(-1),
				AccountGroupBalanceGraphFragment.getAdapter(target), null, null, -1, null, null);
	}
}
