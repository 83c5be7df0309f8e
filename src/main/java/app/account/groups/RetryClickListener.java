/*
 * Requests the balance development again for the fragment behind the failed BalanceLoadCallback
 * when the retry view is tapped.
 */
package app.account.groups;

import android.view.View;

public class RetryClickListener
implements View.OnClickListener
{
	private final BalanceLoadCallback owner;

	public RetryClickListener(BalanceLoadCallback balanceLoadCallback)
	{
		this.owner = balanceLoadCallback;
	}

	@Override
	public void onClick(View v)
	{
		AccountGroupBalanceGraphFragment.reloadBalance(this.owner.owner);
	}
}
