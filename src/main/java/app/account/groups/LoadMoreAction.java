/*
 * Requests the next page of the group's accounts when the list asks for more rows.
 */
package app.account.groups;

import app.user.UserManager;
import app.widget.list.LoadMoreCallback;

/**
 * Load more rows based on current context.
 */
public class LoadMoreAction
extends LoadMoreCallback
{
	private final AccountGroupFragment fragment;

	public LoadMoreAction(AccountGroupFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore()
	{
		// Raised before the request goes out; AccountGroupLoadCallback.onCleanup lowers it.
		isLoading = true;
		// footerText carries the last-row key from the previous reply, while search input and
		// currencies are read again the same way as in the first load.
		this.fragment.repository.loadAccountsInGroupCcy(
			new AccountGroupLoadCallback(this.fragment, this.fragment, this.fragment.listView, true),
			this.fragment.getAccountGroup().groupId,
			this.fragment.adapter.footerText,
			this.fragment.getSearchInput(),
			UserManager.getInstance().getActiveUser().getAccountGroupPaymentCurrencies());
	}
}
