/*
 * Handles the reply to a balance-development request for AccountGroupBalanceGraphFragment. Success
 * stores the data on the fragment, adds its two messages to the fragment's disclaimer adapter,
 * refreshes the warning and shows the development. Failure shows the error over the graph canvas
 * wrapper with a RetryClickListener that requests the balance again.
 */
package app.account.groups;

import android.support.v4.app.Fragment;
import android.view.View;

import account.AccountGroupBalanceDevelopment;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class BalanceLoadCallback
extends ResultCallback<AccountGroupBalanceDevelopment>
{
	/**
	 * Public so RetryClickListener can reach the fragment to reload it.
	 */
	public final AccountGroupBalanceGraphFragment owner;

	public BalanceLoadCallback(AccountGroupBalanceGraphFragment accountGroupBalanceGraphFragment, Fragment fragment, View dbError,
			boolean darkenWhileWorking)
	{
		super(fragment.getActivity(), fragment, dbError, darkenWhileWorking);
		this.owner = accountGroupBalanceGraphFragment;
	}

	@Override
	public void showFailure(RequestResult<AccountGroupBalanceDevelopment> result)
	{
		AccountGroupBalanceGraphFragment.showRequestError(this.owner, result,
				AccountGroupBalanceGraphFragment.getGraphCanvasWrapper(this.owner),
				new RetryClickListener(this));
	}

	@Override
	public void showSuccess(RequestResult<AccountGroupBalanceDevelopment> result)
	{
		AccountGroupBalanceGraphFragment.setBalanceDevelopment(this.owner, result.data);
		// Reads the messages back from the stored data, so setBalanceDevelopment must run first.
		AccountGroupBalanceGraphFragment.getAdapter(this.owner).addItem(AccountGroupBalanceGraphFragment.getBalanceDevelopment(this.owner).message1);
		AccountGroupBalanceGraphFragment.getAdapter(this.owner).addItem(AccountGroupBalanceGraphFragment.getBalanceDevelopment(this.owner).message2);
		// Runs after both messages are added so the warning reflects them.
		this.owner.updateWarningVisibility();
		AccountGroupBalanceGraphFragment.showBalanceDevelopment(this.owner);
	}

	@Override
	public void onCleanup()
	{
	}
}
