/*
 * Turns a tap on an account row into a selection reported to the hosting activity, together with
 * the row's top edge.
 */
package app.account.groups;

import android.view.View;
import android.widget.AdapterView;

public class AccountItemClickListener
implements AdapterView.OnItemClickListener
{
	public final AccountGroupFragment fragment;

	public AccountItemClickListener(AccountGroupFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final AccountGroupFragment frag = this.fragment;
		// Subtracts one for the info header at list position 0, so the first account row, at
		// position 1, maps to adapter index 0.
		frag.selectedAccount = frag.adapter.getAccountItem(position - 1);
		this.fragment.listener.onAccountSelected(this.fragment.accountGroup, this.fragment.selectedAccount, view.getTop());
	}
}
