/*
 * Handles the reply to a full load started by loadAccounts. Success empties the adapter, rebuilds
 * or removes the totals header, binds the first page and lets the base fragment show the adapter
 * with a no-accounts text; failure is shown against the list view, and cleanup stops the
 * swipe-refresh spinner.
 */
package app.account.groups;

import android.support.v4.app.Fragment;
import android.view.View;

import account.AccountWrapper;
import app.common.base.ResultCallback;
import com.lorbelio.business.mobile.R;
import net.rentarex.RequestResult;

public class AccountGroupRefreshCallback
extends ResultCallback<AccountWrapper>
{
	private final AccountGroupFragment owner;

	public AccountGroupRefreshCallback(AccountGroupFragment owner, Fragment fragment, View dbError, boolean darkenWhileWorking)
	{
		super(fragment.getActivity(), fragment, dbError, darkenWhileWorking);
		this.owner = owner;
	}

	@Override
	public void onCleanup()
	{
		this.owner.swipeRefresh.setRefreshing(false);
	}

	@Override
	public void showFailure(RequestResult<AccountWrapper> result)
	{
		AccountGroupFragment.showAccounts(this.owner, result, this.owner.listView);
	}

	@Override
	public void showSuccess(RequestResult<AccountWrapper> result)
	{
		AccountGroupFragment.AccountGroupAdapter adapter = this.owner.adapter;
		// Clearing comes first because bindAccounts only appends; without it rows of the previous
		// load would stay ahead of the new ones.
		adapter.items.clear();
		adapter.sections.clear();
		adapter.setLoading(false);
		adapter.footerText = null;
		adapter.notifyDataSetChanged();
		// Runs before binding so the header reflects the same result the rows come from.
		AccountGroupFragment.populateHeader(this.owner, result.data);
		this.owner.bindAccounts(result.data);
		this.owner.showAdapter(this.owner.adapter, R.string.accountgroup_no_accounts, null);
	}
}
