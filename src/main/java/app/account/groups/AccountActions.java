/*
 * Bridges the search dialog to the account service: a search loads the accounts of the fragment's
 * current group, filtered by the dialog's extra data, and passes results to the dialog's listener
 * through an AccountListCallback, while cancelling aborts the pending group-accounts call.
 */
package app.account.groups;

import app.base.BaseActivity;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.ModelRecord;
import account.AccountService;

/**
 * Action class providing basic actions for the search feature.
 */
public class AccountActions
implements SearchDialog.ServerSearchHandler
{
	/** The owning fragment. */
	private final AccountGroupFragment fragment;

	public AccountActions(AccountGroupFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void startSearch(ModelRecord addData, SearchDialog.ResultListener listener)
	{
		this.fragment.repository.loadAccountsInGroup(new AccountListCallback(this, (BaseActivity) this.fragment.getActivity(), null, null,
				true, listener), this.fragment.getAccountGroup(), null, addData);
	}

	@Override
	public void onSearchCancelled()
	{
		// The repository is assigned in the fragment's onCreateView, so both search and cancel
		// need the view to exist first.
		final AccountService service = this.fragment.repository;
		service.cancelRequest(service.accountsInGroupCall);
	}
}
