/*
 * Forwards an account picked in the search dialog to the hosting activity, with a row top of 0
 * since no list row was tapped; the result must be an Account.
 */
package app.account.groups;

import account.Account;
import app.search.dialog.SearchDialog;

public class AccountSelectListener
implements SearchDialog.ResultCallback
{
	private final AccountGroupFragment fragment;

	public AccountSelectListener(AccountGroupFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
    public void onResult(Object result)
    {
        this.fragment.listener.onAccountSelected(this.fragment.getAccountGroup(), (Account) result, 0);
    }
}
