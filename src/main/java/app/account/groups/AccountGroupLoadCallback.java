/*
 * Handles the reply to a page request from LoadMoreAction: success appends the page through
 * bindAccounts, failure goes to the fragment's error handling with no list view, and cleanup
 * lowers the paging flag so another page can be requested.
 */
package app.account.groups;

import android.support.v4.app.Fragment;
import android.view.View;

import account.AccountWrapper;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class AccountGroupLoadCallback
extends ResultCallback<AccountWrapper>
{
	private final AccountGroupFragment owner;

	public AccountGroupLoadCallback(AccountGroupFragment owner, Fragment fragment, View dbError, boolean darkenWhileWorking)
	{
		super(fragment.getActivity(), fragment, dbError, darkenWhileWorking);
		this.owner = owner;
	}

	@Override
	public void onCleanup()
	{
		// Lowers the flag that LoadMoreAction raised when it sent this request.
		this.owner.loadMoreAction.isLoading = false;
	}

	@Override
	public void showFailure(RequestResult<AccountWrapper> result)
	{
		AccountGroupFragment.showAccounts(this.owner, result, null);
	}

	@Override
	public void showSuccess(RequestResult<AccountWrapper> result)
	{
		this.owner.bindAccounts(result.data);
	}
}
